// Stand-in for the Bukkit API of a Minecraft server: a runnable that schedules itself on the host.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    /** First runs after delay ticks (the next tick for 0), then every period ticks. */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = Bukkit.getServer().schedule(this, delay, period);
        return task;
    }

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return runTaskTimer(plugin, delay, 0);
    }

    public void cancel() {
        task.cancel();
    }
}
