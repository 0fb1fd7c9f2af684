// Bukkit API stand-in.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, DROPPED_ITEM, EXPERIENCE_ORB, MINECART, MINECART_CHEST, ZOMBIE, COW
}
