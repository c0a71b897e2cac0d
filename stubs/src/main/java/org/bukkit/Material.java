// Stand-in for the Bukkit API of a Minecraft server: the materials that the code and config.yml name.
package org.bukkit;

public enum Material {
    AIR(false), STONE(true), COOKIE(false), DIAMOND(false), NETHER_STAR(false), MILK_BUCKET(false),
    RED_DYE(false), BLUE_DYE(false), PURPLE_DYE(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }

    /** Finds a material by name, in any case, with spaces for underscores and an optional "minecraft:"; null if none. */
    public static Material matchMaterial(String name) {
        String wanted = name.trim().toUpperCase().replaceFirst("^MINECRAFT:", "").replaceAll("\\s+", "_");
        for (Material material : values()) {
            if (material.name().equals(wanted)) {
                return material;
            }
        }
        return null;
    }
}
