// Minecraft server stand-in: loads plugins/*.jar, reads console lines from standard input.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	World world = new World();
	List<Listener> listeners = new ArrayList<>();
	Map<Runnable, Long> tasks = new LinkedHashMap<>();
	Map<String, JavaPlugin> commands = new HashMap<>();
	long now;
	boolean op = true;

	public Server() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.line(in.nextLine());
		}
	}

	public void enable(ClassLoader loader) throws Exception {
		Map<?, ?> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put(command.toString().toLowerCase(), plugin);
		}
		plugin.onEnable();
	}

	public void line(String line) throws Exception {
		String[] words = line.trim().split(" +");
		String word = words[0].toLowerCase();
		if (word.equals("summon")) {
			Entity entity = new Entity(EntityType.valueOf(words[1].toUpperCase()), world, Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			CreatureSpawnEvent event = new CreatureSpawnEvent(entity);
			// Every type but DROPPED_ITEM fires CreatureSpawnEvent here, including players and
			// minecarts, while Bukkit fires it only for living creatures.
			Object fired = entity.getType() == EntityType.DROPPED_ITEM ? new ItemSpawnEvent(entity) : event;
			for (Listener listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == fired.getClass()) {
						method.invoke(listener, fired);
					}
				}
			}
			if (!event.isCancelled()) {
				world.entities.add(entity);
			}
		} else if (word.equals("tick")) {
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				now++;
				for (Runnable task : new ArrayList<>(tasks.keySet())) {
					if (tasks.get(task) <= now) {
						tasks.remove(task);
						task.run();
					}
				}
			}
		} else if (word.equals("list")) {
			sendMessage(world.entities.stream().map(Entity::getType).toList().toString());
		} else if (word.equals("op") || word.equals("deop")) {
			op = word.equals("op");
		} else if (commands.containsKey(word)) {
			commands.get(word).onCommand(this, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/**
	 * Returns the server itself here; Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, now + delay);
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	/**
	 * Any permission yields the op flag here, whereas Bukkit's console sender holds every
	 * permission.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}
}
