/*
 * Checks what SafeWorld does on enable. With Vault it writes config.yml listing the overworld and
 * nether, plus a settings file for each listed world. Without Vault, or with no permission
 * provider, it disables itself and logs why.
 */
package me.dralelor.safeworld;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartTest extends PluginFixture
{
	@Test
	void enablesAndWritesTheWorldListAndAFileForEachWorld() throws Exception
	{
		start(true);

		assertTrue(plugin.isEnabled());
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SafeWorld/config.yml"));
		// world_the_end is left out of the list, which other tests use as an unguarded world.
		assertEquals(Arrays.asList("world", "world_nether"), config.getStringList("Worlds"));
		assertTrue(new File("plugins/SafeWorld/world.yml").isFile());
		assertTrue(new File("plugins/SafeWorld/world_nether.yml").isFile());
	}

	@Test
	void withoutVaultItDisablesItself() throws Exception
	{
		start(false);

		assertFalse(plugin.isEnabled());
		assertTrue(logged.contains("[SafeWorld] Vault Not Found."));
		// It stops before writing any settings.
		assertFalse(new File("plugins/SafeWorld/config.yml").exists());
	}

	@Test
	void withVaultButNoPermissionPluginItDisablesItself() throws Exception
	{
		// A null Permission provider is registered before SafeWorld loads, so Vault is present but
		// there is nothing to hook into.
		start(true, stand -> stand.server.getServicesManager().register(Permission.class, null));

		assertFalse(plugin.isEnabled());
		assertTrue(logged.contains("[SafeWorld] No permission plugin found."));
	}
}
