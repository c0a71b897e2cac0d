// Stand-in for the Bukkit API of a Minecraft server: a plug-in as the host knows it.
package org.bukkit.plugin;

public abstract class Plugin {
    public abstract String getName();
}
