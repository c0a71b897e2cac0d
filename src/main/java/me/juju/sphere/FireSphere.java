/*
 * Keeps a red dust sphere around a fixed point that burns living things inside it other than the
 * caster, and steers entities near its edge. loopParticleSphere stores the caster, center and
 * radius in fields and writes SPF as true to the caster's playerdata YAML file. It then starts two
 * tasks that run every tick: one draws a single ring and sets fires, the other sets velocities.
 * stopSphere writes SPF as false and cancels both tasks. The death and quit handlers call it only
 * for the stored caster. One instance holds one set of these fields, so a new call replaces them.
 */
package me.juju.sphere;

import java.io.File;
import java.io.IOException;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class FireSphere implements Listener {
    private JavaPlugin plugin;
    private Location center;
    private double radius;
    /**
     * Handles of the two repeating tasks. stopSphere can cancel only the ones stored here.
     */
    private BukkitTask particleTask;
    private BukkitTask pushEntitiesTask;
    private boolean isSphereActive;
    private Player caster;
    public FireSphere(JavaPlugin plugin) {
        this.plugin = plugin;
    }
    public void loopParticleSphere(Location center, double radius, Particle particle, Player player) {
        isSphereActive = true;
        caster = player;
        this.center = center;
        this.radius = radius;
        // The file is named by the player's UUID. Loading and then saving the whole configuration
        // keeps the file's other keys and changes only SPF.
        File directory = new File(plugin.getDataFolder(), "playerdata");
        File playerDataFile = new File(directory, player.getUniqueId() + ".yml");
        FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerDataFile);
        playerData.set("SPF", true);
        try {
            playerData.save(playerDataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Draws one horizontal ring per tick. The angle moves by π/40 from the top (0) to the bottom
        // (π), so a sweep takes about 41 ticks before the angle resets.
        particleTask = new BukkitRunnable() {
            double angle = 0;
            @Override
            public void run() {
                createParticleSphereLayer(center, radius, particle, player, angle);
                checkEntitiesInSphereAndApplyEffect(player);
                angle += Math.PI / 40;
                if (angle > Math.PI) {
                    angle = 0;
                }
            }
        }.runTaskTimer(plugin, 0, 1);
        // pushEntitiesAway reads the radius field, so it has to run after the assignments above.
        pushEntitiesAway(center, player);
    }
    private void createParticleSphereLayer(Location center, double radius, Particle particle, Player player, double angle) {
        // r is the ring's horizontal radius. With radius 5: angle 0 gives a point 5 above the
        // center, and π/2 gives a ring of radius 5 at center height.
        double r = Math.sin(angle) * radius;
        double height = Math.cos(angle) * radius;
        // Steps of π/40 give about 80 points per ring, always in red dust.
        for (double theta = 0; theta < 2 * Math.PI; theta += Math.PI / 40) {
            double x = r * Math.cos(theta);
            double zOffset = r * Math.sin(theta);
            Particle.DustOptions dustOptions = new Particle.DustOptions(Color.RED, 1);
            center.getWorld().spawnParticle(Particle.REDSTONE, center.clone().add(x, height, zOffset), 1, dustOptions);
        }
    }
    private void pushEntitiesAway(Location center, Player player) {
        pushEntitiesTask = new BukkitRunnable() {
            @Override
            public void run() {
                // The cube query reaches corners beyond the radius, which the second check below
                // covers.
                for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
                    double distance = entity.getLocation().distance(center);
                    // Entities in the outer block of the sphere get speed 0.3 toward the center.
                    // With radius 5, an entity 4.5 blocks out is pulled in and one 3 blocks out is
                    // left alone. The caster is not excluded.
                    if (distance > radius - 1) {
                        Location origin = center.clone();
                        Vector direction = origin.subtract(entity.getLocation()).toVector();
                        if (direction.length() > 0) {
                            direction = direction.normalize();
                            entity.setVelocity(direction.multiply(0.3));
                        }
                    }
                    // Past the radius but inside the cube, this overrides the pull with speed 0.3
                    // away from the center. With radius 5, an entity 6 blocks out at a corner is
                    // pushed outward.
                    if (distance > radius) {
                        Location origin = center.clone();
                        Vector direction = origin.subtract(entity.getLocation()).toVector();
                        if (direction.length() > 0) {
                            direction = direction.normalize();
                            entity.setVelocity(direction.multiply(-0.3));
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 0, 1);
    }
    public void stopSphere(Player player) {
        isSphereActive = false;
        File directory = new File(plugin.getDataFolder(), "playerdata");
        File playerDataFile = new File(directory, player.getUniqueId() + ".yml");
        FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerDataFile);
        playerData.set("SPF", false);
        try {
            playerData.save(playerDataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Because of the null checks, calling stopSphere again, or before any start, cancels
        // nothing and does not fail.
        if (particleTask != null) {
            particleTask.cancel();
            particleTask = null;
        }
        if (pushEntitiesTask != null) {
            pushEntitiesTask.cancel();
            pushEntitiesTask = null;
        }
    }
    public boolean isSphereActive() {
        return isSphereActive;
    }
    public void checkEntitiesInSphereAndApplyEffect(Player commandPlayer) {
        // Scans every entity in the center's world each tick. It reads the center field, so it
        // needs loopParticleSphere to have run first.
        for (Entity entity : center.getWorld().getEntities()) {
            double distance = entity.getLocation().distance(center);
            if (distance <= radius && entity instanceof LivingEntity && !entity.equals(commandPlayer)) {
                LivingEntity livingEntity = (LivingEntity) entity;
                // Fire is reset to 20 ticks on every tick an entity spends inside, so burning
                // lasts about a second after the entity leaves.
                livingEntity.setFireTicks(20);
            }
        }
    }
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // Only the caster's death stops the sphere and writes their SPF.
        if (isSphereActive() && player.equals(caster)) {
            stopSphere(player);
        }
    }
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Only the caster's quit stops the sphere and writes their SPF.
        if (isSphereActive() && player.equals(caster)) {
            stopSphere(player);
        }
    }
}
