// Stand-in for the server API's Pig.
package org.bukkit.entity;

public class Pig extends Entity {

	public void setSaddle(boolean saddled) {
		state.put("saddle", saddled);
	}
}
