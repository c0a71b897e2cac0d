package me.juju.gojo;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * A purple dust beam with a slower counter, a wider hit box, a stronger explosion and stronger
 * knockback.
 */
public class ParticleLinePurple extends BukkitRunnable {
    private final Player player;
    private final double speed = 10.0;
    private final double maxDistance = 3000.0;
    private double distanceTravelled = 0.0;
    private final Location initialEyeLocation;
    private final Vector initialDirection;
    public ParticleLinePurple(Player player) {
        this.player = player;
        this.initialEyeLocation = player.getEyeLocation();
        this.initialDirection = initialEyeLocation.getDirection().normalize();
    }
    @Override
    public void run() {
        Location particleLocation = initialEyeLocation.clone();
        // Each run is about 100 steps of 0.1 blocks, reaching about 10 blocks, redrawn from the
        // captured eye location.
        for (double i = 0; i < speed; i += 0.1) {
            // The counter adds 10 per step and persists across runs, so it passes 3000 only at the
            // start of the fourth run.
            distanceTravelled += speed;
            if (distanceTravelled > maxDistance) {
                cancel();
                return;
            }
            particleLocation.add(initialDirection.clone().multiply(0.1));
            // In the first run this is reached on step 20, about 2 blocks out. In later runs the
            // counter is already past 200, so checks apply from the first step.
            if (distanceTravelled >= 200) {
                if (particleLocation.getBlock().getType().isSolid()) {
                    particleLocation.getWorld().createExplosion(particleLocation, 25F);
                    cancel();
                    return;
                }
                // Hits use a 3.5-block half-size box around the point, compared with 0.5 for the
                // blue and red beams.
                for (Entity entity : particleLocation.getWorld().getNearbyEntities(particleLocation, 3.5, 3.5, 3.5)) {
                    // The caster is skipped, as the spheres skip theirs.
                    if (entity instanceof LivingEntity && !entity.equals(player)) {
                        particleLocation.getWorld().createExplosion(particleLocation, 25F);
                        Vector direction = entity.getLocation().subtract(particleLocation).toVector();
                        if (direction.length() > 0) {
                            direction = direction.normalize();
                            entity.setVelocity(direction.multiply(160));
                        }
                        cancel();
                        return;
                    }
                }
            }
            player.getWorld().spawnParticle(Particle.REDSTONE, particleLocation, 0, new Particle.DustOptions(Color.PURPLE, 1));
        }
    }
}
