// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;

public class EnderDragon extends LivingEntity
{
	public EnderDragon(EntityType type, Location location) { super(type, location); }
}
