/* Stand-in for the Spigot 1.12 API's FoodLevelChangeEvent. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class FoodLevelChangeEvent extends EntityEvent {

	private int level;

	public FoodLevelChangeEvent(Entity what, int level) {
		super(what);
		this.level = level;
	}

	public int getFoodLevel() {
		return level;
	}

	/**
	 * Stores any level unchanged, unlike Bukkit, which clamps the food level to 0 through 20.
	 */
	public void setFoodLevel(int level) {
		this.level = level;
	}
}
