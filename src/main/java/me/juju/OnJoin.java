package me.juju;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Turns Infinity back on for a player who joins with gojosphere: true in playerdata/<uuid>.yml.
 */
public class OnJoin implements Listener {
    private final JavaPlugin plugin;

    public OnJoin(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        File directory = new File(plugin.getDataFolder(), "playerdata");
        File playerDataFile = new File(directory, player.getUniqueId() + ".yml");
        if (YamlConfiguration.loadConfiguration(playerDataFile).getBoolean("gojosphere")) {
            // Through the command itself, so it starts the effect and answers as if typed.
            player.performCommand("Infinity on");
        }
    }
}
