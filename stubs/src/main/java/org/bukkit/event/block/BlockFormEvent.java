// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

/** The block keeps its old type while the event runs; the new state holds what forms there. */
public class BlockFormEvent extends BlockEvent
{
	private final BlockState newState;

	public BlockFormEvent(Block block, BlockState newState)
	{
		super(block);
		this.newState = newState;
	}

	public BlockState getNewState() { return newState; }
}
