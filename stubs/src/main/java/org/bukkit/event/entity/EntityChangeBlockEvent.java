// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.event.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityChangeBlockEvent extends Event
{
	private final LivingEntity entity;
	private final Block block;
	private final Material to;

	public EntityChangeBlockEvent(LivingEntity entity, Block block, Material to)
	{
		this.entity = entity;
		this.block = block;
		this.to = to;
	}

	public LivingEntity getEntity() { return entity; }

	public Block getBlock() { return block; }

	public Material getTo() { return to; }
}
