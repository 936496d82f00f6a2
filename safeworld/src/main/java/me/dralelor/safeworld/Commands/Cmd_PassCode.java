/*
 * Lets a player in a world listed under "Worlds" in config.yml trade that world's passcode for a
 * promotion: a player whose primary permission group equals NewPlayerGroup, in a world with
 * EnableNewPlayerControl true, is moved to RankToGroup when the argument matches Code. Settings
 * come from "<world>.yml" through clsConfiguration. Group changes go through the static Vault
 * permission handle that SafeWorld fills before this executor is registered.
 */
package me.dralelor.safeworld.Commands;

import java.util.List;
import java.util.Random;

import me.dralelor.safeworld.SafeWorld;
import me.dralelor.safeworld.Utilities.clsConfiguration;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cmd_PassCode implements CommandExecutor
{
	private SafeWorld plugin;
	private clsConfiguration config = null;
	private clsConfiguration worldlist = null;
	
	public Cmd_PassCode(SafeWorld plugin){ this.plugin = plugin; }
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (!(sender instanceof Player))
		{
			sender.sendMessage("Not a console command!");
			return true;
		}
		
		Player player = (Player) sender;
		String playername = player.getName();
		String worldname = player.getWorld().getName();
		// A candidate code is drawn on every call but stored only after a successful promotion
		// with RandomizePasscode on; nextInt(9999) yields 0 to 9998, so a draw of 317 becomes the
		// next code "317".
		Random generator = new Random();
		int randnum = generator.nextInt(9999);
		
		boolean IsPlayerInWorld = false;
		
		// New clsConfiguration objects are built on each command, one for the sender's current
		// world and one for the world list.
		this.config = new clsConfiguration(plugin, worldname + ".yml");
		this.worldlist = new clsConfiguration(plugin, "config.yml");
			
		List<String> worlds = this.worldlist.GetConfig().getStringList("Worlds");
		
		for(String s: worlds)
		{
			if(s.equals(worldname)) IsPlayerInWorld = true;
		}
			
		if(IsPlayerInWorld)
		{
			if(command.getName().equalsIgnoreCase("passcode"))
			{
				// Only players whose primary group equals the world's NewPlayerGroup get any
				// reply; everyone else falls through to the final return true with no message.
				if(SafeWorld.perms.getPrimaryGroup(player).equals(this.config.GetConfig().getString("NewPlayerControl.Passcode.NewPlayerGroup")))
				{
					if(this.config.GetConfig().getBoolean("NewPlayerControl.EnableNewPlayerControl"))
					{
						if (sender instanceof Player) 
						{
							if (args.length < 1) 
							{
								sender.sendMessage(ChatColor.YELLOW + "Usage " + ChatColor.GREEN + "/passcode show | <passcode_number>");
								return true;
							}
							else if (args[0].equalsIgnoreCase("show")) 
							{
								sender.sendMessage(ChatColor.YELLOW + "Use: " + ChatColor.GREEN + "/passcode " + ChatColor.RED + this.config.GetConfig().getString("NewPlayerControl.Passcode.Code"));
								return true;
							} 
							else if (args[0].equalsIgnoreCase(this.config.GetConfig().getString("NewPlayerControl.Passcode.Code"))) 
							{
								sender.sendMessage(ChatColor.YELLOW + "You have been bumped to " + this.config.GetConfig().getString("NewPlayerControl.Passcode.RankToGroup") + ".");
								// Both group changes are scoped to the sender's current world
								// name.
								SafeWorld.perms.playerAddGroup(worldname, playername, this.config.GetConfig().getString("NewPlayerControl.Passcode.RankToGroup"));
								SafeWorld.perms.playerRemoveGroup(worldname, playername, this.config.GetConfig().getString("NewPlayerControl.Passcode.NewPlayerGroup"));
								
								if(this.config.GetConfig().getBoolean("NewPlayerControl.Passcode.RandomizePasscode"))
								{
									// Randomize the new passcode.
									this.config.GetConfig().set("NewPlayerControl.Passcode.Code", randnum);
									this.config.SaveConfig();
								}
								
								return true;
							} 
							else
							{
								// A wrong code leaves the groups and the stored code unchanged and
								// falls through to return true, so no usage text is shown.
								sender.sendMessage(ChatColor.YELLOW + "Wrong passcode.");
							}
						}
						else
						{ 
							sender.sendMessage("Not a console command!");
							return true;
						}	
					}
				}
			}
		}
		
		// Returning true on every path keeps Bukkit from printing the command's usage line.
		return true;
	}
}
