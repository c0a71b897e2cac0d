/*
 * Base class for the plug-in tests. Before each test it creates a new Server, takes its first
 * world, loads the plug-in into a fresh JUnit temporary folder and joins Steve. The helpers spawn
 * entities, advance the server, and read a player's last message or saved data file.
 */
package me.juju;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in as the host loads it, from its plugin.yml, with one player, Steve, at
 * (0.5, 64, 0.5) facing +z.
 */
abstract class PluginTest {
    @TempDir
    File pluginsFolder;
    Server server;
    World world;
    JavaPlugin plugin;
    Player player;

    @BeforeEach
    void start() throws Exception {
        server = new Server();
        world = server.getWorlds().get(0);
        // The plug-in's data folder ends up as pluginsFolder/Shibuya, which is where dataFile
        // looks.
        plugin = server.loadPlugin(getClass().getClassLoader(), pluginsFolder);
        player = server.join("Steve");
    }

    LivingEntity spawn(double x, double y, double z) {
        return world.spawn(new Location(world, x, y, z), LivingEntity.class);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    String lastMessage(Player to) {
        // Fails with an index error if the player has not been sent anything yet.
        return to.getMessages().get(to.getMessages().size() - 1);
    }

    File dataFile(Player of) {
        return new File(pluginsFolder, "Shibuya/playerdata/" + of.getUniqueId() + ".yml");
    }

    YamlConfiguration data(Player of) {
        // Reads the file from disk on every call, so it sees only what the plug-in has saved. A
        // missing file gives an empty configuration, in which every flag reads false and every
        // count reads 0.
        return YamlConfiguration.loadConfiguration(dataFile(of));
    }
}
