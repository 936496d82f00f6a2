/*
 * Checks the activity logs under plugins/SafeWorld: placed blocks, chat and commands by the member
 * bob in the guarded world. Each test also turns off logging through a world.yml setting or an
 * sw.nolog permission and checks that later actions are left out of the log file.
 */
package me.dralelor.safeworld;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ActivityLogTest extends PluginFixture
{
	private Player bob;

	@BeforeEach
	void startWithAMember() throws Exception
	{
		start(true);
		bob = stand.join("bob", "Member", "world");
	}

	@Test
	void placedBlocksAreLoggedWithWhereAndWho() throws Exception
	{
		stand.place(bob, Material.TNT);
		// Granted before the obsidian placement, so only the TNT line should reach the log.
		SafeWorld.perms.playerAdd("world", "bob", "sw.nolog.obsidianuse");
		stand.place(bob, Material.OBSIDIAN);

		String log = read("PlacedBlocksLog.txt");
		// The whole file must be exactly one line: time stamp with AM/PM, world and block
		// position, then who placed what. Any second entry breaks the match.
		assertTrue(log.matches("\\[[0-9-]+ [0-9:]+:[AP]M \\(world: 0,64,0\\)\\] bob: TNT\\R"), log);
	}

	@Test
	void bedrockAndWaterAreLoggedUnderTheirOwnSettingsAndPermissions() throws Exception
	{
		stand.place(bob, Material.BEDROCK);
		stand.place(bob, Material.WATER);
		set("world.yml", "GlobalLogs.BedrockPlacement", false);
		SafeWorld.perms.playerAdd("world", "bob", "sw.nolog.wateruse");
		stand.place(bob, Material.BEDROCK);
		stand.place(bob, Material.WATER);

		String log = read("PlacedBlocksLog.txt");
		// Splitting with limit -1 keeps trailing pieces, so pieces minus one is the number of
		// matches. One BEDROCK and one WATER line means each second placement went unlogged.
		assertEquals(1, log.split("bob: BEDROCK", -1).length - 1, log);
		assertEquals(1, log.split("bob: WATER", -1).length - 1, log);
		// Nothing printed during these placements may contain this text.
		assertFalse(printed().contains("DERP"));
	}

	@Test
	void chatIsLoggedUnlessTheSettingIsOff() throws Exception
	{
		stand.chat(bob, "hello there");
		set("world.yml", "GlobalLogs.Chat", false);
		stand.chat(bob, "not logged");

		String log = read("ChatLog.txt");
		assertTrue(log.contains("bob: hello there"));
		assertFalse(log.contains("not logged"));
	}

	@Test
	void commandsAreLoggedUnlessThePlayerMayGoUnlogged() throws Exception
	{
		stand.command(bob, "/spawn");
		SafeWorld.perms.playerAdd("world", "bob", "sw.nolog.commands");
		stand.command(bob, "/home");

		String log = read("CommandLog.txt");
		assertTrue(log.contains("bob: /spawn"));
		assertFalse(log.contains("/home"));
	}

	@Test
	void aNewPlayersBlockedPlacementIsNotLogged() throws Exception
	{
		stand.join("carol", "New", "world");
		stand.place(stand.server.getPlayer("carol"), Material.TNT);

		// Carol's placement is cancelled for a new player, and read gives "" when the log file was
		// never made.
		assertEquals("", read("PlacedBlocksLog.txt"));
	}
}
