/*
 * Handles /passcode for players in the configured new-player group, who can either show the
 * current code or enter it to be promoted. It reads its settings from the plugin config and
 * changes groups through SafeWorld.perms. A correct code adds the rank group before it removes the
 * new-player group, and can then replace the code with a random number that is saved to disk.
 */
package me.dralelor.safeworld;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Cmd_PassCode implements CommandExecutor {
	private SafeWorld plugin;

	public Cmd_PassCode(SafeWorld plugin) {
		this.plugin = plugin;
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// make sure its a Player vs console.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Not a console command!");
			return true;
		}
		Player player = (Player) sender;
		String playername = player.getName();
		// The world name is passed as the world argument to both group changes below.
		String worldname = player.getWorld().getName();
		FileConfiguration config = plugin.getConfig();
		// New passcode to store if the passcode gets re-randomized.
		int randnum = (new Random()).nextInt(9999);

		// make sure our Code is for the right group.
		if (!command.getName().equalsIgnoreCase("passcode")
				|| !SafeWorld.perms.getPrimaryGroup(player).equals(
						config.getString("NewPlayerControl.Passcode.NewPlayerGroup"))
				|| !config.getBoolean("NewPlayerControl.EnableNewPlayerControl"))
			return true;
		// Console senders, other command names, players outside the new-player group, and servers
		// with control disabled all get no reply. Only eligible players reach the usage text.
		if (args.length < 1) {
			sender.sendMessage(ChatColor.YELLOW + "Usage " + ChatColor.GREEN + "/passcode show | <passcode_number>");
			return true;
		}

		if (args[0].equalsIgnoreCase("show")) {

			sender.sendMessage(ChatColor.YELLOW + "Use: " + ChatColor.GREEN + "/passcode " + ChatColor.RED
					+ config.getString("NewPlayerControl.Passcode.Code"));
			return true;

		} else if (args[0].equalsIgnoreCase(config.getString("NewPlayerControl.Passcode.Code"))) {

			sender.sendMessage(ChatColor.YELLOW + "You have been bumped to "
					+ config.getString("NewPlayerControl.Passcode.RankToGroup") + ".");
			// Put them in our new group
			SafeWorld.perms.playerAddGroup(worldname, playername,
					config.getString("NewPlayerControl.Passcode.RankToGroup"));
			// Now remove them from the old.
			SafeWorld.perms.playerRemoveGroup(worldname, playername,
					config.getString("NewPlayerControl.Passcode.NewPlayerGroup"));
			// Do we need to re-randomize the passcode?
			if (config.getBoolean("NewPlayerControl.Passcode.RandomizePasscode")) {
				// randnum is drawn on every call in the range 0 to 9998, but it is stored only
				// after a correct entry. saveConfig writes it to disk so the next player needs the
				// new code.
				config.set("NewPlayerControl.Passcode.Code", randnum);
				plugin.saveConfig();
			}

		} else {
			sender.sendMessage(ChatColor.YELLOW + "Wrong passcode.");
		}
		// Every branch returns true, so Bukkit never prints the command's own usage text.
		return true;
	}

}
