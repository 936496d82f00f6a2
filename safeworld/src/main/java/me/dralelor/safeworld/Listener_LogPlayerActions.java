/*
 * Writes chosen player actions as one-line text records. Block placements and bucket emptying go
 * to PlacedBlocksLog, chat goes to ChatLog and commands go to CommandLog. Each handler skips
 * cancelled events, then logs only when its GlobalLogs switch is on and the player lacks the
 * matching sw.nolog permission. Every record has the form "[time (world: x,y,z)] player: detail"
 * and is stored in the shared logdata field. It is handed to LogFileUtil.writeLog once the file
 * has been created if missing. Write failures become warnings and never affect the event.
 */
package me.dralelor.safeworld;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import me.dralelor.safeworld.Utilities.Time;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Listener_LogPlayerActions implements Listener {
	Logger log = Logger.getLogger("Minecraft");

	/**
	 * These paths are relative to the server's working directory. createNewFile makes only the
	 * file and throws IOException if the plugins/SafeWorld folder is absent.
	 */
	public static File PlacedBlocksLog = new File("plugins/SafeWorld/PlacedBlocksLog.txt");
	public static File CommandLog = new File("plugins/SafeWorld/CommandLog.txt");
	public static File ChatLog = new File("plugins/SafeWorld/ChatLog.txt");

	private SafeWorld plugin;

	/**
	 * All handlers share this field, and each logged event overwrites it, so it holds only the
	 * latest record.
	 */
	public String logdata; // data to be logged
	
	LogFileUtil logfile = new LogFileUtil();
	Time logtime = new Time();

	public Listener_LogPlayerActions(SafeWorld plugin) {
		this.plugin = plugin;
		// Registering in the constructor means one instance starts logging; a second instance
		// would register every handler again.
		plugin.getServer().getPluginManager().registerEvents(this, plugin); // Register
																			// events
	}

	// Ignitions are not logged
	@EventHandler
	public void onBlockIgnite(BlockIgniteEvent event) {
	}

	// EventHandler watches and handles block placements
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {

		FileConfiguration config = plugin.getConfig();

		Player player = event.getPlayer(); // placing player
		String playername = player.getName();
		String worldname = player.getWorld().getName();
		// The coordinates are the player's block position, not the placed block's.
		Integer playerX = player.getLocation().getBlockX();
		Integer playerY = player.getLocation().getBlockY();
		Integer playerZ = player.getLocation().getBlockZ();
		// FIRE enters the logging branch with no switch or permission of its own. The held-item
		// checks below then apply the fire-related settings.
		String placedblocktype = event.getBlockPlaced().getType().toString(); // placed
																				// block
																				// type
	    if (event.isCancelled()) return;
		// If statements, only log stuff we have set in the config
		if ((placedblocktype == "BEDROCK"
				&& config.getBoolean("GlobalLogs.BedrockPlacement")
				&& !SafeWorld.perms.has(player, "sw.nolog.bedrockuse"))
				|| (placedblocktype == "OBSIDIAN"
						&& config.getBoolean("GlobalLogs.ObsidianPlacement")
						&& !SafeWorld.perms.has(player, "sw.nolog.obsidianuse"))
				|| placedblocktype == "FIRE"
				|| (placedblocktype == "LAVA"
						&& config.getBoolean("GlobalLogs.LavaUse") && !SafeWorld.perms
							.has(player, "sw.nolog.lavause"))
				|| (placedblocktype == "TNT"
						&& config.getBoolean("GlobalLogs.TNTPlacement") && !SafeWorld.perms
							.has(player, "sw.nolog.tntuse"))
				|| (placedblocktype == "WATER"
						&& config.getBoolean("GlobalLogs.WaterUse") && !SafeWorld.perms
							.has(player, "sw.nolog.wateruse"))) {
			// Check to see if FlintAndSteel is used and if they have perms
			if (placedblocktype == "FIRE"
					&& player.getItemInHand().getType().name() == "FLINT_AND_STEEL") {
				// Flint-and-steel fires are gated by FlintAndSteelUse and
				// sw.nolog.flintandsteeluse. When such a fire is logged, the record names
				// FLINT_AND_STEEL instead of FIRE.
				if (!config.getBoolean("GlobalLogs.FlintAndSteelUse")
						|| SafeWorld.perms.has(player,
								"sw.nolog.flintandsteeluse"))
					return;

				placedblocktype = "FLINT_AND_STEEL";
			}

			// check for fire block uses
			if (player.getItemInHand().getType().name() == "FIRE") {
				// When the held item is named FIRE, FireBlockUse and sw.nolog.fireuse decide
				// whether the record is written.
				if (!config.getBoolean("GlobalLogs.FireBlockUse")
						|| SafeWorld.perms.has(player, "sw.nolog.fireuse"))
					return;
			}

			// Provide a standard output for reading the logs
			logdata = "[" + logtime.getNow() + " (" + worldname + ": " + playerX
					+ "," + playerY + "," + playerZ + ")] " + playername + ": "
					+ placedblocktype;
			
			// For example, player p1 placing TNT while standing at block 10,64,-5 in world "world"
			// gives "[time (world: 10,64,-5)] p1: TNT".
			try {
				if (!PlacedBlocksLog.exists())
					PlacedBlocksLog.createNewFile();

				logfile.writeLog(PlacedBlocksLog, logdata);
			}

			catch (IOException e) {
				log.warning(e.toString());
			}
		}

	}

	// EventHandler watches and handles bucket emptying
	@EventHandler
	public void onPlayerBucketEmpty(PlayerBucketEmptyEvent event) {

		FileConfiguration config = plugin.getConfig();

		Player player = event.getPlayer(); // placing player
		String playername = player.getName();
		String usedbuckettype = player.getItemInHand().getType().name(); // used
																			// bucket
																			// type
		String worldname = player.getWorld().getName();
		Integer playerX = player.getLocation().getBlockX();
		Integer playerY = player.getLocation().getBlockY();
		Integer playerZ = player.getLocation().getBlockZ();
	    // Each bucket clause needs its own switch, the missing exempt permission and the matching
	    // bucket name. Because && binds before ||, the lava clause groups the same way as the
	    // water clause.
	    if (event.isCancelled()) return;
		// If statements, only log stuff we have set in the config
		if ((config.getBoolean("GlobalLogs.LavaBucketUse") && !SafeWorld.perms
				.has(player, "sw.nolog.lavabucketuse"))
				&& usedbuckettype == "LAVA_BUCKET"
				|| (config.getBoolean("GlobalLogs.WaterBucketUse") && (!SafeWorld.perms
						.has(player, "sw.nolog.waterbucketuse") && usedbuckettype == "WATER_BUCKET"))) {

			// Provide a standard output for reading the logs
			logdata = "[" + logtime.getNow() + " (" + worldname + ": " + playerX
					+ "," + playerY + "," + playerZ + ")] " + playername + ": "
					+ usedbuckettype;

			try {
				if (!PlacedBlocksLog.exists())
					PlacedBlocksLog.createNewFile();

				// Bucket records share PlacedBlocksLog with block placements.
				logfile.writeLog(PlacedBlocksLog, logdata);
			}

			catch (IOException e) {
				log.warning(e.toString());
			}

		}

	}

	// EventHandler watches and handles player chat
	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {

		FileConfiguration config = plugin.getConfig();

		Player player = event.getPlayer(); // player
		String playername = player.getName();
		String playerchat = event.getMessage();
		Integer playerX = player.getLocation().getBlockX();
		Integer playerY = player.getLocation().getBlockY();
		Integer playerZ = player.getLocation().getBlockZ();
		String worldname = player.getWorld().getName();

		if (event.isCancelled()) return;
		// If statements, only log stuff we have set in the config
		if ((config.getBoolean("GlobalLogs.Chat") && (!SafeWorld.perms.has(
				player, "sw.nolog.chat")))) {

			// Provide a standard output for reading the logs
			logdata = "[" + logtime.getNow() + " (" + worldname + ": " + playerX
					+ "," + playerY + "," + playerZ + ")] " + playername + ": "
					+ playerchat;

			try {

			
				if (!ChatLog.exists())
					ChatLog.createNewFile();

				logfile.writeLog(ChatLog, logdata);
			}

			catch (IOException e) {
				log.warning(e.toString());
			}

		}

	}


	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {

		FileConfiguration config = plugin.getConfig();

		Player player = event.getPlayer(); // player
		String playername = player.getName();
		String worldname = player.getWorld().getName();
		Integer playerX = player.getLocation().getBlockX();
		Integer playerY = player.getLocation().getBlockY();
		Integer playerZ = player.getLocation().getBlockZ();
		// getMessage holds the full command line, including the slash and arguments, for example
		// "/passcode show".
		String playercommand = event.getMessage();

		if (event.isCancelled()) return;
		// If statements, only log stuff we have set in the config
		if ((config.getBoolean("GlobalLogs.CommandUse") && (!SafeWorld.perms.has(
				player, "sw.nolog.commands")))) {

			logdata = "[" + logtime.getNow() + " (" + worldname + ": " + playerX
					+ "," + playerY + "," + playerZ + ")] " + playername + ": "
					+ playercommand;

			try {

				if (!CommandLog.exists())
					CommandLog.createNewFile();

				logfile.writeLog(CommandLog, logdata);
			}

			catch (IOException e) {
				log.warning(e.toString());
			}

		}

	}
}
