// Stand-in for the server API's Material: the materials the plug-in names.
package org.bukkit;

public enum Material {
	AIR, BONE, CARROT_ITEM, GOLD_BARDING, LEASH, LEATHER, RAW_FISH, RED_MUSHROOM, WOOL
}
