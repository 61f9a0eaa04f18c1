/* Stand-in for the Spigot 1.12 API's PlayerInventory: 36 slots, slot 0 held in hand. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {

	private final ItemStack[] contents = new ItemStack[36];

	public ItemStack getItem(int index) {
		return contents[index];
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	/**
	 * Unlike Bukkit, items never merge into matching stacks; each takes the first empty slot.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int slot = Arrays.asList(contents).indexOf(null);
			if (slot < 0) {
				left.put(i, items[i]);
			} else {
				contents[slot] = items[i];
			}
		}
		return left;
	}

	@Override
	public String toString() {
		List<ItemStack> items = new ArrayList<>(Arrays.asList(contents));
		items.removeIf(item -> item == null);
		return items.toString();
	}
}
