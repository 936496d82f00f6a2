/*
 * Starts and stops the plugin. On enable it requires Vault and a permission provider, then builds
 * the config, the event listener, the two command executors, two repeating background tasks and a
 * metrics report; if either requirement is missing it disables itself and logs why. Config writes
 * its defaults before anything else is created, and getConfig is read afterwards for the notify
 * interval and by every metrics plotter. Other classes share the static perms handle, set during
 * startup, and the Config returned by interactConfig. Every graph in startmetrics turns a config
 * flag into a 1 or 0.
 */
package me.dralelor.safeworld;

import java.util.logging.Logger;

import me.dralelor.safeworld.Commands.Cmd_PassCode;
import me.dralelor.safeworld.Commands.Cmd_Reload;
import me.dralelor.safeworld.Listeners.Listener_AntiGriefLoggingNewPlayer;
import me.dralelor.safeworld.Tasks.Task_ArchiveLogs;
import me.dralelor.safeworld.Tasks.Task_ReportUpdates;
import me.dralelor.safeworld.Utilities.Metrics;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit instantiates this class and calls onEnable and onDisable; the fields below are filled in
 * by onEnable and stay null if it never runs.
 */
public class SafeWorld extends JavaPlugin {
	
//Variables
	private Logger log;
	private PluginDescriptionFile description;
	/**
	 * Public and static so other classes can reach the Vault permission service without a plugin
	 * reference; it stays null until setupPermissions finds a provider.
	 */
	public static Permission perms = null;
	
	//Prefix sent with console logs
	private String prefix;
	
	//This is the one and only config file
	private Config config;
	
	//Main plugin startup
	public void onEnable()
	{
	    // Messages go to the logger named "Minecraft" with the prefix added by log, not to the
	    // plugin's own logger.
	    log = Logger.getLogger("Minecraft");
	    
	//Setup the plugin description
	    description = this.getDescription();
	    // For a plugin whose description name is SafeWorld the prefix becomes "[SafeWorld] ", and
	    // log prepends it to every message. It is set before the Vault check, so the failure
	    // messages below are prefixed too.
	    prefix = ("[" + description.getName() + "] ");
	    
	//Lets check if we have the dependent plugins
	    PluginManager pm = this.getServer().getPluginManager();
	    // Vault is found by plugin name only; whether a permission service is actually registered
	    // is checked next.
	    if (pm.getPlugin("Vault") != null)
	    {
	    //Plugin Setup
		    if (!setupPermissions())
		    {
		    	// Disabling first and returning right after keeps the config, listener, commands
		    	// and tasks from being set up; log still works here because log and prefix were
		    	// assigned above.
		    	this.getServer().getPluginManager().disablePlugin(this);
		    	log("No permission plugin found.");
		    	return;
		    }
		    // Runs before the listener, commands and tasks are created, so the config file and its
		    // defaults are complete before any of them, or the interval check below, reads a
		    // setting.
		    setupConfiguration();
	    //Register events
		    registerEvents();
	    //Register the commands
	    	getCommand("passcode").setExecutor(new Cmd_PassCode(this));
	    	getCommand("sw").setExecutor(new Cmd_Reload(this));
	    	
	    	
	    	// The configured interval is used only when the key is present and at least 1; zero,
	    	// negative or missing values fall through to the one-minute period, and so does a
	    	// non-number, which getInt reads as 0.
	    	if(this.getConfig().getString("PluginSettings.MinutesToNotify") != null && this.getConfig().getInt("PluginSettings.MinutesToNotify") >= 1)
	    	{
	    		// Periods are in server ticks at 20 per second, so 1200 ticks is one minute: a
	    		// setting of 5 gives 1200 * 5 = 6000 ticks. The first run waits 600 ticks, or 30
	    		// seconds, and the task runs off the main server thread.
	    		this.getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Task_ReportUpdates(this), 600L, (1200 * this.getConfig().getInt("PluginSettings.MinutesToNotify")));
	    	}
	    	else
	    	{
	    		// Fallback period of 1200 ticks, one run a minute.
	    		this.getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Task_ReportUpdates(this), 600L, 1200L);
	    	}
	    		    	
