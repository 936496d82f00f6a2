// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent
{
	private final Block clickedBlock;

	public PlayerInteractEvent(Player player, Block clickedBlock)
	{
		super(player);
		this.clickedBlock = clickedBlock;
	}

	public Block getClickedBlock() { return clickedBlock; }
}
