/* Stand-in for the Spigot 1.12 API's Snowball. */
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowball extends Projectile {

	public Snowball(Location location) {
		super(EntityType.SNOWBALL, location);
	}
}
