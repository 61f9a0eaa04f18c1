/* Stand-in for the Spigot 1.12 API's World: blocks by coordinates (AIR where none is set), entities, time, weather and game rules. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.weather.WeatherChangeEvent;

public class World {

	public final Map<List<Integer>, Material> blocks = new HashMap<>();
	private final Map<String, String> gameRules = new TreeMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final String name;
	private boolean autoSave = true;
	private boolean storm;
	private long time;

	public World(String name) {
		this.name = name;
		gameRules.put("doDaylightCycle", "true");
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/**
	 * This returns the live list, so adding to it places an entity; Bukkit's getEntities gives a
	 * new list.
	 */
	public List<Entity> getEntities() {
		return entities;
	}

	public Chunk[] getLoadedChunks() {
		Map<List<Integer>, Chunk> chunks = new LinkedHashMap<>();
		for (Entity entity : entities) {
			Location at = entity.getLocation();
			List<Integer> key = Arrays.asList(at.getBlockX() >> 4, at.getBlockZ() >> 4);
			chunks.computeIfAbsent(key, k -> new Chunk()).entities.add(entity);
		}
		return chunks.values().toArray(new Chunk[0]);
	}

	public void setAutoSave(boolean value) {
		autoSave = value;
	}

	public boolean isAutoSave() {
		return autoSave;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	/**
	 * This stub keeps any name and returns true; Bukkit returns false for names that are not game
	 * rules.
	 */
	public boolean setGameRuleValue(String rule, String value) {
		gameRules.put(rule, value);
		return true;
	}

	public String getGameRuleValue(String rule) {
		return gameRules.get(rule);
	}

	public void setStorm(boolean hasStorm) {
		WeatherChangeEvent event = new WeatherChangeEvent(this, hasStorm);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			storm = hasStorm;
		}
	}

	public boolean hasStorm() {
		return storm;
	}

	@Override
	public String toString() {
		return "time " + time + ", autosave " + autoSave + ", game rules " + gameRules + ", " + (storm ? "rain" : "clear") + ", entities " + entities;
	}
}
