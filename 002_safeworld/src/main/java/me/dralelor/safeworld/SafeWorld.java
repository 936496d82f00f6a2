/*
 * Plugin entry point for a Bukkit server. On enable it builds a log prefix, loads config defaults,
 * registers the listeners and looks up a Vault permission provider. Only if a provider is found
 * does it bind the passcode and sw commands; otherwise the plugin disables itself.
 */
package me.dralelor.safeworld;

import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class SafeWorld extends JavaPlugin {

	private Logger log;
	private PluginDescriptionFile description;
	/**
	 * Static so other classes can reach the provider without a plugin reference; stays null until
	 * setupPermissions succeeds.
	 */
	public static Permission perms = null;
	private String prefix;
	private Config config;

	public void onEnable() {
		log = Logger.getLogger("Minecraft");
		description = this.getDescription();
		// For a plugin named SafeWorld this yields "[SafeWorld] ", prepended to every log message.
		prefix = "[" + description.getName() + "] ";

		setupConfiguration();
		registerEvents();
		// On failure the method returns before the command executors are bound.
		if (!setupPermissions()) {
			getServer().getPluginManager().disablePlugin(this);
			log("No permission plugin found.");
			return;
		}
		getCommand("passcode").setExecutor(new Cmd_PassCode(this));
		getCommand("sw").setExecutor(new Cmd_Reload(this));
	}

	public void onDisable() {
		// Relies on description having been set in onEnable.
		log("disabled " + description.getFullName());
	}

	public void log(String message) {
		log.info(prefix + message);
	}

	private void registerEvents() {
		new Listener_NewPlayerPassCode(this);
		new Listener_LogPlayerActions(this);
		new Listener_NewPlayerRestrictions(this);
		new Listener_AntiGrief(this);
	}

	private void setupConfiguration() {
		config = new Config(this);
	}

	private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
		// No permission provider registered with Vault
		if (rsp == null) {
			return false;
		}
		perms = rsp.getProvider();
		// A registration can exist yet return a null provider, so this is checked too.
		return perms != null;
	}

	/**
	 * Returns the Config created in onEnable; null if called before enable.
	 */
	public Config interactConfig() {
		return config;
	}
}
