/* Stand-in for the Spigot 1.12 API's Messenger: the outgoing plugin channels each plug-in registered. */
package org.bukkit.plugin.messaging;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class Messenger {

	private final Set<Object> outgoing = new HashSet<>();

	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		outgoing.add(Arrays.asList(plugin, channel));
	}

	public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
		return outgoing.contains(Arrays.asList(plugin, channel));
	}

	/** Forgets the channels of a disabled plug-in. */
	public void clear() {
		outgoing.clear();
	}
}
