/*
 * Limits crowding of creatures and removes spawned things after a delay in a Bukkit plugin. A
 * creature spawn is cancelled when more than ten of its type are already close by, unless the type
 * is on the exempt list that onEnable builds. Any spawn that is allowed, and every dropped item,
 * is removed later by a scheduled task. The command handler shows help, reports memory, or wipes
 * items or non-exempt entities in every world. Config values supply the item delay, the message
 * prefix and the error texts.
 */
package main.Phantom;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Bufferbam extends JavaPlugin implements Listener {
	String pluginName = this.getName();
	/**
	 * Exempt types, filled in onEnable; they never count as crowded and survive the entity clear
	 * command.
	 */
	ArrayList<EntityType> entitys = new ArrayList<EntityType>();

	public void onEnable() {
		this.saveDefaultConfig();
		entitys.add(EntityType.PLAYER);
		entitys.add(EntityType.DROPPED_ITEM);
		entitys.add(EntityType.EXPERIENCE_ORB);
		// Adds every enum constant whose name contains MINECART, so all minecart variants are
		// exempt without being listed by hand.
		for (EntityType type : EntityType.values()) {
			if (type.toString().contains("MINECART")) {
				entitys.add(type);
			}
		}
		Bukkit.getServer().getPluginManager().registerEvents(this, this);

	}

	@EventHandler
	public void onEntitySpawn(CreatureSpawnEvent event) {
		int amount = 0;
		// The half-extents give a box 20 blocks wide on each horizontal axis and 1000 blocks tall,
		// so it takes in nearly a whole column around the spawn.
		for (Entity entity : event.getEntity().getNearbyEntities(10, 500, 10)) {
			if (entity.getType() == event.getEntity().getType()) {
				amount += 1;
			}
		}
		// Needs at least 11 nearby of the same type: with exactly 10 nearby, the spawn still goes
		// ahead.
		if (amount > 10 && !entitys.contains(event.getEntity().getType())) {
			event.setCancelled(true);
		}
		// Only spawns that were not cancelled get a removal task; 300 ticks is 15 seconds at the
		// normal 20 ticks per second.
		if (!event.isCancelled()) {
			Bukkit.getScheduler().runTaskLater(this, new Runnable() {
				@Override
				public void run() {
					if (event.getEntity() != null) {
						event.getEntity().remove();
					}
				}
			}, 300L);
		}
	}

	@EventHandler
	public void onItemSpawn(ItemSpawnEvent event) {
		// The config value is in seconds and is multiplied by 20 to get ticks, so a TimeToDelete
		// of 60 gives 1200 ticks; a missing key reads as 0.
		Bukkit.getScheduler().runTaskLater(this, new Runnable() {
			@Override
			public void run() {
				if (event.getEntity() != null) {
					event.getEntity().remove();
				}
			}
		}, getConfig().getInt("TimeToDelete") * 20);

	}

	/**
	 * Sorts by argument count. A lone "clear" shows help, and any input that matches no branch
	 * reaches the NotCommand message at the end.
	 */
	public boolean onCommand(CommandSender sender, Command NOTNEEDED, String command, String[] args) {
		if (args.length == 0) {
			helpPage(sender);
			return true;
		} else if (args.length == 1) {
			if (args[0].equalsIgnoreCase("help")) {
				helpPage(sender);
				return true;
			} else if (args[0].equalsIgnoreCase("ram")) {
				Runtime r = Runtime.getRuntime();
				// Bytes are divided by 1024 twice with integer division, giving whole mebibytes;
				// 3,221,225,472 bytes in use prints as 3072.
				long Lused = (r.totalMemory() - r.freeMemory()) / 1024;
				String used = Long.toString(Lused / 1024);
				long Lmax = r.maxMemory() / 1024;
				String max = Long.toString(Lmax / 1024);
				sendMessage(
						"The server has used " + used + "/" + max + ". And has "
								+ (r.maxMemory() - (r.totalMemory() - r.freeMemory())) / 1024 / 1024 + " remaining.",
						sender);
				return true;
			} else if (args[0].equalsIgnoreCase("clear")) {
				helpPage(sender);
				return true;
			}
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("clear")) {
				if (args[1].equalsIgnoreCase("item") || args[1].equalsIgnoreCase("items")) {
					if (sender.hasPermission("bufferbam.items")) {
						for (World world : Bukkit.getWorlds()) {
							for (Entity entity : world.getEntities()) {
								if (entity.getType() == EntityType.DROPPED_ITEM) {
									entity.remove();
								}
							}
						}
						sendMessage("You have eliminated all items!", sender);
						return true;
					} else {
						sender.sendMessage(color(getConfig().getString("NoPermissionMessage")));
						return true;
					}
				} else if (args[1].equalsIgnoreCase("entity") || args[1].equalsIgnoreCase("entitys")
						|| args[1].equalsIgnoreCase("entities")) {
					if (sender.hasPermission("bufferbam.entities")) {
						for (World world : Bukkit.getWorlds()) {
							for (Entity entity : world.getEntities()) {
								// Players, orbs, minecarts and dropped items are skipped, so this
								// clear never touches what the items clear handles.
								if (!entitys.contains(entity.getType()) && entity.getType() != EntityType.DROPPED_ITEM) {
									entity.remove();
								}
							}
						}
						sendMessage("You have eliminated all entities!", sender);
						return true;
					} else {
						sender.sendMessage(color(getConfig().getString("NoPermissionMessage")));
						return true;
					}
				}
			}
		}
		sender.sendMessage(color(getConfig().getString("NotCommand")));
		return true;
	}

	public void helpPage(CommandSender player) {
		player.sendMessage(ChatColor.BLACK + "<" + ChatColor.WHITE + "-------" + ChatColor.RED + pluginName
				+ " Help Page" + ChatColor.WHITE + "-------" + ChatColor.BLACK + ">");
		player.sendMessage(ChatColor.GOLD + "- " + ChatColor.WHITE + ChatColor.ITALIC + "/" + pluginName
				+ " = the help page for " + pluginName + ".");
		player.sendMessage(ChatColor.GOLD + "- " + ChatColor.WHITE + ChatColor.ITALIC + "/" + pluginName
				+ " help = the help page for " + pluginName + ".");
		player.sendMessage(ChatColor.GOLD + "- " + ChatColor.WHITE + ChatColor.ITALIC + "/" + pluginName
				+ " ram = Gives you the ram of the server.");
		// Each clear line is shown only to senders who hold that command's permission.
		if (player.hasPermission("bufferbam.items")) {
			player.sendMessage(ChatColor.GOLD + "- " + ChatColor.WHITE + ChatColor.ITALIC + "/" + pluginName
					+ " clear items = Destorys all the items in every world.");
		}
		if (player.hasPermission("bufferbam.entities")) {
			player.sendMessage(ChatColor.GOLD + "- " + ChatColor.WHITE + ChatColor.ITALIC + "/" + pluginName
					+ " clear entities = Destorys all the entities in every world.");
		}
	}

	public void sendMessage(String mes, CommandSender player) {
		// The MainStyle prefix and the message are joined before colour translation, so & codes in
		// either one are turned into colours.
		player.sendMessage(color(getConfig().getString("MainStyle") + " " + mes));
	}

	public String color(String string) {
		// Turns & followed by a colour code into a section-sign code, so "&cHi" shows as red.
		return ChatColor.translateAlternateColorCodes('&', string);
	}
}
