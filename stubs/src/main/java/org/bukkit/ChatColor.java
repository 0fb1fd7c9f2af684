// Bukkit API stand-in.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	BLACK, RED, GOLD, WHITE, ITALIC;

	public String toString() {
		return "\u00a7" + "0c6fo".charAt(ordinal());
	}

	/**
	 * Uppercase codes stay untranslated here; Bukkit translates them too.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(Pattern.quote("" + altColorChar) + "([0-9a-fk-or])", "\u00a7$1");
	}
}
