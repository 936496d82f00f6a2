// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.command;

public class Command
{
	private final String name;
	protected final String usage;

	public Command(String name, String usage)
	{
		this.name = name;
		this.usage = usage;
	}

	public String getName() { return name; }
}
