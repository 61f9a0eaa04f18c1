/* Stand-in for the Spigot 1.12 API's Projectile: it flies in a straight line at its velocity, and on reaching a block that is not AIR, fires ProjectileHitEvent and is removed. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;

public class Projectile extends Entity {

	private int ticksLived;

	public Projectile(EntityType type, Location location) {
		super(type, location);
	}

	/** One tick of flight, in ten steps. */
	public void fly() {
		Vector step = getVelocity();
		for (int i = 0; i < 10; i++) {
			Location next = getLocation().add(step.getX() / 10, step.getY() / 10, step.getZ() / 10);
			if (next.getBlock().getType() != Material.AIR) {
				Bukkit.getServer().getPluginManager().callEvent(new ProjectileHitEvent(this));
				remove();
				return;
			}
			teleport(next);
		}
		if (++ticksLived >= 200) {
			remove();
		}
	}
}
