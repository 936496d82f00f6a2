// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit;

public class World
{
	private final String name;

	public World(String name) { this.name = name; }

	public String getName() { return name; }
}
