// Stand-in for the Bukkit API of a Minecraft server: a wolf that keeps its target.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wolf extends LivingEntity {
    private LivingEntity target;

    public Wolf(Location location) {
        super(location);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }
}
