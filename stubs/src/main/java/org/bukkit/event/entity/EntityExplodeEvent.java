// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityExplodeEvent extends Event
{
	private final Entity entity;
	private final List<Block> blocks;

	public EntityExplodeEvent(Entity entity, List<Block> blocks)
	{
		this.entity = entity;
		this.blocks = blocks;
	}

	public Entity getEntity() { return entity; }

	/** The blocks the explosion destroys; a listener may remove some. */
	public List<Block> blockList() { return blocks; }
}
