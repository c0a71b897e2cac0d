// Stand-in for the Bukkit API of a Minecraft server: one attribute's base value on an entity.
package org.bukkit.attribute;

public class AttributeInstance {
    private double baseValue;

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }
}
