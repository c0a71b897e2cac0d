// Stand-in for the Bukkit API of a Minecraft server: the potion effect types that the project gives.
package org.bukkit.potion;

public enum PotionEffectType {
    CONFUSION, SLOW, BLINDNESS, WEAKNESS, HUNGER, INCREASE_DAMAGE, DAMAGE_RESISTANCE;

    public PotionEffect createEffect(int duration, int amplifier) {
        return new PotionEffect(this, duration, amplifier);
    }
}
