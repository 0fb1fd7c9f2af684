// Bukkit API stand-in.
package org.bukkit;

import java.util.List;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Returns the server itself here; Bukkit returns a separate BukkitScheduler.
	 */
	public static Server getScheduler() {
		return server;
	}

	public static List<World> getWorlds() {
		return List.of(server.world);
	}
}
