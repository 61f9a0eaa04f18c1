package fr.belbeza.spleef.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class SpleefBungee {

	/**
	 * Sends the player to that server through the BungeeCord plugin channel, which is registered
	 * here since nothing else does it.
	 */
	public void changeServer(Player player, String server, Plugin plugin) {
		plugin.getServer().getMessenger().registerOutgoingPluginChannel(plugin, "BungeeCord");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF("Connect");
			out.writeUTF(server);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		player.sendPluginMessage(plugin, "BungeeCord", bytes.toByteArray());
	}

}
