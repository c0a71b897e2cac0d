/*
 * Toggles a per-player field that repels nearby entities. The command saves an on/off flag in that
 * player's YAML file under the data folder, then starts or cancels a repeating task. The task
 * pushes entities within three blocks away from the player and hurts living ones within one block.
 * Tasks are kept by UUID so a toggle or a quit can cancel the right one.
 */
package me.juju.Commands;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.juju.ShibujaInfo;

import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class GojoMain implements CommandExecutor, Listener {
    private final JavaPlugin plugin;

    public GojoMain(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Holds at most one task per UUID: starting cancels any existing entry first, and stopping
     * removes the entry once it is cancelled.
     */
    private Map<UUID, BukkitTask> playerTasks = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command can only be run by a player.");
            return true;
        }

        Player player = (Player) sender;
        if (args.length == 0) {
            player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.InfinityInfo());
            return true;
        }

        if (args[0].equalsIgnoreCase("on")) {
            setGojoSphere(player, true);
            player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.Infinityon());
        } else if (args[0].equalsIgnoreCase("off")) {
            setGojoSphere(player, false);
            player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.Infinityoff());
        } else {
            player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.InfinityInfo());
        }

        return true;
    }

    private void setGojoSphere(Player player, boolean value) {
        File directory = new File(plugin.getDataFolder(), "playerdata");
        File playerDataFile = new File(directory, player.getUniqueId() + ".yml");
        // A file that does not exist yet loads as an empty configuration, so a first toggle works.
        // If saving throws, the stack trace is printed and the effect is still switched.
        FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerDataFile);

        playerData.set("gojosphere", value);

        try {
            playerData.save(playerDataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (value) {
            startSphereEffect(player);
        } else {
            stopSphereEffect(player);
        }
    }

    private void startSphereEffect(Player player) {
        // Cancel a running effect so it is not left running untracked
        stopSphereEffect(player);

        // Delay 0 and period 1, so the push and damage apply on every server tick.
        BukkitTask task = new BukkitRunnable() {
            @Override
            public void run() {
                // The player is fetched again by UUID on each run. While they are offline the run
                // does nothing, but the task keeps firing until cancelled.
                Player currentPlayer = Bukkit.getPlayer(player.getUniqueId());
                if (currentPlayer == null || !currentPlayer.isOnline()) {
                    return;
                }

                int sphereRadius = 3;
                // getNearbyEntities searches a box reaching 3 blocks on each axis, and the
                // distance test trims it to a sphere. An entity at offset (2, 2, 2), about 3.46
                // away, is in the box but skipped.
                for (Entity entity : currentPlayer.getNearbyEntities(sphereRadius, sphereRadius, sphereRadius)) {
                    if (entity.getLocation().distance(currentPlayer.getLocation()) <= sphereRadius &&
                            !entity.getLocation().equals(currentPlayer.getLocation())) {
                        Vector direction = entity.getLocation().subtract(currentPlayer.getLocation()).toVector();
                        // Stops normalize from dividing by a zero length.
                        if (direction.length() > 0) {
                            direction = direction.normalize(); // Normalize the direction to control the speed
                            // The push is 0.3 blocks per tick whatever the distance, so an entity
                            // at offset (3, 0, 0) gets velocity (0.3, 0, 0). Because this is set
                            // again every tick, entities keep being driven out while they stay in
                            // range.
                            entity.setVelocity(direction.multiply(0.3)); // Adjust the multiplier to change the entity's speed

                            // Apply damage if the entity is very close to the player
                            if (entity.getLocation().distance(currentPlayer.getLocation()) <= 1) {
                                if (entity instanceof LivingEntity) {
                                    LivingEntity livingEntity = (LivingEntity) entity;
                                    livingEntity.damage(1); // Deal 1 HP of damage
                                    entity.getWorld().spawnParticle(Particle.SMOKE_NORMAL, entity.getLocation(), 10);
                                }
                            }
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);

        playerTasks.put(player.getUniqueId(), task);
    }

    private void stopSphereEffect(Player player) {
        BukkitTask task = playerTasks.get(player.getUniqueId());
        if (task != null) {
            task.cancel();
            playerTasks.remove(player.getUniqueId());
        }
    }

    /**
     * The saved flag is not read back here or on join, so a returning player has to run the
     * command again.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        stopSphereEffect(player);
    }
}
