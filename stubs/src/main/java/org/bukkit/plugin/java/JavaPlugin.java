// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in's main class; its settings are plugins/<name>/config.yml. */
public class JavaPlugin implements Plugin
{
	private Server server;
	private PluginDescriptionFile description;
	private boolean enabled;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

	/** Called by the server once it has loaded the class. */
	public final void initialize(Server server, PluginDescriptionFile description)
	{
		this.server = server;
		this.description = description;
		for (Map.Entry<String, String> command : description.getCommands().entrySet())
			commands.put(command.getKey(), new PluginCommand(command.getKey(), command.getValue()));
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public final boolean isEnabled() { return enabled; }

	public final void setEnabled(boolean enable)
	{
		if (enabled == enable) return;
		enabled = enable;
		if (enable) onEnable();
		else onDisable();
	}

	public final PluginDescriptionFile getDescription() { return description; }

	public final Server getServer() { return server; }

	public File getDataFolder() { return new File("plugins", description.getName()); }

	/** Null for a command that plugin.yml does not declare. */
	public PluginCommand getCommand(String name) { return commands.get(name); }

	public FileConfiguration getConfig()
	{
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml")); }

	public void saveConfig()
	{
		try
		{
			getConfig().save(new File(getDataFolder(), "config.yml"));
		}
		catch (IOException e)
		{
			Logger.getLogger("Minecraft").severe("Could not save config.yml of " + description.getName() + ": " + e.getMessage());
		}
	}
}
