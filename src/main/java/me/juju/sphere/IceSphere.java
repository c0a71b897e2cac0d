/*
 * Keeps a white dust sphere around a fixed point that slows living things inside it other than the
 * caster, and steers entities near its edge. loopParticleSphere saves the caster, center and
 * radius to fields and sets SPF to true in the caster's playerdata YAML file. It then starts two
 * per-tick tasks: one draws one ring and applies slowness, the other sets velocities. stopSphere
 * sets SPF to false and cancels both. The death and quit handlers call it only for the stored
 * caster. The fields hold one sphere per instance and are overwritten by each new call.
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class IceSphere implements Listener {
    private JavaPlugin plugin;
    private Location center;
    private double radius;
    /**
     * The two repeating tasks. These are the only handles stopSphere cancels.
     */
    private BukkitTask particleTask;
    private BukkitTask pushEntitiesTask;
    private boolean isSphereActive;
    private Player caster;
    public IceSphere(JavaPlugin plugin) {
        this.plugin = plugin;
    }
    public void loopParticleSphere(Location center, double radius, Particle particle, Player player) {
        isSphereActive = true;
        caster = player;
        this.center = center;
        this.radius = radius;
        // One file per player, named by UUID. The whole file is loaded and saved back, so only SPF
        // changes and any other keys are kept.
        File directory = new File(plugin.getDataFolder(), "playerdata");
        File playerDataFile = new File(directory, player.getUniqueId() + ".yml");
        FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerDataFile);
        playerData.set("SPF", true);
        try {
            playerData.save(playerDataFile);
        } catch (IOException e) {
            // On an I/O error the trace is printed and the sphere starts anyway.
            e.printStackTrace();
        }
        // Draws one ring per tick. The angle goes from 0 (top) to π (bottom) in π/40 steps, about
        // 41 ticks a sweep, then restarts at the top.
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
        // Comes after the field assignments because the pull-and-push task reads the radius field.
        pushEntitiesAway(center, player);
    }
    private void createParticleSphereLayer(Location center, double radius, Particle particle, Player player, double angle) {
        // The ring's horizontal radius is r. With radius 4: angle π/2 gives a ring of radius 4
        // level with the center, and π gives a point 4 below.
        double r = Math.sin(angle) * radius;
        double height = Math.cos(angle) * radius;
        // Each ring has about 80 points spaced π/40 apart, drawn as white dust.
        for (double theta = 0; theta < 2 * Math.PI; theta += Math.PI / 40) {
            double x = r * Math.cos(theta);
            double zOffset = r * Math.sin(theta);
            Particle.DustOptions dustOptions = new Particle.DustOptions(Color.WHITE, 1);
            center.getWorld().spawnParticle(Particle.REDSTONE, center.clone().add(x, height, zOffset), 1, dustOptions);
        }
    }
    private void pushEntitiesAway(Location center, Player player) {
        pushEntitiesTask = new BukkitRunnable() {
            @Override
            public void run() {
                // The query is a cube of half-width radius, so its corners hold entities farther
                // than radius from the center.
                for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
                    double distance = entity.getLocation().distance(center);
                    // Anything in the last block inside the edge is given speed 0.3 toward the
                    // center. With radius 4, an entity 3.5 blocks away is pulled and one 2 blocks
                    // away is not. The caster is treated like anyone else.
                    if (distance > radius - 1) {
                        Location origin = center.clone();
                        Vector direction = origin.subtract(entity.getLocation()).toVector();
                        if (direction.length() > 0) {
                            direction = direction.normalize();
                            entity.setVelocity(direction.multiply(0.3));
                        }
                    }
                    // For corner entities past the radius, this replaces the pull with speed 0.3
                    // away from the center. With radius 4, an entity 5 blocks out is pushed away.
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
        // The null guards let stopSphere run repeatedly, or with nothing started, without failing.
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
        // Walks every entity in the world of the stored center on each tick. It depends on
        // loopParticleSphere having set that field.
        for (Entity entity : center.getWorld().getEntities()) {
            double distance = entity.getLocation().distance(center);
            if (distance <= radius && entity instanceof LivingEntity && !entity.equals(commandPlayer)) {
                LivingEntity livingEntity = (LivingEntity) entity;
                // Slowness with amplifier 3, level IV, lasting 2 ticks. It is renewed every tick,
                // so it holds while an entity is inside and wears off about 2 ticks after the
                // entity leaves.
                livingEntity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 2, 3)); 
            }
        }
    }
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // Only the caster's death ends the sphere, and SPF is written for them.
        if (isSphereActive() && player.equals(caster)) {
            stopSphere(player);
        }
    }
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Only the caster's quit ends the sphere, and SPF is written for them.
        if (isSphereActive() && player.equals(caster)) {
            stopSphere(player);
        }
    }
}
