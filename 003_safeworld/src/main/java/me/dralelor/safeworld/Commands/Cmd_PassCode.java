/*
 * Handles the /passcode command that promotes a new player in their current world. It works only
 * for a player whose primary group matches the configured new-player group while new-player
 * control is enabled. The "show" argument reveals the current code. A matching code adds the
 * configured rank group and removes the new-player group. It can also replace the code with a
 * random number and save the config.
 */
package me.dralelor.safeworld.Commands;

import java.util.Random;

import me.dralelor.safeworld.SafeWorld;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Cmd_PassCode implements CommandExecutor {

	/**
	 * Supplies the config that is read and, after a random code change, saved.
	 */
	private SafeWorld plugin;

	public Cmd_PassCode(SafeWorld plugin) {

		this.plugin = plugin;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {

		// The console cannot be cast to a player
		if (!(sender instanceof Player)) {
			sender.sendMessage("Not a console command!");
			return true;
		}

		Player commandSender = (Player) sender;
		String playername = commandSender.getName();
		String worldname = commandSender.getWorld().getName();
		FileConfiguration config = plugin.getConfig();

		Random rand = new Random();
		// nextInt(9999) yields 0 to 9998, so a new code has one to four digits; it is drawn on
		// every call but only used after a correct entry.
		int randnum = rand.nextInt(9999);
		// Any other player, command or disabled setting falls through to the final return with no
		// message.
		if ((command.getName().equalsIgnoreCase("passcode")) && SafeWorld.perms
				.getPrimaryGroup(commandSender)
				.equals(config.getString("NewPlayerControl.Passcode.NewPlayerGroup"))
				&& config.getBoolean("NewPlayerControl.EnableNewPlayerControl")) {

			if (!(sender instanceof Player)) {

				sender.sendMessage("Not a console command!");
				return true;

			}

			if (args.length < 1) {
				sender.sendMessage(ChatColor.YELLOW + "Usage " + ChatColor.GREEN + "/passcode"
						+ " show | <passcode_number>");
				return true;
			}

			if (args[0].equalsIgnoreCase("show")) {
				sender.sendMessage(ChatColor.YELLOW + "Use: " + ChatColor.GREEN + "/passcode "
						+ ChatColor.RED + config.getString("NewPlayerControl.Passcode.Code"));
				return true;
			}

			if (args[0].equalsIgnoreCase(config.getString("NewPlayerControl.Passcode.Code"))) {
				sender.sendMessage(ChatColor.YELLOW + "You have been bumped to " + config
						.getString("NewPlayerControl.Passcode.RankToGroup") + ".");
				SafeWorld.perms.playerAddGroup(worldname, playername,
						config.getString("NewPlayerControl.Passcode.RankToGroup"));
				SafeWorld.perms.playerRemoveGroup(worldname, playername,
						config.getString("NewPlayerControl.Passcode.NewPlayerGroup"));
				// Once saved, the old code stops matching, so each correct entry rotates the code
				// for the next player.
				if (config.getBoolean("NewPlayerControl.Passcode.RandomizePasscode")) {
					config.set("NewPlayerControl.Passcode.Code", randnum);
					plugin.saveConfig();
				}
				return true;
			} else {
				sender.sendMessage(ChatColor.YELLOW + "Wrong passcode.");
				return true;
			}

		}
		// Returning true keeps Bukkit from printing the command's usage text.
		return true;
	} // onCommand method

}
