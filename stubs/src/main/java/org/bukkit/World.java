// Stand-in for the server API's World: holds the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {

	private final List<Entity> entities = new ArrayList<>();

	/** Puts a new entity of the given type at a copy of the location. */
	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = type.create();
		entity.teleport(location);
		entities.add(entity);
		return entity;
	}

	public List<Entity> getEntities() {
		return entities;
	}
}
