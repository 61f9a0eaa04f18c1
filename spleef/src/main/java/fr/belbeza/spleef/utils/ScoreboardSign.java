package fr.belbeza.spleef.utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Sidebar of one player, on a scoreboard of its own. Line 0 is the top line: each line is an entry
 * whose score falls as the line number rises.
 */
public class ScoreboardSign {

	private Player player;
	private String objectiveName;
	private Scoreboard scoreboard;
	private Objective objective;
	private String[] lines = new String[15];

	public ScoreboardSign(Player player, String objectiveName) {
		this.player = player;
		this.objectiveName = objectiveName;
	}

	public void create() {
		scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		objective = scoreboard.registerNewObjective("sidebar", "dummy");
		objective.setDisplayName(objectiveName);
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		player.setScoreboard(scoreboard);
	}

	public void setLine(int line, String value) {
		// The line's old entry goes, so the new value stands in its place.
		if(lines[line] != null) {
			scoreboard.resetScores(lines[line]);
		}
		lines[line] = value;
		objective.getScore(value).setScore(15 - line);
	}

}
