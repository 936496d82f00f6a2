// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.block;

import org.bukkit.Material;

/** What a block is about to become. */
public class BlockState
{
	private final Material type;

	public BlockState(Material type) { this.type = type; }

	public Material getType() { return type; }
}
