// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.plugin;

public interface Plugin
{
	PluginDescriptionFile getDescription();

	boolean isEnabled();

	/** Enabling runs onEnable, disabling runs onDisable. */
	void setEnabled(boolean enabled);
}
