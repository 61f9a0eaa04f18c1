/* Stand-in for the Spigot 1.12 API's Chunk: the entities that stand in one 16 x 16 column. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {

	final List<Entity> entities = new ArrayList<>();

	public Entity[] getEntities() {
		return entities.toArray(new Entity[0]);
	}
}
