// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit;

public enum ChatColor
{
	AQUA('b'), RED('c'), GOLD('6'), GREEN('a'), YELLOW('e');

	private final char code;

	ChatColor(char code) { this.code = code; }

	/** Removes every colour code from a message. */
	public static String stripColor(String text) { return text.replaceAll("\u00a7.", ""); }

	@Override
	public String toString() { return "\u00a7" + code; }
}
