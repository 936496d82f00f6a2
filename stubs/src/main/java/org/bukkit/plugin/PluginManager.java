// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager
{
	private final Server server;
	private final List<Plugin> plugins = new CopyOnWriteArrayList<Plugin>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	public PluginManager(Server server) { this.server = server; }

	public void addPlugin(Plugin plugin) { plugins.add(plugin); }

	public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

	/** The plug-in of that name, enabled or not; null when there is none. */
	public Plugin getPlugin(String name)
	{
		for (Plugin plugin : plugins)
			if (plugin.getDescription().getName().equals(name)) return plugin;
		return null;
	}

	public void enablePlugin(Plugin plugin)
	{
		try
		{
			plugin.setEnabled(true);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(server.out());
			disablePlugin(plugin);
		}
	}

	/** Runs onDisable and drops the plug-in's listeners and tasks. */
	public void disablePlugin(Plugin plugin)
	{
		if (!plugin.isEnabled()) return;
		for (Handler handler : handlers)
			if (handler.plugin == plugin) handlers.remove(handler);
		server.getScheduler().cancelTasks(plugin);
		plugin.setEnabled(false);
	}

	/** Finds the listener's @EventHandler methods; each takes one event class. */
	public void registerEvents(Listener listener, Plugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
		{
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1)
				handlers.add(new Handler(plugin, listener, method));
		}
	}

	/** Hands the event to each handler of its class, in the order they were registered. */
	public void callEvent(Event event)
	{
		for (Handler handler : handlers)
		{
			if (handler.method.getParameterTypes()[0] != event.getClass()) continue;
			try
			{
				handler.method.invoke(handler.listener, event);
			}
			catch (InvocationTargetException e)
			{
				server.out().println("Could not pass " + event.getEventName() + " to " + handler.plugin.getDescription().getFullName());
				e.getCause().printStackTrace(server.out());
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace(server.out());
			}
		}
	}

	private static class Handler
	{
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method)
		{
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}
}
