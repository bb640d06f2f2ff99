// Stand-in for the server API's Player: the one player of the stand-in server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;
	private InventoryView openView;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Operators have every permission; plugin.yml declares no permission defaults. */
	public boolean hasPermission(String permission) {
		// Ignores the name; Bukkit checks attachments and registered defaults.
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory inventory) {
		openView = new InventoryView(this, inventory);
		System.out.println(name + " opened \"" + inventory.getName() + "\"");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				System.out.println("  slot " + slot + ": " + item);
			}
		}
		return openView;
	}

	/** The view open now, or null. */
	public InventoryView getOpenInventory() {
		// Bukkit never returns null here: with nothing open, it gives the player's own inventory
		// view.
		return openView;
	}

	public void closeInventory() {
		if (openView != null) {
			openView = null;
			System.out.println(name + "'s view closed");
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
