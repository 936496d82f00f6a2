/*
 * Writes the plugin's YAML files on first start: config.yml with the list of protected worlds and
 * plugin-wide settings, then one "<world>.yml" per listed world holding new-player, logging and
 * anti-grief switches. The constructor runs setupConfiguration immediately, so building a Config
 * creates any missing files as a side effect. Existence is checked with File objects at fixed
 * "plugins/SafeWorld/" paths, while reading and writing go through clsConfiguration. A file that
 * already exists is never rewritten, so defaults added here do not reach files created earlier.
 */
package me.dralelor.safeworld;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.dralelor.safeworld.Utilities.clsConfiguration;

public class Config
{
	private SafeWorld plugin;
	/**
	 * The existence test below uses this path, so it has to name the same file clsConfiguration
	 * writes for "config.yml"; otherwise the defaults block would run, and reset Worlds, on every
	 * start.
	 */
	public static File configfile = new File("plugins/SafeWorld/config.yml");
	public String[] worlds;
	private clsConfiguration config = null;
	private clsConfiguration worldconfig = null;
	/**
	 * Reassigned on each pass of the world loop, so after construction it names the file of the
	 * last listed world, or stays null when the list is empty.
	 */
	public static File worldfile = null;
	
    public Config(SafeWorld plugin) {
        this.plugin = plugin;
        setupConfiguration();
    }
    
    /**
     * SETUP CONFIGURATIONS
     */
    
	private void setupConfiguration() 
	{
		config = new clsConfiguration(plugin, "config.yml");
		
		// Defaults are written only when config.yml is absent; an existing file keeps whatever
		// keys and values it already has.
		if(!configfile.exists())
		{
			String[] list = new String[] { "world", "world_nether" };
			
			// Worlds is stored with set rather than addDefault, so it is a real value even before
			// copyDefaults runs.
			config.GetConfig().set("Worlds", Arrays.asList(list) );
			config.GetConfig().addDefault("PluginSettings.NotifyOnNewVersion", true);
			config.GetConfig().addDefault("PluginSettings.MinutesBetweenNotifications", 5);
			config.GetConfig().addDefault("GlobalLogs.ArchiveOnKiloByteSize", 200);
			
			// copyDefaults(true) copies the registered defaults into the values, which is what
			// lets SaveConfig write them to disk alongside Worlds.
			config.GetConfig().options().copyDefaults(true);
			config.SaveConfig();
		}
	
		// Generate the default world configurations, if they don't already exist.
		List<String> worlds = config.GetConfig().getStringList("Worlds");
		
		// Each listed name maps to "plugins/SafeWorld/<name>.yml"; an empty Worlds list creates no
		// world files.
		for(String s: worlds)
		{
			worldfile = new File("plugins/SafeWorld/" + s + ".yml");
			// The clsConfiguration is built for every listed world, but it is only written to when
			// the world's file is missing.
			worldconfig = new clsConfiguration(plugin, s + ".yml");
			
            if(!worldfile.exists())
            {
            	// Cmd_PassCode reads EnableNewPlayerControl and the Passcode entries back from
            	// this file to decide who may use /passcode and which groups to swap.
            	worldconfig.GetConfig().addDefault("NewPlayerControl.EnableNewPlayerControl", true);
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Passcode.RandomizePasscode", true);
            	// Starting code for every new world file; Cmd_PassCode replaces it with a random
            	// value after the first successful use while RandomizePasscode stays true.
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Passcode.Code", 4972);
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Passcode.NewPlayerGroup", "New");
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Passcode.RankToGroup", "Member");
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Passcode.FreezeNewPlayer", false);
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Restrictions.NoBuild", true);
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Restrictions.NoSwitches", true);
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Restrictions.NoDoors", false);
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Restrictions.NoContainers", true);
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Restrictions.NoDrop", true);
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Restrictions.NoPickUp", true);
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Restrictions.NoChat", false);
            	worldconfig.GetConfig().addDefault("NewPlayerControl.Restrictions.NoKillMobs", true);
            	
            	worldconfig.GetConfig().addDefault("GlobalLogs.FlintAndSteelUse", true);
            	worldconfig.GetConfig().addDefault("GlobalLogs.FireBlockUse", true);
            	worldconfig.GetConfig().addDefault("GlobalLogs.LavaBucketUse", true);
            	worldconfig.GetConfig().addDefault("GlobalLogs.LavaUse", true);
            	worldconfig.GetConfig().addDefault("GlobalLogs.WaterBucketUse", true);
            	worldconfig.GetConfig().addDefault("GlobalLogs.WaterUse", true);
            	worldconfig.GetConfig().addDefault("GlobalLogs.ObsidianPlacement", true);
            	worldconfig.GetConfig().addDefault("GlobalLogs.BedrockPlacement", true);
            	worldconfig.GetConfig().addDefault("GlobalLogs.TNTPlacement", true);
            	worldconfig.GetConfig().addDefault("GlobalLogs.Chat", true);
            	worldconfig.GetConfig().addDefault("GlobalLogs.CommandUse", true);
            	
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoFirespread", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoFlintAndSteelUse", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoFireUse", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoLavaFlow", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoLavaBucketUse", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoLavaUse", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoWaterFlow", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoWaterBucketUse", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoWaterUse", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoTNTBlockDamage", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoTNTUse", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoBedrock", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoObsidian", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoEnderGrief", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoCreaperGrief", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoGhastFireballGrief", true);
            	worldconfig.GetConfig().addDefault("AntiGriefMeasures.NoEnderDragonGrief", true);
            	
            	worldconfig.GetConfig().options().copyDefaults(true);
            	// Saving here creates the world file, so later starts skip this block for that
            	// world.
            	worldconfig.SaveConfig();
            }
		}
	}
}
