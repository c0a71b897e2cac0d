// Stand-in for the Bukkit API of a Minecraft server: runs a command; false shows the command's usage.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
