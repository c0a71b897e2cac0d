// Stand-in for the Bukkit API of a Minecraft server: an entity whose state is only kept, with no physics.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;
    private String customName;
    private boolean customNameVisible;
    private boolean valid = true;

    public Entity(Location location) {
        this.location = location;
    }

    /** A new copy on each call, so a caller may change it. */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    /** The entities in the box around this one, this one left out. */
    public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
        List<Entity> nearby = getWorld().getNearbyEntities(location, dx, dy, dz);
        nearby.remove(this);
        return nearby;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public boolean isValid() {
        return valid;
    }

    public void remove() {
        valid = false;
        getWorld().removeEntity(this);
    }
}
