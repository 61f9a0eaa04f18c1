/* Stand-in for the Spigot 1.12 API's GameMode. */
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
