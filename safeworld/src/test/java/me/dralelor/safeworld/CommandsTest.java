/*
 * Checks the /passcode and /sw commands. The new player alice moves up to Member by entering the
 * passcode from world.yml, after which the code is replaced unless randomizing is off. /passcode
 * only answers new players in a guarded world. /sw lists usage, rejects unknown arguments and
 * reloads config.yml for an operator or a holder of sw.admin.reload. Neither command runs from the
 * console.
 */
package me.dralelor.safeworld;

import static org.junit.jupiter.api.Assertions.*;

import me.dralelor.safeworld.Utilities.clsConfiguration;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends PluginFixture
{
	private Player alice;

	@BeforeEach
	void startWithANewPlayer() throws Exception
	{
		start(true);
		alice = stand.join("alice", "New", "world");
	}

	@Test
	void thePasscodeMovesANewPlayerUpAndIsThenChanged() throws Exception
	{
		stand.command(alice, "/passcode show");
		// 4972 is the code the plugin writes into world.yml on first start.
		assertTrue(printed().contains("[to alice] Use: /passcode 4972"));

		stand.command(alice, "/passcode 1234");
		assertTrue(printed().contains("[to alice] Wrong passcode."));

		stand.command(alice, "/passcode 4972");
		assertTrue(printed().contains("[to alice] You have been bumped to Member."));
		// The passcode leaves alice in Member alone, not in New as well.
		assertArrayEquals(new String[] { "Member" }, SafeWorld.perms.getPlayerGroups(alice));
		// world.yml is read again from disk, so the new code must also have been saved.
		assertNotEquals("4972", new clsConfiguration(plugin, "world.yml").GetConfig().getString("NewPlayerControl.Passcode.Code"));
	}

	@Test
	void thePasscodeAnswersOnlyNewPlayersInAListedWorld() throws Exception
	{
		Player bob = stand.join("bob", "Member", "world");
		Player carol = stand.join("carol", "New", "world_the_end");
		String before = printed();

		stand.command(bob, "/passcode show");
		stand.command(carol, "/passcode show");
		// Only output after the snapshot is searched. Neither a member nor a new player in an
		// unguarded world may get any reply.
		assertFalse(printed().substring(before.length()).contains("[to"));

		stand.console("passcode show");
		assertTrue(printed().contains("[to console] Not a console command!"));
	}

	@Test
	void thePasscodeKeepsItsCodeWhenNotRandomized() throws Exception
	{
		set("world.yml", "NewPlayerControl.Passcode.RandomizePasscode", false);

		stand.command(alice, "/passcode 4972");
		assertEquals("Member", SafeWorld.perms.getPrimaryGroup(alice));
		// With RandomizePasscode off, the saved code stays 4972 after use.
		assertEquals(4972, new clsConfiguration(plugin, "world.yml").GetConfig().getInt("NewPlayerControl.Passcode.Code"));
	}

	@Test
	void swReloadsTheSettingsForAnOperator() throws Exception
	{
		alice.setOp(true);
		stand.command(alice, "/sw");
		assertTrue(printed().contains("[to alice]        /sw reload"));
		// An unknown subcommand only gets the one-line usage reply.
		stand.command(alice, "/sw relaod");
		assertTrue(printed().contains("[to alice] [SafeWorld] Usage: /sw reload"));
		assertFalse(printed().contains("permission"));

		set("config.yml", "PluginSettings.NotifyOnNewVersion", false);
		stand.command(alice, "/sw reload");
		assertTrue(printed().contains("[to alice] [SafeWorld] Config Reloaded."));
		assertFalse(plugin.getConfig().getBoolean("PluginSettings.NotifyOnNewVersion"));
	}

	@Test
	void swIsRefusedWithoutThePermissionAndOnTheConsole() throws Exception
	{
		stand.command(alice, "/sw reload");
		// Without the permission, /sw returns false and the server prints the command's usage
		// text, "/sw reload".
		assertTrue(printed().contains("[to alice] /sw reload"));
		assertFalse(printed().contains("Config Reloaded."));

		SafeWorld.perms.playerAdd("world", "alice", "sw.admin.reload");
		stand.command(alice, "/sw reload");
		assertTrue(printed().contains("Config Reloaded."));

		stand.console("sw reload");
		assertTrue(printed().contains("[to console] Not a console command!"));
	}
}
