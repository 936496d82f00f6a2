// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit;

/** The names SafeWorld compares with, and a few plain blocks to try it with. */
public enum Material
{
	AIR, STONE, DIRT, SNOW, FIRE, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, TNT, BEDROCK, OBSIDIAN,
	FLINT_AND_STEEL, LAVA_BUCKET, WATER_BUCKET, STONE_PLATE, WOODEN_PLATE, STONE_BUTTON, LEVER, DIODE_BLOCK_OFF,
	DIODE_BLOCK_ON, WOODEN_DOOR, IRON_DOOR_BLOCK, FENCE_GATE, TRAP_DOOR, CAULDRON, BREWING_STAND, CHEST, FURNACE,
	JUKEBOX, ENCHANTMENT_TABLE
}
