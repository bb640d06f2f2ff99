// Stand-in for the server API's Horse.
package org.bukkit.entity;

public class Horse extends Entity {

	/**
	 * Bukkit's Style has four more constants.
	 */
	public enum Style {
		BLACK_DOTS
	}

	public enum Color {
		BLACK, BROWN, CHESTNUT, CREAMY, DARK_BROWN, GRAY, WHITE
	}

	public void setOwner(Player owner) {
		state.put("owner", owner);
	}

	public void setStyle(Style style) {
		state.put("style", style);
	}

	public void setColor(Color color) {
		state.put("colour", color);
	}
}
