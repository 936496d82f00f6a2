/*
 * Each run checks whether PluginSettings.NotifyOnNewVersion is true, and if so asks the plugin's
 * files web page about newer versions for every online player who has the sw.admin permission or
 * is an operator. ShowUpdate reads the page line by line and stops at the first line marking a
 * file entry. It takes the text between "SafeWorld " and the next "<" as the published version. If
 * that equals "v" plus the running version, ignoring case, nothing is sent; otherwise two chat
 * lines point the player to the project page.
 */
package me.dralelor.safeworld.Tasks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.logging.Logger;

import me.dralelor.safeworld.SafeWorld;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Task_ReportUpdates implements Runnable {
	Logger log = Logger.getLogger("Minecraft");
	private SafeWorld plugin;
	 
	public Task_ReportUpdates(SafeWorld instance) {
        this.plugin = instance;
    }
 
	public void run() 
	{
		FileConfiguration config = plugin.getConfig();
		if(config.getBoolean("PluginSettings.NotifyOnNewVersion"))
		{
			alertNewUpdate();
		}
	}
	
	public void alertNewUpdate() 
	{
		// The page is fetched again for each qualifying player.
		for (Player player : Bukkit.getOnlinePlayers()) 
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
		    		 String version = inputLine.split("SafeWorld ")[1].split("<")[0];
		    		 String thisVersion = Bukkit.getServer().getPluginManager().getPlugin("SafeWorld").getDescription().getVersion();
		    		 	if(version.equalsIgnoreCase("v" + thisVersion))
		    		 	{
		    		 		return;
		    		 	}
		    		 	else
		    		 	{
		    		 		player.sendMessage(ChatColor.GOLD + "An update for " + ChatColor.AQUA + "SafeWorld" + ChatColor.GOLD + " is out! Please visit:");
		    		 		player.sendMessage(ChatColor.GOLD + "Click Link-->" + ChatColor.RED + " http://dev.bukkit.org/server-mods/safeworld/");
		    		 		// Only the first file entry is compared, whether or not it matches.
		    		 		break;
		    		 	}
		    	 }
		      }
		}catch (IOException ex)
		{
			// Network or read failures go to the server log only; the player sees nothing.
			log.info("[SafeWorld] Error while looking for updates.");
		}
	}
}
