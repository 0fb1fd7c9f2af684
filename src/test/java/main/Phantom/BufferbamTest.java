/*
 * Runs the plugin inside the Server stub, feeding it console lines and checking the replies and
 * the world's entity list. Each test deletes the config and enables the plugin afresh. The run
 * helper returns the messages sent since it was called, joined with commas.
 */
package main.Phantom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class BufferbamTest {
	File config = new File("plugins/Bufferbam/config.yml");
	List<String> sent = new ArrayList<>();
	/**
	 * Only sendMessage is overridden, so replies are captured into sent; the inherited constructor
	 * makes this object the Bukkit.server that Bukkit.getServer returns.
	 */
	Server server = new Server() {
		public void sendMessage(String message) {
			sent.add(message);
		}
	};

	@Before
	public void enable() throws Exception {
		// Deleting first makes enable write a fresh default config.
		config.delete();
		server.enable(getClass().getClassLoader());
	}

	String run(String... lines) throws Exception {
		sent.clear();
		for (String line : lines) {
			server.line(line);
		}
		return String.join(",", sent);
	}

	@Test
	public void help() throws Exception {
		assertTrue(config.exists());
		String help = run("bufferbam");
		assertEquals(6, sent.size());
		assertEquals(help, run("bufferbam help"));
		assertEquals(help, run("bufferbam clear"));
		assertEquals("\u00a7cNot a command, try /bufferbam help.", run("bufferbam x"));
		run("deop", "bufferbam");
		assertEquals(4, sent.size());
	}

	@Test
	public void ram() throws Exception {
		String[] mb = run("bufferbam ram").split("used |/|\\. And has | remaining");
		assertEquals("\u00a76[Bufferbam]\u00a7f The server has ", mb[0]);
		// Requires total minus used minus remaining to be 0 within 1, so 512 - 100 - 411 still
		// passes.
		assertEquals(0, Long.parseLong(mb[2]) - Long.parseLong(mb[1]) - Long.parseLong(mb[3]), 1);
	}

	@Test
	public void clear() throws Exception {
		for (String type : "zombie player experience_orb minecart dropped_item".split(" ")) {
			run("summon " + type + " 0 0 0");
		}
		String no = "\u00a7cYou do not have permission.,";
		assertEquals(no + no + run("list"), run("deop", "bufferbam clear items", "bufferbam clear entities", "list"));
		assertTrue(run("op", "bufferbam clear items", "list").endsWith("[ZOMBIE, PLAYER, EXPERIENCE_ORB, MINECART]"));
		run("summon dropped_item 0 0 0", "bufferbam clear entities");
		assertEquals("[PLAYER, EXPERIENCE_ORB, MINECART, DROPPED_ITEM]", run("list"));
	}

	@Test
	public void spawnCap() throws Exception {
		for (int i = 0; i < 12; i++) {
			run("summon zombie 0 0 0", "summon minecart 0 0 0");
		}
		// Twelve summons of each leave 11 zombies but all 12 minecarts.
		assertEquals("[" + "ZOMBIE, MINECART, ".repeat(11) + "MINECART]", run("list"));
	}

	@Test
	public void removal() throws Exception {
		// The zombie is gone after 300 ticks and the item after 1200, both counted from summoning.
		assertEquals("[ZOMBIE, DROPPED_ITEM]", run("summon zombie 0 0 0", "summon dropped_item 0 0 0", "tick 299", "list"));
		assertEquals("[DROPPED_ITEM],[DROPPED_ITEM]", run("tick 1", "list", "tick 899", "list"));
		assertEquals("[]", run("tick 1", "list"));
	}
}
