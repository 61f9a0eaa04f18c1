/* Stand-in for the Spigot 1.12 API's ScoreboardManager. */
package org.bukkit.scoreboard;

public class ScoreboardManager {

	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
