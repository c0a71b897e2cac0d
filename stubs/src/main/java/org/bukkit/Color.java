// Stand-in for the Bukkit API of a Minecraft server: the dust colours the project names.
package org.bukkit;

public enum Color {
    RED, WHITE, BLUE, PURPLE
}
