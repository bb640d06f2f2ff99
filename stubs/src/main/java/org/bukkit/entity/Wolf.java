// Stand-in for the server API's Wolf, a tameable dog.
package org.bukkit.entity;

public class Wolf extends Entity {

	public void setOwner(Player owner) {
		state.put("owner", owner);
	}
}
