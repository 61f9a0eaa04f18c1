/* Stand-in for the Spigot 1.12 API's Material: the materials in use here. */
package org.bukkit;

public enum Material {
	AIR, STONE, SNOW_BLOCK, IRON_SPADE
}
