package me.dralelor.safeworld.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import me.dralelor.safeworld.SafeWorld;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One settings file in the plugin's folder, plugins/SafeWorld/<fileName>, read fresh from disk when
 * built. A missing file gives empty settings.
 */
public class clsConfiguration
{
	private File file;
	private FileConfiguration config;
	
	public clsConfiguration(SafeWorld plugin, String fileName)
	{
		this.file = new File(plugin.getDataFolder(), fileName);
		this.config = YamlConfiguration.loadConfiguration(this.file);
	}
	
	public FileConfiguration GetConfig()
	{
		return this.config;
	}
	
	public void SaveConfig()
	{
		try
		{
			this.config.save(this.file);
		}
		catch (IOException e)
		{
			Logger.getLogger("Minecraft").warning("[SafeWorld] Could not save " + this.file + ": " + e.getMessage());
		}
	}
}
