/* Stand-in for the Spigot 1.12 API's BukkitTask. */
package org.bukkit.scheduler;

public interface BukkitTask {

	void cancel();
}
