// Stand-in for the server API's Cow.
package org.bukkit.entity;

public class Cow extends Entity {
}
