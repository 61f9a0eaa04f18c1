/* Stand-in for the Spigot 1.12 API's Objective: one score an entry. */
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {

	public final Map<String, Integer> scores = new HashMap<>();
	private String displayName;
	private DisplaySlot slot;

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * No length check; Bukkit rejects display names longer than 32 characters.
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return slot;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}
}
