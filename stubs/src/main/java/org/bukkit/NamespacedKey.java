// Stand-in for the Bukkit API of a Minecraft server: a key in a plug-in's namespace.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        this.namespace = plugin.getName().toLowerCase();
        this.key = key.toLowerCase();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
