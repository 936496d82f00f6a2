// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent
{
	private final Player player;

	public BlockPlaceEvent(Block placed, Player player)
	{
		super(placed);
		this.player = player;
	}

	public Player getPlayer() { return player; }

	public Block getBlockPlaced() { return getBlock(); }
}
