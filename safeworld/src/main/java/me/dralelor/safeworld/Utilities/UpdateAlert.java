/*
 * Does the same version check as Task_ReportUpdates, but only for the players in the array passed
 * to the constructor who have sw.admin permission or are operators. While parsing, it cuts the
 * version at " <" with a leading space. It sends the parsed version text to each player before
 * comparing. When the loop ends without sending an update notice, it writes an up-to-date line to
 * the server log.
 */
package me.dralelor.safeworld.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.logging.Logger;

import me.dralelor.safeworld.SafeWorld;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class UpdateAlert {
	/**
	 * Fixed at construction, so players who join later are not included.
	 */
	private Player[] online;
	Logger log = Logger.getLogger("Minecraft");
	public UpdateAlert(Player[] playersOnline) 
	{
		online = playersOnline;
	}
	public void alertNewUpdate() 
	{
		for (Player player : online) 
		{
			if(SafeWorld.perms.has(player, "sw.admin") || player.isOp())
			{
				ShowUpdate(player);
			}
		}
	}
	public void ShowUpdate(Player player) 
	{
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("http://dev.bukkit.org/server-mods/safeworld/files").openConnection().getInputStream())))
		{
		      String inputLine = "";
		      while ((inputLine = in.readLine()) != null) 
		      {
		    	 if(inputLine.contains("col-file\""))
		    	 {
		    		 // The version text runs up to the first space followed by "<"; text that has
		    		 // no such space before "<" keeps the rest of the line.
		    		 String version = inputLine.split("SafeWorld ")[1].split(" <")[0];
		    		 player.sendMessage(version);
		    		 String thisVersion = Bukkit.getServer().getPluginManager().getPlugin("SafeWorld").getDescription().getVersion();
		    		 	if(version.equalsIgnoreCase("v" + thisVersion))
		    		 	{
		    		 		// A match leaves the loop and reaches the up-to-date log line below.
		    		 		break;
		    		 	}
		    		 	else
		    		 	{
		    		 		player.sendMessage(ChatColor.GOLD + "An update for " + ChatColor.AQUA + "SafeWorld" + ChatColor.GOLD + " is out! Please visit derp!" + version);
		    		 		player.sendMessage(ChatColor.GOLD + "Click Link-->" + ChatColor.RED + " http://dev.bukkit.org/server-mods/safeworld/");
		    		 		// return skips the up-to-date log line.
		    		 		return;
		    		 	}
		    	 }
		      }
		      // This line is also reached when no line on the page marks a file entry.
		      log.info("SafeWorld is UpToDate (v" + Bukkit.getServer().getPluginManager().getPlugin("SafeWorld").getDescription().getVersion() + ").");
		}catch (IOException ex)
		{
			log.info("[SafeWorld] Error while looking for updates.");
		}
	}
}
