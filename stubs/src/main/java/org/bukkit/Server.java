// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** The running server: its plug-ins, worlds and players. What the plug-ins tell anyone is printed to out. */
public class Server
{
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, World> worlds = new ConcurrentHashMap<String, World>();
	private final List<Player> players = new CopyOnWriteArrayList<Player>();

	public Server(PrintStream out)
	{
		this.out = out;
		Bukkit.setServer(this);
	}

	public PrintStream out() { return out; }

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	public ServicesManager getServicesManager() { return servicesManager; }

	/** The world of that name, made on first use. */
	public World getWorld(String name) { return worlds.computeIfAbsent(name, World::new); }

	public Player[] getOnlinePlayers() { return players.toArray(new Player[0]); }

	public void addPlayer(Player player) { players.add(player); }

	/** Null when nobody of that name is online. */
	public Player getPlayer(String name)
	{
		for (Player player : players)
			if (player.getName().equals(name)) return player;
		return null;
	}

	/** Prints a message sent to someone, without its colour codes. */
	public void tell(String to, String message) { out.println("[to " + to + "] " + ChatColor.stripColor(message)); }

	/** Runs a command line such as "sw reload" for the sender, as the plug-in that declares it. */
	public boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		String[] words = commandLine.trim().split("\\s+");
		for (Plugin plugin : pluginManager.getPlugins())
		{
			PluginCommand command = plugin.isEnabled() ? ((JavaPlugin) plugin).getCommand(words[0].toLowerCase()) : null;
			if (command == null) continue;
			try
			{
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			catch (RuntimeException e)
			{
				out.println("Unhandled exception executing command '" + commandLine + "'");
				e.printStackTrace(out);
				return false;
			}
		}
		sender.sendMessage("Unknown command.");
		return false;
	}
}
