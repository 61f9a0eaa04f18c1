/* Stand-in for the Spigot 1.12 API's PlayerInteractEvent: a click with the item in hand. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {

	public PlayerInteractEvent(Player who) {
		super(who);
	}
}
