// Stand-in for the server API's InventoryView: an inventory as a player has it open.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {

	private final Player player;
	private final Inventory inventory;

	public InventoryView(Player player, Inventory inventory) {
		this.player = player;
		this.inventory = inventory;
	}

	public Player getPlayer() {
		return player;
	}

	public Inventory getTopInventory() {
		return inventory;
	}

	public void close() {
		player.closeInventory();
	}
}
