/* Stand-in for the Spigot 1.12 API's ProjectileHitEvent. */
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

/**
 * Carries only the projectile, while Spigot's event also reports the block or entity that was hit.
 */
public class ProjectileHitEvent extends EntityEvent {

	public ProjectileHitEvent(Projectile projectile) {
		super(projectile);
	}

	@Override
	public Projectile getEntity() {
		return (Projectile) entity;
	}
}
