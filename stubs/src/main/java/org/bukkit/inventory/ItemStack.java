// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack
{
	private final Material type;

	public ItemStack(Material type) { this.type = type; }

	public Material getType() { return type; }
}
