/*
 * Builds the chat messages and the shop inventory that players see through the cms command. A
 * single static plugin reference, set by the constructor, feeds every config lookup. An instance
 * must therefore be built with the plugin before noPermission or visit runs. visit reads a price
 * and an enabled flag for each animal, labels one icon item per animal with its price, and opens a
 * nine-slot inventory holding only the enabled icons.
 */
package de.bralemex.cms;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CMSMethods {

	/**
	 * Prefix put before the first help line and every no-permission message; the § sequences are
	 * colour and format codes, sent as they stand.
	 */
	private static String name = "§1[§6Crazy§aMob§eShop§1]  §r";
	/**
	 * Static so the static helpers can reach the config; each new CMSMethods overwrites it, so the
	 * last one built wins.
	 */
	public static Main plugin;

	public CMSMethods(Main instance) {
		plugin = instance;
	}

	public static void sendHelp(Player player) {
		player.sendMessage(name + "§5Here comes a list with all commands:");
		player.sendMessage("       §3/cms visit  §dVisit this crazy shop.");
		player.sendMessage("       §3/cms reload  §dReload the config.");
	}

	/**
	 * The text comes from Messages.noPermission, with & colour codes turned into § codes before
	 * the prefix is added.
	 */
	public static void noPermission(Player player) {
		player.sendMessage(name
				+ ChatColor.translateAlternateColorCodes('&',
						plugin.getConfig().getString("Messages.noPermission")));
	}

	public static void visit(Player player) {
		// A null holder ties the inventory to no block or entity; one row of nine slots fits all
		// seven icons.
		Inventory shop = plugin.getServer().createInventory(null, 9,
				ChatColor.translateAlternateColorCodes('&', "      >> §1§l§nCracyMobShop§r <<"));
		// ab hier wird der shop mit items gefüllt.
		ItemStack sheepItem = new ItemStack(Material.WOOL);
		ItemMeta sheepMeta = sheepItem.getItemMeta();
		// An animal whose price is absent from the config shows 0, the getInt fallback.
		sheepMeta.setDisplayName("§6§lSheep §3§l- §2" + plugin.getConfig().getInt("Animals.sheep.price"));
		sheepItem.setItemMeta(sheepMeta);

		ItemStack cowItem = new ItemStack(Material.LEATHER);
		ItemMeta cowMeta = cowItem.getItemMeta();
		cowMeta.setDisplayName("§6§lCow §3§l- §2" + plugin.getConfig().getInt("Animals.cow.price"));
		cowItem.setItemMeta(cowMeta);

		ItemStack pigItem = new ItemStack(Material.CARROT_ITEM);
		ItemMeta pigMeta = pigItem.getItemMeta();
		pigMeta.setDisplayName("§6§lPig §3§l- §2" + plugin.getConfig().getInt("Animals.pig.price"));
		pigItem.setItemMeta(pigMeta);

		ItemStack mushroomCowItem = new ItemStack(Material.RED_MUSHROOM);
		ItemMeta mushroomCowMeta = mushroomCowItem.getItemMeta();
		mushroomCowMeta.setDisplayName("§6§lMushroomCow §3§l- §2" + plugin.getConfig().getInt("Animals.mushroomCow.price"));
		mushroomCowItem.setItemMeta(mushroomCowMeta);

		ItemStack catItem = new ItemStack(Material.RAW_FISH);
		ItemMeta catMeta = catItem.getItemMeta();
		catMeta.setDisplayName("§6§lCat §3§l- §2" + plugin.getConfig().getInt("Animals.cat.price"));
		catItem.setItemMeta(catMeta);
		
		ItemStack dogItem = new ItemStack(Material.BONE);
		ItemMeta dogMeta = dogItem.getItemMeta();
		dogMeta.setDisplayName("§6§lDog §3§7- §2" + plugin.getConfig().getInt("Animals.dog.price"));
		dogItem.setItemMeta(dogMeta);
		
		ItemStack horseItem = new ItemStack(Material.GOLD_BARDING);
		ItemMeta horseMeta = horseItem.getItemMeta();
		horseMeta.setDisplayName("§6§lHorse §3§7- §2" + plugin.getConfig().getInt("Animals.horse.price"));
		horseItem.setItemMeta(horseMeta);
		
		// addItem fills the first free slot, so disabled animals leave no gap. With cow disabled,
		// pig lands in the second slot, right after sheep. The order of these checks sets the icon
		// order.
		if (plugin.getConfig().getBoolean("Animals.sheep.enabled")) {
			shop.addItem(sheepItem);
		}
		if (plugin.getConfig().getBoolean("Animals.cow.enabled")) {
			shop.addItem(cowItem);
		}
		if (plugin.getConfig().getBoolean("Animals.pig.enabled")) {
			shop.addItem(pigItem);
		}
		if (plugin.getConfig().getBoolean("Animals.mushroomCow.enabled")) {
			shop.addItem(mushroomCowItem);
		}
		if (plugin.getConfig().getBoolean("Animals.cat.enabled")) {
			shop.addItem(catItem);
		}
		if (plugin.getConfig().getBoolean("Animals.dog.enabled")) {
			shop.addItem(dogItem);
		}
		if (plugin.getConfig().getBoolean("Animals.horse.enabled")) {
			shop.addItem(horseItem);
		}

		player.openInventory(shop);

	}

}
