package me.dralelor.safeworld.Utilities;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Usage metrics: reports the plugin's name, version and each graph's plotter values to a stats server by
 * HTTP POST, at once and then every 10 minutes. The server's address and a switch to turn reporting off
 * are kept in plugins/Metrics/config.yml, made on first use with reporting on and no address.
 */
public class Metrics
{
	private static final long REPORT_TICKS = 10 * 1200L;
	private final JavaPlugin plugin;
	private final YamlConfiguration settings;
	private final List<Graph> graphs = new ArrayList<Graph>();
	
	public Metrics(JavaPlugin plugin) throws IOException
	{
		this.plugin = plugin;
		File settingsfile = new File(plugin.getDataFolder().getParentFile(), "Metrics/config.yml");
		this.settings = YamlConfiguration.loadConfiguration(settingsfile);
		this.settings.addDefault("report", true);
		this.settings.addDefault("address", "");
		if(!settingsfile.exists())
		{
			this.settings.options().copyDefaults(true);
			this.settings.save(settingsfile);
		}
	}
	
	public Graph createGraph(String name)
	{
		return new Graph(name);
	}
	
	public void addGraph(Graph graph)
	{
		this.graphs.add(graph);
	}
	
	/**
	 * Schedules the reports. False when reporting is off or no address is set.
	 */
	public boolean start()
	{
		final String address = this.settings.getString("address");
		if(!this.settings.getBoolean("report") || address == null || address.isEmpty()) return false;
		
		plugin.getServer().getScheduler().scheduleAsyncRepeatingTask(plugin, new Runnable()
		{
			public void run()
			{
				try
				{
					report(address);
				}
				catch (IOException e)
				{
					// The next report is tried all the same.
					Logger.getLogger("Minecraft").info("[Metrics] Could not report to " + address + ": " + e);
				}
			}
		}, 0L, REPORT_TICKS);
		return true;
	}
	
	private void report(String address) throws IOException
	{
		StringBuilder data = new StringBuilder();
		data.append("plugin=").append(encode(plugin.getDescription().getName()));
		data.append("&version=").append(encode(plugin.getDescription().getVersion()));
		for(Graph graph : this.graphs)
		{
			for(Plotter plotter : graph.plotters)
			{
				data.append('&').append(encode(graph.name + "." + plotter.name)).append('=').append(plotter.getValue());
			}
		}
		
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream body = connection.getOutputStream();
		body.write(data.toString().getBytes("UTF-8"));
		body.close();
		int status = connection.getResponseCode();
		connection.disconnect();
		if(status != HttpURLConnection.HTTP_OK) throw new IOException("the server answered " + status);
	}
	
	private static String encode(String text) throws IOException
	{
		return URLEncoder.encode(text, "UTF-8");
	}
	
	public static class Graph
	{
		private final String name;
		private final List<Plotter> plotters = new ArrayList<Plotter>();
		
		private Graph(String name)
		{
			this.name = name;
		}
		
		public void addPlotter(Plotter plotter)
		{
			this.plotters.add(plotter);
		}
	}
	
	/**
	 * One value of a graph, read each time a report is sent.
	 */
	public static abstract class Plotter
	{
		private final String name;
		
		public Plotter(String name)
		{
			this.name = name;
		}
		
		public abstract int getValue();
	}
}
