// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.command;

/** A command from a plug-in's plugin.yml. */
public class PluginCommand extends Command
{
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) { super(name, usage); }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	/** Runs the executor; when it returns false the sender is shown the usage, as a server does. */
	public boolean execute(CommandSender sender, String label, String[] args)
	{
		boolean done = executor != null && executor.onCommand(sender, this, label, args);
		if (!done && usage != null)
		{
			for (String line : usage.replace("<command>", label).split("\n"))
				sender.sendMessage(line);
		}
		return done;
	}
}
