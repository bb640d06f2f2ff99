// Stand-in for the server API's InventoryClickEvent: a click on a slot of a player's open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final InventoryView view;
	private final int rawSlot;
	private final ItemStack currentItem;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot, ItemStack currentItem) {
		this.view = view;
		this.rawSlot = rawSlot;
		this.currentItem = currentItem;
	}

	public Player getWhoClicked() {
		return view.getPlayer();
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	/** The slot in the whole view: the top inventory's slots first, then the player's; -999 outside it. */
	public int getRawSlot() {
		return rawSlot;
	}

	/** The clicked item; an AIR item for an empty slot, null outside the view. */
	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
