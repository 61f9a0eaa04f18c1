/* Stand-in for the Spigot 1.12 API's Event; it also holds the cancelled flag of the cancellable events. */
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
