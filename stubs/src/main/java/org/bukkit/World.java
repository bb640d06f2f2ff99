// Stand-in for the server API's World: holds the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {

	private final List<Entity> entities = new ArrayList<>();
	private boolean spawnsCancelled;

	/** Stands for a protection plug-in that cancels every spawn in this world while it is on. */
	public void setSpawnsCancelled(boolean cancelled) {
		spawnsCancelled = cancelled;
	}

	/** Puts a new entity of the given type at a copy of the location; a cancelled spawn leaves it out. */
	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = type.create();
		entity.teleport(location);
		if (!spawnsCancelled) {
			entities.add(entity);
		}
		return entity;
	}

	public List<Entity> getEntities() {
		return entities;
	}
}
