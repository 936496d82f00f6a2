/*
 * Enforces per-world anti-grief rules and new-player restrictions on a Bukkit server, and records
 * selected player actions through LogUtil. Each handler follows one path: take the world of the
 * event, load that world's <world>.yml and the shared config.yml, stop unless the world name is in
 * config.yml's Worlds list, then read boolean flags from the world file to cancel the event, alter
 * it or log it. New-player rules apply only when new-player control is enabled and the player's
 * primary group, from SafeWorld.perms, equals the world's NewPlayerControl.Passcode.NewPlayerGroup
 * value. The config and worldlist fields are overwritten by each event, so they only describe the
 * world of the latest event.
 */
package me.dralelor.safeworld.Listeners;

import java.util.List;
import java.util.logging.Logger;

import me.dralelor.safeworld.SafeWorld;
import me.dralelor.safeworld.Utilities.LogUtil;
import me.dralelor.safeworld.Utilities.clsConfiguration;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockIgniteEvent.IgniteCause;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class Listener_AntiGriefLoggingNewPlayer implements Listener {

	Logger log = Logger.getLogger("Minecraft");
	/**
	 * Plugin instance handed to every clsConfiguration so the YAML files are looked up for this
	 * plugin; set once in the constructor.
	 */
	private SafeWorld plugin;

	/**
	 * Shared log writer; the placement, bucket, chat and command handlers call its
	 * LogPlacedBlocks, LogPlayerChat and LogPlayerCommand methods.
	 */
	LogUtil LogPlayerData = new LogUtil();
	/**
	 * Settings of the world the current event happened in, replaced in each handler before it is
	 * read, so no value carries over between events.
	 */
	private clsConfiguration config = null;
	/**
	 * Holds config.yml, read only for its Worlds list of world names where the rules are active.
	 */
	private clsConfiguration worldlist = null;

	public Listener_AntiGriefLoggingNewPlayer(SafeWorld plugin) {
		this.plugin = plugin;
		// Registering here means creating the listener is enough to activate it; a second instance
		// would add a second set of handlers, and every event would then be handled twice.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	// Block placement
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		// The Material name is the enum constant, e.g. FIRE or TNT, which the sections below check
		// against.
		String DangerousItem = event.getBlockPlaced().getType().toString();
		String worldname = player.getWorld().getName();
		boolean IsPlayerInWorld = false;
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");

		// The world counts as covered if any entry in Worlds equals its name exactly; an empty or
		// absent list leaves the flag false, so nothing in this handler is enforced or logged.
		for (String w : worlds) {
			if (w.equals(worldname))
				IsPlayerInWorld = true;
		}
		if (!IsPlayerInWorld)
			return;
		// Cancellation by another listener is checked only after the world check; an already
		// cancelled placement is neither restricted nor logged.
		if (event.isCancelled())
			return;
		// New player restrictions.
		if (config.GetConfig().getBoolean(
				"NewPlayerControl.Restrictions.NoBuild")
				&& config
						.GetConfig()
						.get("NewPlayerControl.Passcode.NewPlayerGroup")
						.equals(SafeWorld.perms.getPrimaryGroup(event
								.getPlayer()))
				&& config.GetConfig().getBoolean(
						"NewPlayerControl.EnableNewPlayerControl")) {
			// Reached when NoBuild is on, control is enabled and the player's primary group equals
			// NewPlayerGroup; returning right after cancelling skips every dangerous-block
			// section, so a new player's refused placement is never logged.
			player.sendMessage(ChatColor.RED
					+ "New players are not allowed to build at this time.");
			event.setCancelled(true);
			return;
		}
		// Block placement stuff
		if (DangerousItem == "FIRE"
				&& player.getItemInHand().getType().name() == "FLINT_AND_STEEL") {
			// Renaming to the tool name makes the log record flint and steel rather than fire, and
			// because the value is no longer FIRE, the later FIRE section does not act on this
			// placement as well.
			DangerousItem = "FLINT_AND_STEEL";
			// Blocking and logging are separate checks, each with its own bypass permission, so
			// one placement can be both cancelled and logged; e.g. with NoFlintAndSteelUse and
			// FlintAndSteelUse both true, a player holding neither permission gets the message,
			// the cancel and a log entry.
			if (config.GetConfig().getBoolean(
					"AntiGriefMeasures.NoFlintAndSteelUse")
					&& !(SafeWorld.perms.has(player,
							"sw.noblock.flintandsteel"))) {
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN
						+ "SafeWorld" + ChatColor.YELLOW + "]"
						+ ChatColor.GREEN + " Flint and steel is blocked.");
				event.setCancelled(true);
			}
			if (config.GetConfig()
					.getBoolean("GlobalLogs.FlintAndSteelUse")
					&& !(SafeWorld.perms.has(player,
							"sw.nolog.flintandsteeluse"))) {
				LogPlayerData.LogPlacedBlocks(player, DangerousItem);
			}
		}
		// Each section below follows one pattern per block name: a NoX flag plus a missing
		// sw.noblock permission cancels, and a GlobalLogs flag plus a missing sw.nolog permission
		// logs. No section returns, so later sections still run after an earlier one cancels.
		if (DangerousItem == "BEDROCK") {
			if (config.GetConfig().getBoolean(
					"AntiGriefMeasures.NoBedrock")
					&& !(SafeWorld.perms.has(player, "sw.noblock.bedrock"))) {
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN
						+ "SafeWorld" + ChatColor.YELLOW + "]"
						+ ChatColor.GREEN + " Bedrock is blocked.");
				event.setCancelled(true);
			}
			if (config.GetConfig()
					.getBoolean("GlobalLogs.BedrockPlacement")
					&& !(SafeWorld.perms.has(player,
							"sw.nolog.bedrockuse"))) {
				LogPlayerData.LogPlacedBlocks(player, DangerousItem);
			}
		}
		if (DangerousItem == "OBSIDIAN") {
			if (config.GetConfig().getBoolean(
					"AntiGriefMeasures.NoObsidian")
					&& !(SafeWorld.perms.has(player, "sw.noblock.obsidian"))) {
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN
						+ "SafeWorld" + ChatColor.YELLOW + "]"
						+ ChatColor.GREEN + " Obsidian is blocked.");
				event.setCancelled(true);
			}
			if (config.GetConfig()
					.getBoolean("GlobalLogs.ObsidianPlacement")
					&& !(SafeWorld.perms.has(player,
							"sw.nolog.obsidianuse"))) {
				LogPlayerData.LogPlacedBlocks(player, DangerousItem);
			}
		}
		if (DangerousItem == "FIRE") {
			if (config.GetConfig().getBoolean(
					"AntiGriefMeasures.NoFireUse")
					&& !(SafeWorld.perms.has(player, "sw.noblock.fire"))) {
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN
						+ "SafeWorld" + ChatColor.YELLOW + "]"
						+ ChatColor.GREEN + " Fire blocks are blocked.");
				event.setCancelled(true);
			}
			if (config.GetConfig()
					.getBoolean("GlobalLogs.FireBlockUse")
					&& !(SafeWorld.perms.has(player, "sw.nolog.fireuse"))) {
				LogPlayerData.LogPlacedBlocks(player, DangerousItem);
			}
		}
		// Lava and water placed as blocks are governed here; emptying a bucket raises
		// PlayerBucketEmptyEvent instead and is handled with separate flags in
		// onPlayerBucketEmpty.
		if (DangerousItem == "LAVA") {
			if (config.GetConfig().getBoolean("AntiGriefMeasures.NoLavaUse")
					&& !(SafeWorld.perms.has(player, "sw.noblock.lava"))) {
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN
						+ "SafeWorld" + ChatColor.YELLOW + "]"
						+ ChatColor.GREEN + " Lava blocks are blocked.");
				event.setCancelled(true);
			}
			if (config.GetConfig().getBoolean("GlobalLogs.LavaUse")
					&& !(SafeWorld.perms.has(player, "sw.nolog.lavause"))) {
				LogPlayerData.LogPlacedBlocks(player, DangerousItem);
			}
		}
		// Only placing TNT is covered here; block damage from primed TNT is handled in
		// onEntityExplode through NoTNTBlockDamage.
		if (DangerousItem == "TNT") {
			if (config.GetConfig().getBoolean("AntiGriefMeasures.NoTNTUse")
					&& !(SafeWorld.perms.has(player, "sw.noblock.tnt"))) {
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN
						+ "SafeWorld" + ChatColor.YELLOW + "]"
						+ ChatColor.GREEN + " TNT is blocked.");
				event.setCancelled(true);
			}
			if (config.GetConfig()
					.getBoolean("GlobalLogs.TNTPlacement")
					&& !(SafeWorld.perms.has(player, "sw.nolog.tntuse"))) {
				LogPlayerData.LogPlacedBlocks(player, DangerousItem);
			}
		}
		if (DangerousItem == "WATER") {
			if (config.GetConfig().getBoolean(
					"AntiGriefMeasures.NoWaterUse")
					&& !(SafeWorld.perms.has(player, "sw.noblock.water"))) {
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN
						+ "SafeWorld" + ChatColor.YELLOW + "]"
						+ ChatColor.GREEN + " Water blocks are blocked.");
				event.setCancelled(true);
			}
			if (config.GetConfig()
					.getBoolean("GlobalLogs.WaterUse")
					&& !(SafeWorld.perms.has(player,
							"sw.nolog.wateruse"))) {
				LogPlayerData.LogPlacedBlocks(player, DangerousItem);
			}
		}
	} // End of block place

	@EventHandler
	// log player bucket usage
	public void onPlayerBucketEmpty(PlayerBucketEmptyEvent event) {
		Player player = event.getPlayer();
		// The name comes from the item in the player's hand, so it is a bucket item such as
		// LAVA_BUCKET, not the fluid block that results.
		String DangerousItem = player.getItemInHand().getType().name();
		String worldname = player.getWorld().getName();
		boolean IsPlayerInWorld = false;
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		for (String w : worlds) {
			if (w.equals(worldname))
				IsPlayerInWorld = true;
		}
		if (!IsPlayerInWorld)
			return;

		if (event.isCancelled())
			return;

		// Both bucket types follow the placement pattern and log through LogPlacedBlocks, the same
		// call block placements use, with the bucket name as the item.
		if (DangerousItem == "LAVA_BUCKET") {
			if (config.GetConfig().getBoolean(
					"AntiGriefMeasures.NoLavaBucketUse")
					&& !(SafeWorld.perms.has(player,
							"sw.noblock.lavabucket"))) {
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN
						+ "SafeWorld" + ChatColor.YELLOW + "]"
						+ ChatColor.GREEN + " Lava buckets are blocked.");
				event.setCancelled(true);
			}
			if (config.GetConfig().getBoolean("GlobalLogs.LavaBucketUse")
					&& !(SafeWorld.perms.has(player,
							"sw.nolog.lavabucketuse"))) {
				LogPlayerData.LogPlacedBlocks(player, DangerousItem);
			}
		}
		// Same rules as the lava bucket, with water flags and permissions; the two sections are
		// independent and don't return.
		if (DangerousItem == "WATER_BUCKET") {
			if (config.GetConfig().getBoolean(
					"AntiGriefMeasures.NoWaterBucketUse")
					&& !(SafeWorld.perms.has(player,
							"sw.noblock.waterbucket"))) {
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN
						+ "SafeWorld" + ChatColor.YELLOW + "]"
						+ ChatColor.GREEN + " Water buckets are blocked.");
				event.setCancelled(true);
			}
			if (config.GetConfig().getBoolean("GlobalLogs.WaterBucketUse")
					&& !(SafeWorld.perms.has(player,
							"sw.nolog.waterbucketuse"))) {
				LogPlayerData.LogPlacedBlocks(player, DangerousItem);
			}
		}
	} // End of bucket empty event

	// Player Chat Log
	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {
		Player player = event.getPlayer();
		String playerchat = event.getMessage();
		String worldname = player.getWorld().getName();
		boolean IsPlayerInWorld = false;
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		for (String w : worlds) {
			if (w.equals(worldname))
				IsPlayerInWorld = true;

		}
		if (!IsPlayerInWorld)
			return;
		if (event.isCancelled())
			return;
		// A blocked message returns before it is logged.
		if (config.GetConfig().getBoolean(
				"NewPlayerControl.Restrictions.NoChat")
				&& config
						.GetConfig()
						.get("NewPlayerControl.Passcode.NewPlayerGroup")
						.equals(SafeWorld.perms.getPrimaryGroup(event
								.getPlayer()))
				&& config.GetConfig().getBoolean(
						"NewPlayerControl.EnableNewPlayerControl")) {
			// Uses the same group and enable checks as the build restriction but keys on NoChat;
			// cancelling keeps the message from being broadcast.
			player.sendMessage(ChatColor.RED
					+ "New players are not allowed to chat.");
			event.setCancelled(true);
			return;
		}
		// Logging is the last step, so its return has no effect on what follows; players holding
		// sw.nolog.chat are left out of the log.
		if (config.GetConfig().getBoolean("GlobalLogs.Chat")
				&& !(SafeWorld.perms.has(player, "sw.nolog.chat"))) {
			LogPlayerData.LogPlayerChat(player, playerchat);
			return;
		}
	} // End of player chat

	// Player command log
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		// For this event the message is the full command line as typed, with its leading slash and
		// arguments, e.g. "/home bed".
		String playercommand = event.getMessage();
		String worldname = player.getWorld().getName();
		boolean IsPlayerInWorld = false;
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");

		for (String w : worlds) {
			if (w.equals(worldname))
				IsPlayerInWorld = true;
		}
		if (!IsPlayerInWorld)
			return;

		if (event.isCancelled())
			return;
		// Commands are only logged; no new-player rule cancels them in this handler.
		if (config.GetConfig().getBoolean("GlobalLogs.CommandUse")
				&& !(SafeWorld.perms.has(player, "sw.nolog.commands"))) {
			LogPlayerData.LogPlayerCommand(player, playercommand);
			return;
		}
	} // End of command use

	// Stop water and lava flow
	@EventHandler
	public void onBlockFromTo(BlockFromToEvent event) {
		// The type tested is the source block, the fluid about to flow; cancelling leaves the
		// block it would flow into unchanged.
		Material placedblocktype = event.getBlock().getType();
		String worldname = event.getBlock().getWorld().getName();
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		// Both configs are loaded before the cancellation check here, unlike the player handlers;
		// nothing is changed before the check, so the outcome is the same.
		if (event.isCancelled())
			return;
		// The rule checks sit inside the loop, so a world listed twice runs them twice; cancelling
		// a second time has the same effect as once.
		for (String w : worlds) {
			if (w.equals(worldname)) {
				// Both the flowing and the stationary material are tested because either one can
				// be the source of a flow.
				if ((placedblocktype == Material.WATER || placedblocktype == Material.STATIONARY_WATER)
						&& config.GetConfig().getBoolean(
								"AntiGriefMeasures.NoWaterFlow")) {
					event.setCancelled(true);
				}
				if ((placedblocktype == Material.LAVA || placedblocktype == Material.STATIONARY_LAVA)
						&& config.GetConfig().getBoolean(
								"AntiGriefMeasures.NoLavaFlow")) {
					event.setCancelled(true);
				}
			}
		}
		// End of onBlockfromto
	}

	@EventHandler
	// Cancel fire from forming when fire spread is disabled
	public void onBlockForm(BlockFormEvent event) {
		// The new state is tested rather than the current block, because only a form that would
		// produce FIRE matters here.
		Material placedblocktype = event.getNewState().getType();
		String worldname = event.getBlock().getWorld().getName();
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		if (event.isCancelled())
			return;
		for (String w : worlds) {
			if (w.equals(worldname)) {
				if (placedblocktype == Material.FIRE &&
						config.GetConfig().getBoolean(
								"AntiGriefMeasures.NoFirespread")) {
					event.setCancelled(true);
				}
			}
		}
		// End of blockformevent
	}

	@EventHandler
	public void onBlockIgnite(BlockIgniteEvent event) {
		String worldname = event.getBlock().getWorld().getName();
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		if (event.isCancelled())
			return;
		for (String w : worlds) {
			if (w.equals(worldname)) {
				IgniteCause cause = event.getCause();
				// Only the SPREAD cause is cancelled, so fire started by any other cause is still
				// allowed here while NoFirespread is set.
				boolean spreadingfire = (cause == IgniteCause.SPREAD);
				if (spreadingfire && config.GetConfig().getBoolean(
						"AntiGriefMeasures.NoFirespread")) {
					event.setCancelled(true);
				}
			}
		}
	} // End of onBlockIgnite

	@EventHandler
	public void onBlockBurn(BlockBurnEvent event) {
		String worldname = event.getBlock().getWorld().getName();
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		if (event.isCancelled())
			return;
		for (String w : worlds) {
			if (w.equals(worldname)) {
				// Every burn in a listed world is cancelled when NoFirespread is on, whatever lit
				// the fire, so existing fire cannot consume blocks.
				if (config.GetConfig().getBoolean(
						"AntiGriefMeasures.NoFirespread")) {
					event.setCancelled(true);
				}
			}
		}
	} // End of OnBlockBurn

	@EventHandler
	public void onEntityExplode(EntityExplodeEvent event) {
		// The class of the exploding entity decides which of the four flags applies.
		Entity entitytype = event.getEntity();
		String worldname = event.getEntity().getWorld().getName();
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		if (event.isCancelled())
			return;
		for (String w : worlds) {
			if (w.equals(worldname)) {
				if (entitytype instanceof Creeper
						&& config.GetConfig().getBoolean(
								"AntiGriefMeasures.NoCreaperGrief")) {
					// Clearing the block list instead of cancelling keeps the explosion and its
					// damage to entities but removes every block it would have destroyed.
					event.blockList().clear();
				}
				if (entitytype instanceof TNTPrimed
						&& config.GetConfig().getBoolean(
								"AntiGriefMeasures.NoTNTBlockDamage")) {
					event.blockList().clear();
				}
				if (entitytype instanceof Fireball
						&& config.GetConfig().getBoolean(
								"AntiGriefMeasures.NoGhastFireballGrief")) {
					// Any Fireball instance matches, whatever launched it, and its blocks are kept
					// when NoGhastFireballGrief is set.
					event.blockList().clear();
				}
				if (entitytype instanceof EnderDragon
						&& config.GetConfig().getBoolean(
								"AntiGriefMeasures.NoEnderDragonGrief")) {
					// Same treatment for the ender dragon, under its own flag.
					event.blockList().clear();
				}
			}
		}
	}

	// Stop enderman from taking or placing blocks.
	@EventHandler
	public void onEntityChangeBlock(EntityChangeBlockEvent event) {
		LivingEntity entity = event.getEntity();
		String worldname = event.getEntity().getWorld().getName();
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		if (event.isCancelled())
			return;
		for (String w : worlds) {
			if (w.equals(worldname)) {
				// An enderman taking a block turns it into AIR, so getTo is AIR; placing one fills
				// an AIR block, so getBlock is AIR. E.g. taking grass gives block GRASS, to AIR,
				// which matches, and either case is cancelled when NoEnderGrief is set.
				if (entity instanceof Enderman
						&& (event.getBlock().getType().equals(Material.AIR) || event
								.getTo().equals(Material.AIR))
						&& config.GetConfig().getBoolean(
								"AntiGriefMeasures.NoEnderGrief")) {
					event.setCancelled(true);
				}
			}
		}
	} // End of EntityChangeBlockEvent

	@EventHandler
	// Stop new players from breaking blocks.
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		String worldname = player.getWorld().getName();
		boolean IsPlayerInWorld = false;
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		for (String w : worlds) {
			if (w.equals(worldname))
				IsPlayerInWorld = true;
		}
		if (!IsPlayerInWorld)
			return;

		// New player restrictions.
		if (config.GetConfig().getBoolean(
				"NewPlayerControl.Restrictions.NoBuild")
				&& config
						.GetConfig()
						.get("NewPlayerControl.Passcode.NewPlayerGroup")
						.equals(SafeWorld.perms.getPrimaryGroup(event
								.getPlayer()))
				&& config.GetConfig().getBoolean(
						"NewPlayerControl.EnableNewPlayerControl")) {
			// Breaking shares the NoBuild flag with placement, so one setting stops both; this
			// handler has no earlier cancellation check and does no logging.
			player.sendMessage(ChatColor.RED
					+ "New players are not allowed to build at this time.");
			event.setCancelled(true);
			return;
		}
	}// End of onBlockBreak

	// New player restrictions.
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		String worldname = player.getWorld().getName();
		boolean IsPlayerInWorld = false;
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		for (String w : worlds) {
			if (w.equals(worldname))
				IsPlayerInWorld = true;
		}
		if (!IsPlayerInWorld)
			return;

		// A click into air has no clicked block; returning here keeps the getType call below from
		// running on null.
		if (event.getClickedBlock() == null) {
			return;
		}
		// Names are Material constants, e.g. STONE_BUTTON, or DIODE_BLOCK_OFF for an unpowered
		// repeater block.
		String clickeditem = event.getClickedBlock().getType().name();
		// No buttons or levers
		if (config.GetConfig().getBoolean(
				"NewPlayerControl.Restrictions.NoSwitches")
				&& config
						.GetConfig()
						.get("NewPlayerControl.Passcode.NewPlayerGroup")
						.equals(SafeWorld.perms.getPrimaryGroup(player))
				&& config.GetConfig().getBoolean(
						"NewPlayerControl.EnableNewPlayerControl")
				&& (clickeditem == "STONE_PLATE"
						|| clickeditem == "STONE_BUTTON"
						|| clickeditem == "LEVER"
						|| clickeditem == "DIODE_BLOCK_OFF" || clickeditem == "DIODE_BLOCK_ON" || clickeditem == "WOODEN_PLATE")) {
			// When this branch applies, pressure plates are cancelled without a message, while the
			// other switches also tell the player why.
			if (clickeditem != "STONE_PLATE" && clickeditem != "WOODEN_PLATE") {
				player.sendMessage(ChatColor.RED
						+ "New players are not allowed to do that.");
			}
			// The three restriction groups don't return, so each one is checked in turn for the
			// same click.
			event.setCancelled(true);
		}
		// No doors
		if (config.GetConfig().getBoolean(
				"NewPlayerControl.Restrictions.NoDoors")
				&& config
						.GetConfig()
						.get("NewPlayerControl.Passcode.NewPlayerGroup")
						.equals(SafeWorld.perms.getPrimaryGroup(player))
				&& config.GetConfig().getBoolean(
						"NewPlayerControl.EnableNewPlayerControl")
				&& (clickeditem == "WOODEN_DOOR"
						|| clickeditem == "IRON_DOOR_BLOCK"
						|| clickeditem == "FENCE_GATE"
						|| clickeditem == "TRAP_DOOR")) {
			// Doors, iron doors, fence gates and trapdoors are refused under NoDoors with the same
			// group and enable checks.
			player.sendMessage(ChatColor.RED
					+ "New players are not allowed to do that.");
			event.setCancelled(true);
		}
		// No container access
		if (config.GetConfig().getBoolean(
				"NewPlayerControl.Restrictions.NoContainers")
				&& config
						.GetConfig()
						.get("NewPlayerControl.Passcode.NewPlayerGroup")
						.equals(SafeWorld.perms.getPrimaryGroup(player))
				&& config.GetConfig().getBoolean(
						"NewPlayerControl.EnableNewPlayerControl")
				&& (clickeditem == "CAULDRON" || clickeditem == "BREWING_STAND"
						|| clickeditem == "CHEST" || clickeditem == "FURNACE"
						|| clickeditem == "JUKEBOX"
						|| clickeditem == "ENCHANTMENT_TABLE")) {
			// Containers and workstations are refused under NoContainers; cancelling the
			// interaction keeps their window from opening.
			player.sendMessage(ChatColor.RED
					+ "New players are not allowed to do that.");
			event.setCancelled(true);
		}
	}// End of onPlayerInteract

	@EventHandler
	// Drop listener for new players.
	public void onPlayerDropItem(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		String worldname = player.getWorld().getName();
		boolean IsPlayerInWorld = false;
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		for (String w : worlds) {
			if (w.equals(worldname))
				IsPlayerInWorld = true;
		}
		if (!IsPlayerInWorld)
			return;

		// New player restrictions.
		if (config.GetConfig().getBoolean(
				"NewPlayerControl.Restrictions.NoDrop")
				&& config
						.GetConfig()
						.get("NewPlayerControl.Passcode.NewPlayerGroup")
						.equals(SafeWorld.perms.getPrimaryGroup(player))
				&& config.GetConfig().getBoolean(
						"NewPlayerControl.EnableNewPlayerControl")) {
			// Cancelling a drop keeps the item in the player's inventory.
			player.sendMessage(ChatColor.RED
					+ "New players are not allowed to drop things.");
			event.setCancelled(true);
			return;
		}
	} // end of onPlayerDropItem

	// Pickup listener for new players.
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent event) {
		Player player = event.getPlayer();
		String worldname = player.getWorld().getName();
		boolean IsPlayerInWorld = false;
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		for (String w : worlds) {
			if (w.equals(worldname))
				IsPlayerInWorld = true;
		}
		if (!IsPlayerInWorld)
			return;

		// New player restrictions.
		if (config.GetConfig().getBoolean(
				"NewPlayerControl.Restrictions.NoPickUp")
				&& config
						.GetConfig()
						.get("NewPlayerControl.Passcode.NewPlayerGroup")
						.equals(SafeWorld.perms.getPrimaryGroup(player))
				&& config.GetConfig().getBoolean(
						"NewPlayerControl.EnableNewPlayerControl")) {
			// Unlike the other restrictions, a refused pickup sends the player no message.
			event.setCancelled(true);
			return;
		}
	} // end of onPlayerPickupItem

	@EventHandler
	// Anti grief restrictions for new players
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		// if arrows
		if (event.getDamager() instanceof Arrow) {
			Arrow arrow = (Arrow) event.getDamager();
			// Arrows not shot by a player, such as a skeleton's or a dispenser's, are ignored.
			if (!(arrow.getShooter() instanceof Player)) {
				return;
			}
			// For arrows, the shooter's world and group decide the outcome, whatever the arrow
			// hit.
			Player player = (Player) arrow.getShooter();
			String worldname = player.getWorld().getName();
			boolean IsPlayerInWorld = false;
			config = new clsConfiguration(this.plugin, worldname + ".yml");
			worldlist = new clsConfiguration(this.plugin, "config.yml");
			List<String> worlds = worldlist.GetConfig()
					.getStringList("Worlds");
			for (String w : worlds) {
				if (w.equals(worldname))
					IsPlayerInWorld = true;
			}
			if (!IsPlayerInWorld)
				return;

			// New player restrictions.
			if (config.GetConfig().getBoolean(
					"NewPlayerControl.Restrictions.NoKillMobs")
					&& config
							.GetConfig()
							.get("NewPlayerControl.Passcode.NewPlayerGroup")
							.equals(SafeWorld.perms.getPrimaryGroup(player))
					&& config.GetConfig().getBoolean(
							"NewPlayerControl.EnableNewPlayerControl")) {
				// In this branch the target's type is not checked, so any entity hit by the arrow
				// is covered, while melee below is limited to the listed mob types.
				event.setCancelled(true);
			}
		} else {
			// If hitting animals, monsters, enderdragon, or ghast
			if (event.getDamager() instanceof Player
					&& ((event.getEntity() instanceof Animals
							|| event.getEntity() instanceof Monster
							|| event.getEntity() instanceof EnderDragon || event
								.getEntity() instanceof Ghast))) {
				// Ghast and EnderDragon are listed besides Monster because in Bukkit they are not
				// Monster subtypes.
				Player player = (Player) event.getDamager();
				String worldname = player.getWorld().getName();
				config = new clsConfiguration(this.plugin, worldname + ".yml");
				worldlist = new clsConfiguration(this.plugin, "config.yml");
				// contains performs the same exact-name test as the loops in the other handlers.
				if (!worldlist.GetConfig().getStringList("Worlds").contains(worldname))
					return;
				// New player restrictions.
				if (config.GetConfig().getBoolean(
						"NewPlayerControl.Restrictions.NoKillMobs")
						&& config
								.GetConfig()
								.get("NewPlayerControl.Passcode.NewPlayerGroup")
								.equals(SafeWorld.perms.getPrimaryGroup(player))
						&& config.GetConfig().getBoolean(
								"NewPlayerControl.EnableNewPlayerControl")) {
					// Melee damage from the new player is cancelled under NoKillMobs, so they
					// cannot hurt these mobs at all, not only kill them.
					event.setCancelled(true);
				}
			}
		}
	} // end of EntityDamageByEntity

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		String worldname = player.getWorld().getName();
		boolean IsPlayerInWorld = false;
		config = new clsConfiguration(this.plugin, worldname + ".yml");
		worldlist = new clsConfiguration(this.plugin, "config.yml");
		List<String> worlds = worldlist.GetConfig().getStringList("Worlds");
		for (String w : worlds) {
			if (w.equals(worldname))
				IsPlayerInWorld = true;
		}
		if (!IsPlayerInWorld)
			return;
		// FreezeNewPlayer is read from the Passcode section, not Restrictions, and the group value
		// is read with getString here rather than get.
		if (config.GetConfig().getBoolean(
				"NewPlayerControl.Passcode.FreezeNewPlayer")
				&& config.GetConfig().getBoolean(
						"NewPlayerControl.EnableNewPlayerControl")
				&& config
						.GetConfig()
						.getString("NewPlayerControl.Passcode.NewPlayerGroup")
						.equals(SafeWorld.perms.getPrimaryGroup(player))) {
			// Setting the destination back to the origin, including its facing direction, cancels
			// each move, so a frozen player stays in place while they remain in NewPlayerGroup.
			event.setTo(event.getFrom());
		}
	} // End of onPlayerMove

}// End of Listener_AntiGriefLoggingNewPlayer class
