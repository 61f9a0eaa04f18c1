/* Stand-in for the Spigot 1.12 API's DisplaySlot. */
package org.bukkit.scoreboard;

public enum DisplaySlot {
	BELOW_NAME, PLAYER_LIST, SIDEBAR
}
