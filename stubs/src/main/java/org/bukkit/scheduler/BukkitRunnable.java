/* Stand-in for the Spigot 1.12 API's BukkitRunnable: runTaskTimer counts the server's ticks, 20 a second. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {

	private long next;
	private long period;
	private boolean cancelled;

	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		this.next = Bukkit.getServer().currentTick + delay;
		this.period = period;
		Bukkit.getServer().tasks.add(this);
		return this;
	}

	public synchronized void cancel() {
		cancelled = true;
	}

	/** Runs the task when it is due at this tick; false once it is cancelled. */
	public boolean tick(long now) {
		if (!cancelled && now == next) {
			next += period;
			run();
		}
		return !cancelled;
	}
}
