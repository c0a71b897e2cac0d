// Stand-in for the Bukkit API of a Minecraft server: particle kinds, only recorded, never rendered.
package org.bukkit;

public enum Particle {
    REDSTONE, SMOKE_NORMAL;

    public static class DustOptions {
        private final Color color;

        public DustOptions(Color color, float size) {
            this.color = color;
        }

        public Color getColor() {
            return color;
        }
    }
}
