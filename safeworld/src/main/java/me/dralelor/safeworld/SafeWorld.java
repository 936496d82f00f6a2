/*
 * Plugin entry point that wires the pieces together at enable time: it requires Vault and a
 * registered Permission provider, then creates the default config files through Config, registers
 * the listener and the two command executors, and schedules the update-report and log-archive
 * tasks. The Vault permission handle is kept in a static field that command code reads directly,
 * so it is set before the executors are registered. A missing Vault or permission provider
 * disables the plugin and returns before the remaining steps.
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

public class SafeWorld extends JavaPlugin 
{
	private Logger log;
	private PluginDescriptionFile description;
	public static Permission perms = null;
	private String prefix;
	private Config config;
	
	@Override
	public void onEnable() 
	{
		// Get some important components of our plugin.
		this.log = Logger.getLogger("Minecraft");
		this.description = getDescription();
		this.prefix = "[" + this.description.getName() + "] ";
		
		PluginManager pm = getServer().getPluginManager();
		
		// Check if Vault can be found
		if (pm.getPlugin("Vault") == null) 
		{
			// disablePlugin does not end this method, so the return below is what stops the rest
			// of the setup.
			getServer().getPluginManager().disablePlugin(this);
			
			log("Vault Not Found.");
			return;
		}
		
		// Must run before any command, since Cmd_PassCode calls SafeWorld.perms directly.
		if (!setupPermissions())
		{
			getServer().getPluginManager().disablePlugin(this);
			
			log("No permission plugin found.");
			return;
		}
		// Creates config.yml and the per-world files before the listener and commands that read
		// them are registered.
		setupConfiguration();
		registerEvents();
		
		getCommand("passcode").setExecutor(new Cmd_PassCode(this));
		getCommand("sw").setExecutor(new Cmd_Reload(this));
		
		// Use the configured interval between update notifications, if it is valid.
		if(this.getConfig().getString("PluginSettings.MinutesBetweenNotifications") != null && this.getConfig().getInt("PluginSettings.MinutesBetweenNotifications") >= 1)
		{
			 // Timings are in server ticks at 20 per second: 600 ticks delays the first run by 30
			 // seconds, and 1200 ticks is one minute.
			 getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Task_ReportUpdates(this), 600L, (1200 * this.getConfig().getInt("PluginSettings.MinutesBetweenNotifications")));
		}
		else
		{
			// Otherwise check every minute.
			getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Task_ReportUpdates(this), 600L, 1200L);
		}
		
		// Log archiving, so that size shouldn't get too big
		getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Task_ArchiveLogs(this), 600L, 1200L);
		
		// Start Metrics
		if(!startmetrics()) log("Failed to hook into Metrics");
	}
	
	/**
	 * Happens when the plugin is disabled.
	 */
	@Override
	public void onDisable()
	{
		this.log("disabled " + description.getFullName());
	}
	
	/**
	 * Logging
	 */
	public void log(String s) 
	{
		// Relies on the logger and prefix set at the start of onEnable, so it can only be used
		// after that point; each message reads "[<plugin name>] " followed by the text.
		this.log.info(this.prefix + s);
	}
	
	/**
	 * Register all of our events.
	 */
	private void registerEvents()
	{
		new Listener_AntiGriefLoggingNewPlayer(this);
	}
	
	/**
	 * Set Up Configuration File
	 */
	private void setupConfiguration() 
	{
		this.config = new Config(this);
	}
	
	/**
	 * Permissions Setup
	 */
	private boolean setupPermissions()
	{
		// Looks up whichever plugin registered Vault's Permission service; false from here means
		// none did.
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		if(rsp == null) return false;
		perms = rsp.getProvider();
		return perms != null;
	}
	
	/**
	 * Returns the Config made in setupConfiguration, or null if onEnable stopped before that step.
	 */
	public Config interactConfig()
	{
		return this.config;
	}
	
	/**
	 * Start Metrics
	 */
	private boolean startmetrics()
	{
		log("Hooking Metrics");
		
		// The plotters below query this object whenever Metrics asks for values, not once at
		// setup.
		final FileConfiguration config = this.getConfig();
		
		try 
		{
			Metrics metrics = new Metrics(this);
			final Metrics.Graph notifyonnewversion = metrics.createGraph("Notify On New Version ON/OFF");
			
			// The On and Off plotters are complements: for any setting exactly one returns 1, so
			// the graph counts servers with notifications on against those with them off.
			notifyonnewversion.addPlotter(new Metrics.Plotter("On") 
			{
				@Override
				public int getValue()
				{
					if(config.getBoolean("PluginSettings.NotifyOnNewVersion"))
						return 1;
					else
						return 0;
				}
					
			});
	
			notifyonnewversion.addPlotter(new Metrics.Plotter("Off") 
			{
				@Override
				public int getValue()
				{
					if(!config.getBoolean("PluginSettings.NotifyOnNewVersion"))
						return 1;
					else
						return 0;
				}
					
			});
			
			metrics.addGraph(notifyonnewversion);
			
			return metrics.start();
		} 
		catch (Exception e) 
		{
			// Any exception from Metrics becomes false, which onEnable turns into a single log
			// line; the plugin stays enabled.
			return false;
		}
	}
}
