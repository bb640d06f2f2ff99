// Stand-in for the server API's EntityType: the types the plug-in spawns.
package org.bukkit.entity;

import java.util.function.Supplier;

public enum EntityType {
	SHEEP(Sheep::new), COW(Cow::new), PIG(Pig::new), MUSHROOM_COW(MushroomCow::new), OCELOT(Ocelot::new), WOLF(Wolf::new),
	HORSE(Horse::new);

	private final Supplier<Entity> factory;

	EntityType(Supplier<Entity> factory) {
		this.factory = factory;
	}

	/** A new entity of this type, not yet in a world. */
	public Entity create() {
		return factory.get();
	}
}
