/* Stand-in for the Spigot 1.12 API's Material: the materials in use here, with their numeric ids. */
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), SNOW_BLOCK(80), IRON_SPADE(256);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
