// Stand-in for the Bukkit API of a Minecraft server: a task on the host's tick-by-tick scheduler.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable runnable;
    private final long period;
    private long nextRun;
    private boolean cancelled;

    /** A period of 0 runs the task once. */
    public BukkitTask(Runnable runnable, long firstRun, long period) {
        this.runnable = runnable;
        this.nextRun = firstRun;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Runs the task when it is due at this tick; false once it is done or cancelled. */
    public boolean runIfDue(long tick) {
        if (!cancelled && tick >= nextRun) {
            runnable.run();
            if (period > 0) {
                nextRun = tick + period;
            } else {
                cancelled = true;
            }
        }
        return !cancelled;
    }
}
