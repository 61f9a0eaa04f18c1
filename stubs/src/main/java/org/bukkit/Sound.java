/* Stand-in for the Spigot 1.12 API's Sound: the sounds in use here. */
package org.bukkit;

public enum Sound {
	BLOCK_NOTE_HARP, BLOCK_NOTE_PLING, ENTITY_BLAZE_DEATH, ENTITY_EGG_THROW, ENTITY_GENERIC_EXPLODE, ENTITY_VILLAGER_NO
}
