// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plug-in's plugin.yml: its name, version, main class and commands. */
public class PluginDescriptionFile
{
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, String> commands = new LinkedHashMap<String, String>();

	public PluginDescriptionFile(String name, String version, String main)
	{
		this.name = name;
		this.version = version;
		this.main = main;
	}

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream)
	{
		Map<String, Object> yml = (Map<String, Object>) new Yaml().load(stream);
		this.name = String.valueOf(yml.get("name"));
		this.version = String.valueOf(yml.get("version"));
		this.main = String.valueOf(yml.get("main"));
		Object declared = yml.get("commands");
		if (declared instanceof Map)
		{
			for (Map.Entry<String, Object> command : ((Map<String, Object>) declared).entrySet())
			{
				Object usage = command.getValue() instanceof Map ? ((Map<String, Object>) command.getValue()).get("usage") : null;
				commands.put(command.getKey(), usage == null ? null : usage.toString());
			}
		}
	}

	public String getName() { return name; }

	public String getVersion() { return version; }

	public String getFullName() { return name + " v" + version; }

	public String getMain() { return main; }

	/** Each command's name and its usage line. */
	public Map<String, String> getCommands() { return commands; }
}
