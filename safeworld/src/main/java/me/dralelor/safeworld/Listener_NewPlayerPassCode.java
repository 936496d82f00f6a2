package me.dralelor.safeworld;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/** 
* 
* @category Listeners for everything related to NewPlayerPassCode
*/

public class Listener_NewPlayerPassCode implements Listener {

	private SafeWorld plugin;

	public Listener_NewPlayerPassCode(SafeWorld plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin); // Register events
	}

	//  Listener that listens to player movement. 
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		
		FileConfiguration config = plugin.getConfig();
		Player player = event.getPlayer();
		
		// 	If freezing is enabled in the config and the player belongs to the new player
		//	group defined in /plugins/SafeWorld/config.yml, move them back to the
		//	location they were in before they moved.
		
		
		if (config.getBoolean("NewPlayerControl.Passcode.FreezeNewPlayer") 
				&& config.getBoolean("NewPlayerControl.EnableNewPlayerControl") 
				&& config.getString("NewPlayerControl.Passcode.NewPlayerGroup").equals(SafeWorld.perms.getPrimaryGroup(player))) {
				event.setTo(event.getFrom());
			}
	}
	
}
