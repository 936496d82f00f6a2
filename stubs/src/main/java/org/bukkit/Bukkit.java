// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit
{
	private static Server server;

	public static Server getServer() { return server; }

	public static void setServer(Server running) { server = running; }

	public static Player[] getOnlinePlayers() { return server.getOnlinePlayers(); }
}
