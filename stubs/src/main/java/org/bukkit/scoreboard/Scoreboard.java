/* Stand-in for the Spigot 1.12 API's Scoreboard. */
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {

	private final List<Objective> objectives = new ArrayList<>();

	/**
	 * Ignores name and criteria, unlike Bukkit, which rejects duplicate names.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective();
		objectives.add(objective);
		return objective;
	}

	public List<Objective> getObjectives() {
		return objectives;
	}

	public void resetScores(String entry) {
		for (Objective objective : objectives) {
			objective.scores.remove(entry);
		}
	}
}