	    //Setup auto archive logs
	    	this.getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Task_ArchiveLogs(this), 600L, 1200L);
	    	
	    //Start Metrics
	    	if (!startmetrics())
	    	{
	    		log("Failed to hook into Metrics");
	    	}
	    	
	    }
	    else
	    {
	        // Without Vault nothing is set up; the log call after disabling still works because
	        // the prefix is already set.
	        this.getServer().getPluginManager().disablePlugin(this);
			log("Vault Not Found.");
	    }
	}
 
	//Main plugin shutdown
	public void onDisable()
	{       
		// Disabling from inside onEnable also leads here, and description is assigned before
		// either disable path, so it is set on those routes too.
		log("disabled " +  description.getFullName());
	}
	 
	//A quick way to send logs
	public void log(String message)
	{
	    // Must only be called after onEnable has assigned log and prefix; messages go out at info
	    // level.
	    log.info(prefix + message);
	}
	 
	//Register the events to listen for
	private void registerEvents()
	{
		// The new listener is not stored or passed to the plugin manager here, so any registration
		// has to happen inside its own constructor, which receives this plugin.
		new Listener_AntiGriefLoggingNewPlayer(this);
	}
	
	//Setup the configuration file if needed
	private void setupConfiguration()
	{
		// Constructing Config writes the defaults and runs the archive-size migration at once; the
		// instance is kept for interactConfig.
		config = new Config(this);
	}
	
	//Setup Permissions
	private boolean setupPermissions()
	{
		// Asks the Bukkit services manager for whichever plugin registered Vault's Permission
		// service; null means no permission plugin provided one.
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		if (rsp == null) return false;
        // perms is only assigned here, so it stays null on the early return above.
        perms = rsp.getProvider();
        return (perms != null);
	}
	
	//Interact with the config
	public Config interactConfig()
	{
		// Null if onEnable stopped before setupConfiguration, for example when Vault or a
		// permission provider was missing.
		return config;
	}
	
	//Start Metrics
	private boolean startmetrics() 
	{
		
		log("Hooking Metrics");
		// Declared final so the anonymous plotters can capture it; each one reads its key from
		// this object when asked for a value, not when it is created.
		final FileConfiguration config = this.getConfig();
		
		try
		{
		    // Inside the try because construction can throw; any exception makes startmetrics
		    // return false.
		    Metrics metrics = new Metrics(this);

		    // On and Off read the same flag with opposite tests, so one of them is always 1 and
		    // the other 0.
		    Metrics.Graph NewPlayerSettingsONOFF = metrics.createGraph("NewPlayerSettings ON/OFF");

		    //Add the Plotters
		    NewPlayerSettingsONOFF.addPlotter(new Metrics.Plotter("On") {

		            @Override
		            public int getValue() {
		            	if(config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    NewPlayerSettingsONOFF.addPlotter(new Metrics.Plotter("Off") {

		            @Override
		            public int getValue() {
		            	if(!config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });

		    //Create Graph
		    Metrics.Graph NewPlayerSettings = metrics.createGraph("NewPlayerSettings");
		    
		    //Now add the plotters
		    NewPlayerSettings.addPlotter(new Metrics.Plotter("RandomizePasscode") {

		            @Override
		            public int getValue() {
		            	// Every plotter in this graph also requires EnableNewPlayerControl, so a
		            	// setting counts only while new-player control is on: RandomizePasscode
		            	// true with control off reports 0.
		            	if(config.getBoolean("NewPlayerControl.Passcode.RandomizePasscode") && config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    NewPlayerSettings.addPlotter(new Metrics.Plotter("FreezeNewPlayer") {

		            @Override
		            public int getValue() {
		            	if(config.getBoolean("NewPlayerControl.Passcode.FreezeNewPlayer") && config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    NewPlayerSettings.addPlotter(new Metrics.Plotter("NoBuild") {

		            @Override
		            public int getValue() {
		            	// NoBuild is true by default, so a fresh config with control enabled
		            	// reports 1 here.
		            	if(config.getBoolean("NewPlayerControl.Restrictions.NoBuild") && config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    NewPlayerSettings.addPlotter(new Metrics.Plotter("NoSwitches") {

		            @Override
		            public int getValue() {
		            	if(config.getBoolean("NewPlayerControl.Restrictions.NoSwitches") && config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    NewPlayerSettings.addPlotter(new Metrics.Plotter("NoDoors") {

		            @Override
		            public int getValue() {
		            	// NoDoors defaults to false, so this plotter reports 0 unless the server
		            	// turned it on, even with control enabled.
		            	if(config.getBoolean("NewPlayerControl.Restrictions.NoDoors") && config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    NewPlayerSettings.addPlotter(new Metrics.Plotter("NoContainers") {

		            @Override
		            public int getValue() {
		            	if(config.getBoolean("NewPlayerControl.Restrictions.NoContainers") && config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    NewPlayerSettings.addPlotter(new Metrics.Plotter("NoDrop") {

		            @Override
		            public int getValue() {
		            	if(config.getBoolean("NewPlayerControl.Restrictions.NoDrop") && config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    NewPlayerSettings.addPlotter(new Metrics.Plotter("NoPickup") {

		            @Override
		            public int getValue() {
		            	// The plotter label is NoPickup but the key read is NoPickUp; the key must
		            	// match the one Config registers, while the label is only what the graph
		            	// shows.
		            	if(config.getBoolean("NewPlayerControl.Restrictions.NoPickUp") && config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    NewPlayerSettings.addPlotter(new Metrics.Plotter("NoChat") {

		            @Override
		            public int getValue() {
		            	if(config.getBoolean("NewPlayerControl.Restrictions.NoChat") && config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    NewPlayerSettings.addPlotter(new Metrics.Plotter("NoKillMobs") {

		            @Override
		            public int getValue() {
		            	if(config.getBoolean("NewPlayerControl.Restrictions.NoKillMobs") && config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });

		    //Graph
		    Metrics.Graph LogsUsed = metrics.createGraph("Whats Being Logged");
		    //Now add the plotters
		    LogsUsed.addPlotter(new Metrics.Plotter("FlintAndSteelUse") {

		            @Override
		            public int getValue() {
		            	// With the Config defaults all true, a fresh install reports 1 for every
		            	// plotter in this graph.
		            	if(config.getBoolean("GlobalLogs.FlintAndSteelUse"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    LogsUsed.addPlotter(new Metrics.Plotter("FireBlockUse") {
		    	 
	            @Override
	            public int getValue() {
	            	if(config.getBoolean("GlobalLogs.FireBlockUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }

	    });
		    LogsUsed.addPlotter(new Metrics.Plotter("LavaBucketUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("GlobalLogs.LavaBucketUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }

		    });
		    LogsUsed.addPlotter(new Metrics.Plotter("LavaUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("GlobalLogs.LavaUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
    
		    });
		    LogsUsed.addPlotter(new Metrics.Plotter("WaterBucketUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("GlobalLogs.WaterBucketUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    LogsUsed.addPlotter(new Metrics.Plotter("WaterUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("GlobalLogs.WaterUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    LogsUsed.addPlotter(new Metrics.Plotter("ObsidianPlacement") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("GlobalLogs.ObsidianPlacement"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    LogsUsed.addPlotter(new Metrics.Plotter("BedrockPlacement") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("GlobalLogs.BedrockPlacement"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    LogsUsed.addPlotter(new Metrics.Plotter("TNTPlacement") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("GlobalLogs.TNTPlacement"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    LogsUsed.addPlotter(new Metrics.Plotter("Chat") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("GlobalLogs.Chat"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    LogsUsed.addPlotter(new Metrics.Plotter("CommandUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("GlobalLogs.CommandUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    
		    //Graph
		    Metrics.Graph AntiGirefMeasures = metrics.createGraph("Anti Grief Measures");
		    //Now add the plotters
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoFirespread") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoFirespread"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoFlintAndSteelUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoFlintAndSteelUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoFireUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoFireUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoLavaFlow") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoLavaFlow"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoLavaBucketUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoLavaBucketUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoLavaUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoLavaUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoWaterFlow") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoWaterFlow"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoWaterBucketUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoWaterBucketUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoWaterUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoWaterUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoTNTBlockDamage") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoTNTBlockDamage"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoTNTUse") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoTNTUse"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoBedrock") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoBedrock"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoObsidian") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoObsidian"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoEnderGrief") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoEnderGrief"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoCreaperGrief") {

	            @Override
	            public int getValue() {
	            	// The key is spelled NoCreaperGrief to match the key Config registers; any
	            	// other spelling would read a key with no default, and getBoolean would return
	            	// false.
	            	if(config.getBoolean("AntiGriefMeasures.NoCreaperGrief"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoGhastFireballGrief") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoGhastFireballGrief"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    AntiGirefMeasures.addPlotter(new Metrics.Plotter("NoEnderDragonGrief") {

	            @Override
	            public int getValue() {
	            	if(config.getBoolean("AntiGriefMeasures.NoEnderDragonGrief"))
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }
		    });
		    
		    // A paired graph built like the first one, so exactly one of On and Off reports 1.
		    Metrics.Graph NotifyOnNewVersion = metrics.createGraph("Notify On New Version ON/OFF");

		    //Add the Plotters
		    NotifyOnNewVersion.addPlotter(new Metrics.Plotter("On") {

		            @Override
		            public int getValue() {
		            	if(config.getBoolean("PluginSettings.NotifyOnNewVersion"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });
		    NotifyOnNewVersion.addPlotter(new Metrics.Plotter("Off") {

		            @Override
		            public int getValue() {
		            	if(!config.getBoolean("PluginSettings.NotifyOnNewVersion"))
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }

		    });

		    // Each graph is handed to metrics before start is called.
		    metrics.addGraph(NewPlayerSettingsONOFF);
		    metrics.addGraph(NewPlayerSettings);
		    metrics.addGraph(LogsUsed);
		    metrics.addGraph(AntiGirefMeasures);
		    metrics.addGraph(NotifyOnNewVersion);

		    // The boolean from start becomes the result for onEnable: true counts as hooked, false
		    // leads to the failure log.
		    return metrics.start();
		}
		catch (Exception e) 
		{
			// Any exception while building graphs or starting reports failure instead of stopping
			// the plugin from enabling.
			return false;
		}
	}
	
}
