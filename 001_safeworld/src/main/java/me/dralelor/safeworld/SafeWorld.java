/*
 * Bukkit plugin entry point that, on enable, builds a log prefix, loads configuration, registers
 * four listeners, then requires a Vault permission provider before wiring the passcode and sw
 * commands and starting metrics. Listeners and commands receive this instance, reaching the config
 * through interactConfig and permissions through the static perms field.
 */
package me.dralelor.safeworld;

import java.io.IOException;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 
 * Main Class
 *
 */
public class SafeWorld extends JavaPlugin {
	// Logger
	private Logger log;
	// Description File
	private PluginDescriptionFile description;
	// Vault
	public static Permission perms = null;
	// Logger Prefix
	private String prefix;
	// Configuration handler
	private Config config;
	
	public void onEnable(){
		log = Logger.getLogger("Minecraft");
		description = this.getDescription();
		// A plugin named SafeWorld gives "[SafeWorld] ", which log prepends to every message.
		prefix = "[" +this.description.getName() + "] ";
		this.setupConfiguration();
		this.registerEvents();
		// Listeners are registered before this check, so they are constructed even when the plugin
		// is then disabled.
		if (!this.setupPermissions()) {
			this.getServer().getPluginManager().disablePlugin(this);
			this.log("No permission plugin found.");
			// Returning skips command registration and metrics for a disabled plugin.
			return;
		}
		this.getCommand("passcode").setExecutor(new Cmd_PassCode(this));
		this.getCommand("sw").setExecutor(new Cmd_Reload(this));
		
		// An IOException from metrics is swallowed, so startup still completes without it.
		try {
		    MetricsLite metrics = new MetricsLite(this);
		    metrics.start();
		} catch (IOException e) {
		    // ignored
		}
	}

	@Override
	public void onDisable() {
		this.log("disabled " + this.description.getFullName());
		
	}
	
	public void log(String message){
		log.info(this.prefix + message);
	}
	
	private void registerEvents() {
		new Listener_NewPlayerPassCode(this);
		new Listener_LogPlayerActions(this);
		new Listener_NewPlayerRestrictions(this);
		new Listener_AntiGrief(this);
	}
	
	private void setupConfiguration(){
		this.config = new Config(this);
	}
	
	/**
	 * perms stays null when no Vault permission provider is registered; onEnable then disables
	 * the plugin.
	 */
	private boolean setupPermissions(){
		RegisteredServiceProvider<Permission> rsp = this.getServer().getServicesManager().getRegistration(Permission.class);
		if (rsp == null) {
			return false;
		}
        perms = rsp.getProvider();
        if(perms != null) {
			return true;
        } else {
		    return false;
        }
	}
	
	public Config interactConfig(){
		return this.config;
	}
}
