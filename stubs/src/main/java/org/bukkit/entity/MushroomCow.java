// Stand-in for the server API's MushroomCow.
package org.bukkit.entity;

public class MushroomCow extends Cow {
}
