// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.entity;

public enum EntityType
{
	PLAYER, COW, PIG, SHEEP, CHICKEN, ZOMBIE, SKELETON, SPIDER, CREEPER, ENDERMAN, ENDER_DRAGON, GHAST, FIREBALL,
	PRIMED_TNT, ARROW
}
