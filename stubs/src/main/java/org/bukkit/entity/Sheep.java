// Stand-in for the server API's Sheep.
package org.bukkit.entity;

import org.bukkit.DyeColor;

public class Sheep extends Entity {

	public void setColor(DyeColor color) {
		state.put("colour", color);
	}
}
