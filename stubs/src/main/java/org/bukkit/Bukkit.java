// Stand-in for the Bukkit API of a Minecraft server: static access to the one running host.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** Each new host takes the place of the one before. */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static boolean addRecipe(ShapedRecipe recipe) {
        return server.addRecipe(recipe);
    }
}
