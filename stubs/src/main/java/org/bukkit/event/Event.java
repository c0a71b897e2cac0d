// Stand-in for the Bukkit API of a Minecraft server: the base of the events that the host calls.
package org.bukkit.event;

public abstract class Event {
}
