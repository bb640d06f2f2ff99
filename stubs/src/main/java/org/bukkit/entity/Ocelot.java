// Stand-in for the server API's Ocelot, a tameable cat.
package org.bukkit.entity;

public class Ocelot extends Entity {

	public enum Type {
		BLACK_CAT, RED_CAT, SIAMESE_CAT
	}

	public void setOwner(Player owner) {
		state.put("owner", owner);
	}

	public void setCatType(Type type) {
		state.put("catType", type);
	}
}
