// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	String name = (String) new Yaml().<Map<?, ?>>load(getClass().getResourceAsStream("/plugin.yml")).get("name");
	File config = new File("plugins/" + name, "config.yml");

	public String getName() {
		return name;
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public void saveDefaultConfig() {
		try {
			if (!config.exists()) {
				config.getParentFile().mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), config.toPath());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Rereads the file on each call; Bukkit caches it until reloadConfig.
	 */
	public Configuration getConfig() {
		try (FileReader reader = new FileReader(config)) {
			return new Yaml().loadAs(reader, Configuration.class);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static class Configuration extends HashMap<String, Object> {
		public int getInt(String path) {
			// A missing path throws NullPointerException here; Bukkit's getInt returns 0.
			return (int) get(path);
		}

		public String getString(String path) {
			return (String) get(path);
		}
	}
}
