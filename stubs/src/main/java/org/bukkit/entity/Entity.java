// Stand-in for the server API's Entity, with the state of a living animal that the plug-in sets.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

public class Entity {

	private Location location;
	/** What the plug-in set on this entity, by name, as the stand-in server's look prints it. */
	protected final Map<String, Object> state = new LinkedHashMap<>();

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	/** The other entities of this entity's world within x, y and z blocks of it. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<>();
		for (Entity other : location.getWorld().getEntities()) {
			Location at = other.location;
			if (other != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
					&& Math.abs(at.getZ() - location.getZ()) <= z) {
				nearby.add(other);
			}
		}
		return nearby;
	}

	public void setBaby() {
		state.put("baby", true);
	}

	public void setAgeLock(boolean lock) {
		state.put("ageLock", lock);
	}

	public void setMaxHealth(double health) {
		state.put("maxHealth", health);
	}

	/** Rejects a health above the current maximum, as the server does. */
	public void setHealth(double health) {
		double maxHealth = (double) state.getOrDefault("maxHealth", 20.0);
		if (health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		}
		state.put("health", health);
	}

	public boolean setLeashHolder(Entity holder) {
		state.put("leashHolder", holder);
		return true;
	}

	public void setCustomName(String name) {
		state.put("name", name);
	}

	public void setCustomNameVisible(boolean visible) {
		state.put("nameVisible", visible);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " at " + location + " " + state;
	}
}
