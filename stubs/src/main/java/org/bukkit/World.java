// Stand-in for the Bukkit API of a Minecraft server: a world holding entities and set blocks. Particles
// and explosions are only recorded for a reader to see; nothing is rendered and there is no physics.
package org.bukkit;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {
    /** A particle drawn, with its dust options or null. */
    public record Drawn(Particle particle, Location location, Object data) {
    }

    /** An explosion made. */
    public record Explosion(Location location, float power) {
    }

    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Material> blocks = new HashMap<>();
    private final List<Drawn> particles = new ArrayList<>();
    private final List<Explosion> explosions = new ArrayList<>();

    /** A copy, so a caller may remove entities while it walks them. */
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    /** The entities in the box of half-sizes dx, dy, dz around the location. */
    public List<Entity> getNearbyEntities(Location location, double dx, double dy, double dz) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= dx && Math.abs(at.getY() - location.getY()) <= dy
                    && Math.abs(at.getZ() - location.getZ()) <= dz) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getConstructor(Location.class).newInstance(location.clone());
            entities.add(entity);
            return entity;
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName(), e);
        }
    }

    /** Adds an entity that the host made, such as a player who joins. */
    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getBlockType(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public void setBlockType(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        spawnParticle(particle, location, count, null);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
        particles.add(new Drawn(particle, location.clone(), data));
    }

    public boolean createExplosion(Location location, float power) {
        explosions.add(new Explosion(location.clone(), power));
        return true;
    }

    public List<Drawn> getParticles() {
        return particles;
    }

    public List<Explosion> getExplosions() {
        return explosions;
    }
}
