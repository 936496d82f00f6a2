/*
 * Puts a default value on every setting the plugin reads, writes those defaults into the saved
 * config file for any key it lacks, and then moves an older megabyte archive-size setting onto the
 * kilobyte key. All the work happens in the constructor, on the owning plugin's shared
 * configuration object. Building one instance is therefore enough to have a complete file on disk
 * before other code reads settings.
 */
package me.dralelor.safeworld;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {
	
	/**
	 * The plugin whose getConfig and saveConfig are used; every read and write goes through its
	 * one configuration object.
	 */
	private SafeWorld plugin;
	
	public Config(SafeWorld plugin)
	{
		this.plugin = plugin;
		
		// Called from the constructor, so the defaults and the migration are in place once new
		// Config returns.
		setupConfiguration();
	}
	
	private void setupConfiguration()
	{
		FileConfiguration config = plugin.getConfig();
		
//	CONFIG.YML Setup
		//New Player Control
		config.addDefault("NewPlayerControl.EnableNewPlayerControl", true);
		config.addDefault("NewPlayerControl.Passcode.RandomizePasscode", true);
		config.addDefault("NewPlayerControl.Passcode.Code", 4972);
		config.addDefault("NewPlayerControl.Passcode.NewPlayerGroup", "New");
		config.addDefault("NewPlayerControl.Passcode.RankToGroup", "Member");
		config.addDefault("NewPlayerControl.Passcode.FreezeNewPlayer", false);
		config.addDefault("NewPlayerControl.Restrictions.NoBuild", true);
		config.addDefault("NewPlayerControl.Restrictions.NoSwitches", true);
		config.addDefault("NewPlayerControl.Restrictions.NoDoors", false);
		config.addDefault("NewPlayerControl.Restrictions.NoContainers", true);
		config.addDefault("NewPlayerControl.Restrictions.NoDrop", true);
		config.addDefault("NewPlayerControl.Restrictions.NoPickUp", true);
		config.addDefault("NewPlayerControl.Restrictions.NoChat", false);
		config.addDefault("NewPlayerControl.Restrictions.NoKillMobs", true);
		
		//Global Logs
		config.addDefault("GlobalLogs.FlintAndSteelUse", true);
		config.addDefault("GlobalLogs.FireBlockUse", true);
		config.addDefault("GlobalLogs.LavaBucketUse", true);
		config.addDefault("GlobalLogs.LavaUse", true);
		config.addDefault("GlobalLogs.WaterBucketUse", true);
		config.addDefault("GlobalLogs.WaterUse", true);
		config.addDefault("GlobalLogs.ObsidianPlacement", true);
		config.addDefault("GlobalLogs.BedrockPlacement", true);
		config.addDefault("GlobalLogs.TNTPlacement", true);
		config.addDefault("GlobalLogs.Chat", true);
		config.addDefault("GlobalLogs.CommandUse", true);
		// Stored as whole kilobytes; any old megabyte value is converted onto this key further
		// down.
		config.addDefault("GlobalLogs.ArchiveOnKiloByteSize", 200);
		
		//AntiGriefMeasures
		config.addDefault("AntiGriefMeasures.NoFirespread", true);
		config.addDefault("AntiGriefMeasures.NoFlintAndSteelUse", true);
		config.addDefault("AntiGriefMeasures.NoFireUse", true);
		config.addDefault("AntiGriefMeasures.NoLavaFlow", true);
		config.addDefault("AntiGriefMeasures.NoLavaBucketUse", true);
		config.addDefault("AntiGriefMeasures.NoLavaUse", true);
		config.addDefault("AntiGriefMeasures.NoWaterFlow", true);
		config.addDefault("AntiGriefMeasures.NoWaterBucketUse", true);
		config.addDefault("AntiGriefMeasures.NoWaterUse", true);
		config.addDefault("AntiGriefMeasures.NoTNTBlockDamage", true);
		config.addDefault("AntiGriefMeasures.NoTNTUse", true);
		config.addDefault("AntiGriefMeasures.NoBedrock", true);
		config.addDefault("AntiGriefMeasures.NoObsidian", true);
		config.addDefault("AntiGriefMeasures.NoEnderGrief", true);
		config.addDefault("AntiGriefMeasures.NoCreaperGrief", true);
		config.addDefault("AntiGriefMeasures.NoGhastFireballGrief", true);
		config.addDefault("AntiGriefMeasures.NoEnderDragonGrief", true);
		
		//Plugin Settings
		config.addDefault("PluginSettings.NotifyOnNewVersion", true);
		config.addDefault("PluginSettings.MinutesToNotify", 5);
		
		//Finish the configuration
		config.options().copyDefaults(true);
		plugin.saveConfig();
		
		//Migrate the old megabyte archive setting to the kilobyte one
		if(config.contains("GlobalLogs.ArchiveOnMegaByteSize"))
		{
			// This runs after the defaults are saved, so the old value overwrites the 200 default.
			// Megabytes become kilobytes: an old 5 becomes 5120 here.
			config.set("GlobalLogs.ArchiveOnKiloByteSize", config.getInt("GlobalLogs.ArchiveOnMegaByteSize") * 1024);
			// Setting the old key to null removes it, so contains is false on the next start and
			// the conversion runs only once.
			config.set("GlobalLogs.ArchiveOnMegaByteSize", null);
			// A second save is needed because the first one ran before the migration changed
			// anything.
			plugin.saveConfig();
		}
	}

}
