// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Cannot be cancelled here, while Bukkit's ItemSpawnEvent can.
 */
public class ItemSpawnEvent {
	Entity entity;

	public ItemSpawnEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
