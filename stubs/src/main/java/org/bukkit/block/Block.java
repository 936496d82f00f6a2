// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block
{
	private final Material type;
	private final Location location;

	public Block(Material type, Location location)
	{
		this.type = type;
		this.location = location;
	}

	public Material getType() { return type; }

	public World getWorld() { return location.getWorld(); }
}
