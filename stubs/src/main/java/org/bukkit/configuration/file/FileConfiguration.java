// Stand-in for the Bukkit API of a Minecraft server: values by dotted path into nested sections, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;

    /** The options live on the configuration itself. */
    public FileConfiguration options() {
        return this;
    }

    /** Nothing here copies the defaults into the file; saveDefaultConfig writes the bundled one. */
    public boolean copyDefaults() {
        return false;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    /** "a.b" reads b inside section a; a missing value is taken from the defaults. */
    public Object get(String path) {
        Object value = root;
        for (String part : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
        }
        if (value == null && defaults != null) {
            return defaults.get(path);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** Makes the sections along the path as needed. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.get(parts[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(parts[i], child);
            }
            section = (Map<String, Object>) child;
        }
        section.put(parts[parts.length - 1], value);
    }

    public abstract void save(File file) throws IOException;
}
