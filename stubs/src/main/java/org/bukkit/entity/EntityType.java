/* Stand-in for the Spigot 1.12 API's EntityType: the types in use here. */
package org.bukkit.entity;

public enum EntityType {
	PLAYER, SNOWBALL, PIG, ZOMBIE
}
