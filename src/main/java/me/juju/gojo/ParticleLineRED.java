/*
 * Casts a red dust line from the player's eye position and direction as captured at construction,
 * and explodes at the first solid block or at a living entity other than the caster. Each step
 * moves 0.1 blocks and adds 20 to distanceTravelled, which passes maxDistance on step 151, so the
 * first run always ends in cancel(). Blocks give a power-10 explosion. Entities get the same
 * explosion and are launched away from the point at 60 times unit speed.
 */
package me.juju.gojo;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class ParticleLineRED extends BukkitRunnable {
    private final Player player;
    /**
     * Used both as the loop limit, about 200 steps of 0.1, and as the per-step increment of
     * distanceTravelled. At 3000, that allows 150 drawn steps.
     */
    private final double speed = 20.0;
    private final double maxDistance = 3000.0;
    private double distanceTravelled = 0.0;
    private final Location initialEyeLocation;
    private final Vector initialDirection;
    public ParticleLineRED(Player player) {
        this.player = player;
        // Taken once, so the line keeps the aim from the moment of casting.
        this.initialEyeLocation = player.getEyeLocation();
        this.initialDirection = initialEyeLocation.getDirection().normalize();
    }
    @Override
    public void run() {
        // A fresh clone is needed because add() changes the location itself, and the stored start
        // must not move.
        Location particleLocation = initialEyeLocation.clone();
        for (double i = 0; i < speed; i += 0.1) {
            distanceTravelled += speed;
            if (distanceTravelled > maxDistance) {
                cancel();
                return;
            }
            // Each step moves 0.1 blocks, about 15 blocks by step 150.
            particleLocation.add(initialDirection.clone().multiply(0.1));
            // Reached on the tenth step, about 1 block from the eye. Neither blocks nor
            // entities count before that.
            if (distanceTravelled >= 200) {
                if (particleLocation.getBlock().getType().isSolid()) {
                    particleLocation.getWorld().createExplosion(particleLocation, 10f);
                    cancel();
                    return;
                }
                for (Entity entity : particleLocation.getWorld().getNearbyEntities(particleLocation, 0.5, 0.5, 0.5)) {
                    // The caster is skipped, as the spheres skip theirs.
                    if (entity instanceof LivingEntity && !entity.equals(player)) {
                        particleLocation.getWorld().createExplosion(particleLocation, 10F);
                        Vector direction = entity.getLocation().subtract(particleLocation).toVector();
                        // This skips an entity standing exactly at the point, whose zero-length
                        // vector cannot be normalized.
                        if (direction.length() > 0) {
                            direction = direction.normalize();
                            entity.setVelocity(direction.multiply(60));
                        }
                        cancel();
                        return;
                    }
                }
            }
            // Dust appears only for steps that hit nothing.
            player.getWorld().spawnParticle(Particle.REDSTONE, particleLocation, 0, new Particle.DustOptions(Color.RED, 1));
        }
    }
}
