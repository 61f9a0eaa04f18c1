/* Stand-in for the Spigot 1.12 API's EntityDamageEvent. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {

	public EntityDamageEvent(Entity damagee) {
		super(damagee);
	}
}
