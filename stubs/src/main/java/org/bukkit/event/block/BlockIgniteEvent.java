// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockIgniteEvent extends BlockEvent
{
	public enum IgniteCause
	{
		SPREAD, FLINT_AND_STEEL, LAVA, LIGHTNING
	}

	private final IgniteCause cause;

	public BlockIgniteEvent(Block block, IgniteCause cause)
	{
		super(block);
		this.cause = cause;
	}

	public IgniteCause getCause() { return cause; }
}
