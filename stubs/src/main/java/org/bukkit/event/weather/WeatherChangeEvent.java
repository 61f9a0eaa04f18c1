/* Stand-in for the Spigot 1.12 API's WeatherChangeEvent. */
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Event;

public class WeatherChangeEvent extends Event {

	private final boolean to;

	/**
	 * The world argument is dropped here, while Bukkit's event keeps it for getWorld.
	 */
	public WeatherChangeEvent(World world, boolean to) {
		this.to = to;
	}

	public boolean toWeatherState() {
		return to;
	}
}
