/*
 * Checks the world protections for the member bob in "world". Blocked placements of dangerous
 * blocks reply with a fixed message each. Lava and water buckets, liquid flow, fire spread and
 * burning are stopped, explosions are stripped of their blocks, and endermen cannot move blocks.
 * Most tests then switch off one world.yml setting, or grant an sw.noblock permission, and check
 * that only the matching action is let through. A world outside the configured list,
 * world_the_end, is checked to get none of these protections.
 */
package me.dralelor.safeworld;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockIgniteEvent.IgniteCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.EnumSource;

class AntiGriefTest extends PluginFixture
{
	private Player bob;
	private World world;

	@BeforeEach
	void startWithAMember() throws Exception
	{
		start(true);
		bob = stand.join("bob", "Member", "world");
		world = stand.server.getWorld("world");
	}

	@Test
	void onlyTheListedWorldsAreGuarded() throws Exception
	{
		// world_the_end is not in the Worlds list written at start, so carol's TNT and the water
		// flow there pass.
		Player carol = stand.join("carol", "Member", "world_the_end");

		assertFalse(stand.place(carol, Material.TNT).isCancelled());
		assertFalse(stand.flow(stand.server.getWorld("world_the_end"), Material.WATER).isCancelled());
		assertTrue(stand.place(bob, Material.TNT).isCancelled());
	}

	@ParameterizedTest
	@CsvSource({ "TNT, TNT is blocked.", "BEDROCK, Bedrock is blocked.", "OBSIDIAN, Obsidian is blocked.",
			"LAVA, Lava blocks are blocked.", "WATER, Water blocks are blocked.", "FIRE, Fire blocks are blocked." })
	void placingADangerousBlockIsBlocked(Material type, String message)
	{
		// The cancel must come with the matching reply; for example TNT gives "[to bob]
		// [SafeWorld] TNT is blocked.".
		assertTrue(stand.place(bob, type).isCancelled());
		assertTrue(printed().contains("[to bob] [SafeWorld] " + message), printed());
	}

	@Test
	void fireLitWithFlintAndSteelIsBlockedAsFlintAndSteel()
	{
		// With flint and steel in hand, placing fire is reported as a flint-and-steel use and not
		// as a fire block.
		bob.setItemInHand(new ItemStack(Material.FLINT_AND_STEEL));

		assertTrue(stand.place(bob, Material.FIRE).isCancelled());
		assertTrue(printed().contains("[to bob] [SafeWorld] Flint and steel is blocked."));
		assertFalse(printed().contains("Fire blocks are blocked."));
	}

	@Test
	void aPermissionOrATurnedOffSettingLetsTheBlockBePlaced() throws Exception
	{
		// The sw.noblock.tnt permission lifts only the TNT block for bob.
		SafeWorld.perms.playerAdd("world", "bob", "sw.noblock.tnt");
		assertFalse(stand.place(bob, Material.TNT).isCancelled());

		set("world.yml", "AntiGriefMeasures.NoObsidian", false);
		assertFalse(stand.place(bob, Material.OBSIDIAN).isCancelled());
		// Stone is never on the blocked list, with or without the obsidian setting.
		assertFalse(stand.place(bob, Material.STONE).isCancelled());
	}

	@Test
	void bucketsOfLavaAndWaterAreBlocked()
	{
		bob.setItemInHand(new ItemStack(Material.LAVA_BUCKET));
		assertTrue(stand.bucket(bob).isCancelled());
		bob.setItemInHand(new ItemStack(Material.WATER_BUCKET));
		assertTrue(stand.bucket(bob).isCancelled());
		assertTrue(printed().contains("[to bob] [SafeWorld] Lava buckets are blocked."));
		assertTrue(printed().contains("[to bob] [SafeWorld] Water buckets are blocked."));

		// Bob still holds the water bucket from above, so this permission alone makes the next use
		// pass.
		SafeWorld.perms.playerAdd("world", "bob", "sw.noblock.waterbucket");
		assertFalse(stand.bucket(bob).isCancelled());
	}

	@Test
	void liquidDoesNotFlowUnlessAllowed() throws Exception
	{
		// Flowing and stationary forms of both liquids are all held.
		for (Material liquid : new Material[] { Material.WATER, Material.STATIONARY_WATER, Material.LAVA, Material.STATIONARY_LAVA })
			assertTrue(stand.flow(world, liquid).isCancelled(), liquid.name());

		set("world.yml", "AntiGriefMeasures.NoWaterFlow", false);
		assertFalse(stand.flow(world, Material.WATER).isCancelled());
		// Water and lava flow have separate settings; turning off NoWaterFlow leaves lava still
		// held.
		assertTrue(stand.flow(world, Material.LAVA).isCancelled());
	}

	@Test
	void fireDoesNotSpreadFormOrBurn() throws Exception
	{
		assertTrue(stand.ignite(world, IgniteCause.SPREAD).isCancelled());
		// Only spreading fire is cancelled here; a player's flint-and-steel ignition is judged by
		// the placement checks instead.
		assertFalse(stand.ignite(world, IgniteCause.FLINT_AND_STEEL).isCancelled());
		assertTrue(stand.form(world, Material.FIRE).isCancelled());
		// Forming is refused only for fire, so snow still forms.
		assertFalse(stand.form(world, Material.SNOW).isCancelled());
		assertTrue(stand.burn(world).isCancelled());

		set("world.yml", "AntiGriefMeasures.NoFirespread", false);
		assertFalse(stand.ignite(world, IgniteCause.SPREAD).isCancelled());
		assertFalse(stand.burn(world).isCancelled());
	}

	@ParameterizedTest
	@EnumSource(value = EntityType.class, names = { "CREEPER", "PRIMED_TNT", "FIREBALL", "ENDER_DRAGON" })
	void explosionsDestroyNoBlocks(EntityType type)
	{
		// The explosion goes ahead but its block list is emptied, so no blocks are destroyed.
		assertTrue(stand.explode(world, type).blockList().isEmpty());
	}

	@Test
	void aCreeperDestroysBlocksWhenItsGriefIsAllowed() throws Exception
	{
		set("world.yml", "AntiGriefMeasures.NoCreaperGrief", false);

		// The test server's explosion carries three blocks, and all of them survive once creeper
		// grief is allowed. TNT stays under its own rule and is still emptied.
		assertEquals(3, stand.explode(world, EntityType.CREEPER).blockList().size());
		assertTrue(stand.explode(world, EntityType.PRIMED_TNT).blockList().isEmpty());
	}

	@Test
	void endermenNeitherTakeNorPlaceBlocks()
	{
		// Stone turning to air and air turning to dirt are both cancelled, while a change between
		// two solid blocks is left alone.
		assertTrue(stand.enderman(world, Material.STONE, Material.AIR).isCancelled());
		assertTrue(stand.enderman(world, Material.AIR, Material.DIRT).isCancelled());
		assertFalse(stand.enderman(world, Material.STONE, Material.DIRT).isCancelled());
	}
}
