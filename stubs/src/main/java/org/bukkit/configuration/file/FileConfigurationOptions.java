// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.configuration.file;

public class FileConfigurationOptions
{
	private boolean copyDefaults;

	public FileConfigurationOptions copyDefaults(boolean value)
	{
		copyDefaults = value;
		return this;
	}

	public boolean copyDefaults() { return copyDefaults; }
}
