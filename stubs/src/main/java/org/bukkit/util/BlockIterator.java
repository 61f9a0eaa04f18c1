/* Stand-in for the Spigot 1.12 API's BlockIterator: every block that the ray from start along direction crosses, in order, up to maxDistance blocks. */
package org.bukkit.util;

import java.util.Iterator;

import org.bukkit.World;
import org.bukkit.block.Block;

public class BlockIterator implements Iterator<Block> {

	private final World world;
	private final double[] start, direction;
	private final int[] block = new int[3];
	private final int maxDistance;
	private double distance;

	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
		this.world = world;
		this.start = new double[] { start.getX(), start.getY() + yOffset, start.getZ() };
		Vector unit = direction.clone().normalize();
		this.direction = new double[] { unit.getX(), unit.getY(), unit.getZ() };
		for (int i = 0; i < 3; i++) {
			block[i] = (int) Math.floor(this.start[i]);
		}
		this.maxDistance = maxDistance;
	}

	public boolean hasNext() {
		// With maxDistance 0 this stops near the start, while Bukkit treats 0 as no limit.
		return distance <= maxDistance;
	}

	/**
	 * Never throws at the end, unlike Bukkit's NoSuchElementException.
	 */
	public Block next() {
		Block current = world.getBlockAt(block[0], block[1], block[2]);
		int axis = 0;
		distance = Double.MAX_VALUE;
		for (int i = 0; i < 3; i++) {
			if (direction[i] != 0) {
				double crossing = ((direction[i] > 0 ? block[i] + 1 : block[i]) - start[i]) / direction[i];
				if (crossing < distance) {
					distance = crossing;
					axis = i;
				}
			}
		}
		block[axis] += direction[axis] > 0 ? 1 : -1;
		return current;
	}
}
