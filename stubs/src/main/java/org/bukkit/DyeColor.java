// Stand-in for the server API's DyeColor: the colours the plug-in names.
package org.bukkit;

public enum DyeColor {
	BLUE, ORANGE, PINK, YELLOW, BROWN, GREEN
}
