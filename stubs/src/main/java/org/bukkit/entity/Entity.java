// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.World;

public class Entity {
	EntityType type;
	World world;
	double x, y, z;

	public Entity(EntityType type, World world, double x, double y, double z) {
		this.type = type;
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public EntityType getType() {
		return type;
	}

	public void remove() {
		world.entities.remove(this);
	}

	/**
	 * Compares centre positions only, whereas Bukkit tests entity bounding boxes against the grown
	 * box.
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		return world.entities.stream().filter(other -> other != this && Math.abs(other.x - this.x) <= x
				&& Math.abs(other.y - this.y) <= y && Math.abs(other.z - this.z) <= z).toList();
	}
}
