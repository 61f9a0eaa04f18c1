package fr.belbeza.spleef.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SpleefSound {

	/**
	 * Plays the sound to this player alone, where the player stands.
	 */
	public void sendSound(Player player, Sound sound) {
		player.playSound(player.getLocation(), sound, 1.0F, 1.0F);
	}

}
