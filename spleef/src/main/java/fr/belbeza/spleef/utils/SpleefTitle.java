package fr.belbeza.spleef.utils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class SpleefTitle {

	/**
	 * Shows the title and subtitle for that many ticks, with no fade.
	 */
	public void sendTitle(Player player, String title, String subtitle, int ticks) {
		player.sendTitle(title, subtitle, 0, ticks, 0);
	}

	public void sendActionBar(Player player, String message) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
	}

}
