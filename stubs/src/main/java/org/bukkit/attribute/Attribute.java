// Stand-in for the Bukkit API of a Minecraft server: the attributes that the project sets.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MOVEMENT_SPEED, GENERIC_ATTACK_DAMAGE
}
