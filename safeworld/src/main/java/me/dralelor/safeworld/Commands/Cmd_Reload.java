/*
 * Runs the /sw admin command for a player who is an operator or holds sw.admin.reload. Any other
 * sender of /sw gets false, which makes the server print the command's usage text. A sender that
 * is not a player is refused next. No arguments lists the /sw and /passcode usages. "reload"
 * re-reads the plugin's config.yml from disk and confirms in chat, and any other first argument
 * only prints "Usage: /sw reload". The name and permission are tested together, so both must hold
 * before anything is sent.
 */
package me.dralelor.safeworld.Commands;

import me.dralelor.safeworld.SafeWorld;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cmd_Reload implements CommandExecutor {

	/**
	 * Set once by the constructor and read only to reload the configuration.
	 */
	private SafeWorld plugin;

    public Cmd_Reload(SafeWorld plugin) {
    	this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

    	if (command.getName().equalsIgnoreCase("sw")
    			&& (sender.isOp() || SafeWorld.perms.has(sender, "sw.admin.reload"))) {

    		// Permission is checked first, so the console is only told it cannot run this once it
    		// passes that check.
    		if (!(sender instanceof Player)) {

    			sender.sendMessage("Not a console command!");
    			return true;

    		}

    		// An empty argument array counts as handled and shows the full usage list.
    		if (args.length < 1) {
    			sender.sendMessage(ChatColor.YELLOW + "Usage:");
    			sender.sendMessage(ChatColor.GREEN + "       /sw reload");
    			sender.sendMessage(ChatColor.GREEN + "       /passcode show");
    			sender.sendMessage(ChatColor.GREEN + "       /passcode <code_number>");
    			return true;
    		}

    		// Only the first argument decides the branch, and later arguments are ignored. The
    		// permission test repeats the one already passed above.
    		if (args[0].equalsIgnoreCase("reload")
    				&& (sender.isOp() || SafeWorld.perms.has(sender, "sw.admin.reload"))) {
    			// JavaPlugin.reloadConfig reads config.yml again, replacing whatever is held in
    			// memory.
    			plugin.reloadConfig();
    			sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld"
    					+ ChatColor.YELLOW + "]" + ChatColor.GREEN + " Config Reloaded.");
    			return true;
    		} else {
    			sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld"
    					+ ChatColor.YELLOW + "]" + ChatColor.GREEN + " Usage: /sw reload");
    			return true;
    		}
    	}
    	// False here means the command name was not "sw" or the sender lacked op and the
    	// permission.
    	return false;

	} //onCommand method

}
