/* Stand-in for the Spigot 1.12 API's Block: one place in a world's block map. */
package org.bukkit.block;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final List<Integer> key;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.key = Arrays.asList(x, y, z);
	}

	public Material getType() {
		return world.blocks.getOrDefault(key, Material.AIR);
	}

	public void setType(Material type) {
		world.blocks.put(key, type);
	}
}
