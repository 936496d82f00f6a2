package me.dralelor.safeworld;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;

/**
 * 
 * @category Listeners for anti-grief features
 */
public class Listener_AntiGrief implements Listener {
	
	private SafeWorld plugin;

	public Listener_AntiGrief(SafeWorld plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin); // Register events
		}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		
		FileConfiguration config = plugin.getConfig();

		Player player = event.getPlayer();				// placing player
		
		String placedblocktype = event.getBlockPlaced().getType().toString();	// getting type of block
		
		if (event.isCancelled()) return;
		//Only allow Admins to Place (those who have perm: sw.noblock.XXXX)
		if ((placedblocktype == "BEDROCK" && config.getBoolean("AntiGriefMeasures.NoBedrock")
			&& !SafeWorld.perms.has(player, "sw.noblock.bedrock"))
			|| (placedblocktype == "OBSIDIAN" && config.getBoolean("AntiGriefMeasures.NoObsidian")
			&& !SafeWorld.perms.has(player, "sw.noblock.obsidian"))
			|| (placedblocktype == "FIRE" && (config.getBoolean("AntiGriefMeasures.NoFireUse")
			|| player.getItemInHand().getType().name() == "FLINT_AND_STEEL"))
			|| (placedblocktype ==	"LAVA" && config.getBoolean("AntiGriefMeasures.NoLavaUse")
			&& !SafeWorld.perms.has(player, "sw.noblock.Lava"))
			|| (placedblocktype == "TNT" && config.getBoolean("AntiGriefMeasures.NoTNTUse")
			&& !SafeWorld.perms.has(player, "sw.noblock.tnt"))
			|| (placedblocktype == "WATER" && config.getBoolean("AntiGriefMeasures.NoWaterUse")
			&& !SafeWorld.perms.has(player, "sw.noblock.water"))) {
			// Check for flint and steel to bypass "NoFire" perms and check for perms so they can bypass any FlintAndSteelUse restrictions.
			if (placedblocktype == "FIRE" 
				&& player.getItemInHand().getType().name() == "FLINT_AND_STEEL"
				&& (!config.getBoolean("AntiGriefMeasures.NoFlintAndSteelUse")
				|| SafeWorld.perms.has(player, "sw.noblock.flintandsteel"))) {
			// Check to see if they have one in there hand and if they have perms to use flintandsteel.
			return;
			}
			// Check to see if they have an item in there hand and if it is not a flint and steel and if they have noblock perms.
			if (placedblocktype == "FIRE" 
				&& player.getItemInHand().getType().name() != "FLINT_AND_STEEL"
				&& SafeWorld.perms.has(player, "sw.noblock.fire")) {
			return;
			}
			player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld" + ChatColor.YELLOW + "]"
					+ ChatColor.GREEN + " Anti Grief Measure: That is blocked.");
			
			event.setCancelled(true);
		}
	}
	
	// A listener that listens for bucket emptying.
	@EventHandler
	public void onPlayerBucketEmpty(PlayerBucketEmptyEvent event) {
		FileConfiguration config = plugin.getConfig();

		Player player = event.getPlayer();								// placing player
		String usedbuckettype = player.getItemInHand().getType().name();// bucket type used

		//Only allow Admins (with perms) to use water,lava buckets
		if (event.isCancelled())
			return;
		if ((!SafeWorld.perms.has(player, "sw.noblock.lavabucket")
					 && config.getBoolean("AntiGriefMeasures.NoLavaBucketUse")
					&& usedbuckettype == "LAVA_BUCKET")
					|| (!SafeWorld.perms.has(player, "sw.noblock.waterbucket")
					 
					&& config.getBoolean("AntiGriefMeasures.NoWaterBucketUse")
					&& usedbuckettype == "WATER_BUCKET")) {
			
			
				 player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld" + ChatColor.YELLOW + "]"
							+ ChatColor.GREEN + " Anti Grief Measure: That is blocked.");
					
					event.setCancelled(true);
				}
			
		 }
	
	// A listener that listens for the "flow" of liquid from block to block
	@EventHandler
	public void onBlockFromTo(BlockFromToEvent event) {

		FileConfiguration config = plugin.getConfig();
		
		Material placedblocktype = event.getBlock().getType(); // getting type of block
		
	if (event.isCancelled()) return;
		if (placedblocktype == Material.WATER
				|| placedblocktype == Material.STATIONARY_WATER)
			if (config.getBoolean("AntiGriefMeasures.NoWaterFlow")) {
			event.setCancelled(true);
			}
		if (placedblocktype == Material.LAVA
				|| placedblocktype == Material.STATIONARY_LAVA)
			if (config.getBoolean("AntiGriefMeasures.NoLavaFlow")) {
			event.setCancelled(true);
			}
	}
	
	
	// A listener that listens to block change states (grass, fire, lava, etc..)
	@EventHandler
	public void onBlockForm(BlockFormEvent event) {

		FileConfiguration config = plugin.getConfig();

		Material placedblocktype = event.getNewState().getType(); // getting
																// type of
																// block
		if (event.isCancelled())
			return;
		if ((placedblocktype == Material.FIRE)
			 && config.getBoolean("AntiGriefMeasures.NoFirespread")) {
			event.setCancelled(true);
		}
	}

	// A listener that stops fire from spreading
	@EventHandler
	public void onBlockIgnite(BlockIgniteEvent event) {
		FileConfiguration config = plugin.getConfig();
		if (event.isCancelled())
			return;
		BlockIgniteEvent.IgniteCause cause = event.getCause();
		boolean spreadingfire = cause == BlockIgniteEvent.IgniteCause.SPREAD;
		if ((spreadingfire)
			 && config.getBoolean("AntiGriefMeasures.NoFirespread")) {
			event.setCancelled(true);
		}
	}

	// A listener that stops block burning
	@EventHandler
	public void onBlockBurn(BlockBurnEvent event) {
		FileConfiguration config = plugin.getConfig();
		if (event.isCancelled())
			return;
		if ((config.getBoolean("AntiGriefMeasures.NoFirespread"))) {
			event.setCancelled(true);
		}
	}

	// A listener that handles explosions
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent event) {
		FileConfiguration config = plugin.getConfig();

		Entity entitytype = event.getEntity(); // getting type of entity

		if (event.isCancelled())
			return;
		if (entitytype instanceof Creeper
				&& (config.getBoolean("AntiGriefMeasures.NoCreaperGrief"))) {
			event.blockList().clear();
		}
		if (entitytype instanceof TNTPrimed
				&& (config.getBoolean("AntiGriefMeasures.NoTNTBlockDamage"))) {
			event.blockList().clear();
		}
		if (entitytype instanceof Fireball
				&& (config.getBoolean("AntiGriefMeasures.NoGhastFireballGrief"))) {
			event.blockList().clear();
		}
		if (entitytype instanceof EnderDragon
				&& (config.getBoolean("AntiGriefMeasures.NoEnderDragonGrief"))) {
			event.blockList().clear();
		}
	}

	// A listener that stops endermen from picking up or placing blocks
	@EventHandler
	public void onEntityChangeBlock(EntityChangeBlockEvent event) {
		FileConfiguration config = plugin.getConfig();
		LivingEntity entity = event.getEntity();
		if (event.isCancelled())
			return;
		if (entity instanceof Enderman 
				&& (event.getBlock().getType().equals(Material.AIR) 
						|| event.getTo().equals(Material.AIR)) 
				&& config.getBoolean("AntiGriefMeasures.NoEnderGrief")) {
			event.setCancelled(true);
		}
	}
}
