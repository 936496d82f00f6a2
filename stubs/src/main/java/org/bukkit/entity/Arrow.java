// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity
{
	private final LivingEntity shooter;

	public Arrow(LivingEntity shooter, Location location)
	{
		super(EntityType.ARROW, location);
		this.shooter = shooter;
	}

	public LivingEntity getShooter() { return shooter; }
}
