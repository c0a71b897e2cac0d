// Stand-in for the Bukkit API of a Minecraft server: an entity with health, attributes and potion effects.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private double maxHealth = 20;
    private double health = 20;
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final Map<PotionEffectType, PotionEffect> potionEffects = new EnumMap<>(PotionEffectType.class);

    public LivingEntity(Location location) {
        super(location);
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Any value is kept here, unlike Bukkit, which throws IllegalArgumentException for health
        // below zero or above the maximum.
        this.health = health;
    }

    public void damage(double amount) {
        // No event fires and no armor counts here, unlike Bukkit.
        health = Math.max(0, health - amount);
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, key -> new AttributeInstance());
    }

    /** One effect per type: a new one replaces the one before. */
    public boolean addPotionEffect(PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return potionEffects.get(type);
    }
}
