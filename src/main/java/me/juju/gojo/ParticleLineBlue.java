/*
 * Draws a blue dust line from where the player's eyes pointed when the runnable was built, and
 * explodes at the first solid block or at a living entity other than the caster. Each run walks
 * out from that fixed start in 0.1-block steps, adding 20 to distanceTravelled per step. The
 * counter passes maxDistance on step 151, so every path through the first run ends in cancel(). A
 * hit makes a power-2 explosion and flings the entity away from the point at 40 times unit speed.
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

public class ParticleLineBlue extends BukkitRunnable {
    private final Player player;
    /**
     * Serves both as the loop bound, 20 / 0.1 or about 200 steps, and as the amount added to the
     * counter on each step.
     */
    private final double speed = 20.0;
    private final double maxDistance = 3000.0;
    private double distanceTravelled = 0.0;
    private final Location initialEyeLocation;
    private final Vector initialDirection;
    public ParticleLineBlue(Player player) {
        this.player = player;
        // Captured once, so moving or turning after the cast does not bend the line.
        this.initialEyeLocation = player.getEyeLocation();
        this.initialDirection = initialEyeLocation.getDirection().normalize();
    }
    @Override
    public void run() {
        // The clone matters because add() changes a Location in place, and the captured start must
        // stay fixed.
        Location particleLocation = initialEyeLocation.clone();
        for (double i = 0; i < speed; i += 0.1) {
            distanceTravelled += speed;
            if (distanceTravelled > maxDistance) {
                cancel();
                return;
            }
            // Each step moves 0.1 blocks, so the beam ends about 15 blocks out at step 151.
            particleLocation.add(initialDirection.clone().multiply(0.1));
            // The counter reaches 200 on the tenth step, about 1 block out. Nothing nearer than
            // that explodes.
            if (distanceTravelled >= 200) {
                if (particleLocation.getBlock().getType().isSolid()) {
                    particleLocation.getWorld().createExplosion(particleLocation, 2f);
                    cancel();
                    return;
                }
                for (Entity entity : particleLocation.getWorld().getNearbyEntities(particleLocation, 0.5, 0.5, 0.5)) {
                    // The caster is skipped, as the spheres skip theirs.
                    if (entity instanceof LivingEntity && !entity.equals(player)) {
                        particleLocation.getWorld().createExplosion(particleLocation, 2F);
                        Vector direction = entity.getLocation().subtract(particleLocation).toVector();
                        // An entity exactly on the point gives a zero vector, which is skipped
                        // because normalizing it would divide by zero.
                        if (direction.length() > 0) {
                            direction = direction.normalize();
                            entity.setVelocity(direction.multiply(40));
                        }
                        cancel();
                        return;
                    }
                }
            }
            // Reached only on steps with no hit, so the drawn line stops just before the
            // explosion.
            player.getWorld().spawnParticle(Particle.REDSTONE, particleLocation, 0, new Particle.DustOptions(Color.BLUE, 1));
        }
    }
}
