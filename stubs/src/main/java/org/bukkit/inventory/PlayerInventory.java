// Stand-in for the server API's PlayerInventory: the player's 36 slots, the held item in slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(36, "Inventory");
	}

	/** The item in slot 0; an AIR item when it is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInHand(ItemStack item) {
		setItem(0, item);
	}
}
