/*
 * Registers a default value for every configuration key, grouped under three sections (new-player
 * control, global logs and anti-grief measures), and writes them to the plugin's config file. All
 * the work happens at construction: the constructor stores the plugin and immediately runs the
 * setup. So the file holds a complete set of keys as soon as an instance exists.
 */
package me.dralelor.safeworld;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {

	/**
	 * Source of the FileConfiguration and of saveConfig; assigned once in the constructor before
	 * setup runs.
	 */
	private SafeWorld plugin;

	/* Constructor */
	public Config(SafeWorld instance) {
		plugin = instance;
		// Must come after the assignment above, because the setup dereferences plugin and would
		// otherwise throw a NullPointerException.
		setupConfiguration();
	}

	/* Setup Configuration */
	private void setupConfiguration() {

		// addDefault only supplies fallbacks, so a value already present in the file, such as an
		// admin-edited Code, wins over the default set here.
		FileConfiguration cfg = plugin.getConfig();

		cfg.addDefault("NewPlayerControl.EnableNewPlayerControl", true);

		cfg.addDefault("NewPlayerControl.Passcode.RandomizePasscode", true);
		// Kept as a string rather than an int, so leading zeros in a configured code survive.
		cfg.addDefault("NewPlayerControl.Passcode.Code", "4972");
		cfg.addDefault("NewPlayerControl.Passcode.NewPlayerGroup", "New");
		cfg.addDefault("NewPlayerControl.Passcode.RankToGroup", "Member");
		cfg.addDefault("NewPlayerControl.Passcode.FreezeNewPlayer", false);

		cfg.addDefault("NewPlayerControl.Restrictions.NoBuild", true);
		cfg.addDefault("NewPlayerControl.Restrictions.NoSwitches", true);
		cfg.addDefault("NewPlayerControl.Restrictions.NoDoors", false);
		cfg.addDefault("NewPlayerControl.Restrictions.NoContainers", true);
		cfg.addDefault("NewPlayerControl.Restrictions.NoDrop", true);
		cfg.addDefault("NewPlayerControl.Restrictions.NoPickUp", true);
		cfg.addDefault("NewPlayerControl.Restrictions.NoChat", false);
		cfg.addDefault("NewPlayerControl.Restrictions.NoKillMobs", true);

		cfg.addDefault("GlobalLogs.FlintAndSteelUse", true);
		cfg.addDefault("GlobalLogs.FireBlockUse", true);
		cfg.addDefault("GlobalLogs.LavaBucketUse", true);
		cfg.addDefault("GlobalLogs.LavaUse", true);
		cfg.addDefault("GlobalLogs.WaterBucketUse", true);
		cfg.addDefault("GlobalLogs.WaterUse", true);
		cfg.addDefault("GlobalLogs.ObsidianPlacement", true);
		cfg.addDefault("GlobalLogs.BedrockPlacement", true);
		cfg.addDefault("GlobalLogs.TNTPlacement", true);
		cfg.addDefault("GlobalLogs.Chat", true);
		cfg.addDefault("GlobalLogs.CommandUse", true);

		cfg.addDefault("AntiGriefMeasures.NoFirespread", true);
		cfg.addDefault("AntiGriefMeasures.NoFlintAndSteelUse", true);
		cfg.addDefault("AntiGriefMeasures.NoFireUse", true);
		cfg.addDefault("AntiGriefMeasures.NoLavaFlow", true);
		cfg.addDefault("AntiGriefMeasures.NoLavaBucketUse", true);
		cfg.addDefault("AntiGriefMeasures.NoLavaUse", true);
		cfg.addDefault("AntiGriefMeasures.NoWaterFlow", true);
		cfg.addDefault("AntiGriefMeasures.NoWaterBucketUse", true);
		cfg.addDefault("AntiGriefMeasures.NoWaterUse", true);
		cfg.addDefault("AntiGriefMeasures.NoTNTBlockDamage", true);
		cfg.addDefault("AntiGriefMeasures.NoTNTUse", true);
		cfg.addDefault("AntiGriefMeasures.NoBedrock", true);
		cfg.addDefault("AntiGriefMeasures.NoObsidian", true);
		cfg.addDefault("AntiGriefMeasures.NoEnderGrief", true);
		cfg.addDefault("AntiGriefMeasures.NoCreaperGrief", true);
		cfg.addDefault("AntiGriefMeasures.NoGhastFireballGrief", true);
		cfg.addDefault("AntiGriefMeasures.NoEnderDragonGrief", true);

		// Without copyDefaults(true) the defaults would live only in memory and saveConfig would
		// write a file missing every key the user has not set.
		cfg.options().copyDefaults(true);
		// Runs on every construction; existing values are kept and only absent keys are added to
		// the file.
		plugin.saveConfig();
	}
}
