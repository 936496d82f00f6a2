package me.dralelor.safeworld.Listeners;

import java.util.logging.Logger;

import me.dralelor.safeworld.SafeWorld;
import me.dralelor.safeworld.Utilities.LogUtil;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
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

/**
 * Applies three config sections to player and world events: AntiGriefMeasures blocks actions,
 * GlobalLogs records them, and NewPlayerControl restricts players whose primary group equals
 * NewPlayerControl.Passcode.NewPlayerGroup. Every new-player check dereferences that key's value,
 * so the key must be set.
 */
public class Listener_AntiGriefLoggingNewPlayer implements Listener {
	
	/* Set Global Variables */
	Logger log = Logger.getLogger("Minecraft");
	private SafeWorld plugin;
	
	/* Initialize classes (LogUtil) **/
	LogUtil LogPlayerData = new LogUtil();
    
	/**
	 * The listener registers itself, so constructing a second instance would handle every event
	 * twice.
	 */
	public Listener_AntiGriefLoggingNewPlayer(SafeWorld plugin) {
		/* Setting Main class */
		this.plugin = plugin;
		
		/* Register listeners */
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
/****   Place Block Events   ****/
/**
 * We don't need a seperate event for each config option. The first check will be to see if the event has been cancelled.
 * Once that check succeeds, we will check to see if the placed item is in the list of things we're monitoring.
 * If so, we'll use the applicable A.G.M. or Logging command to return or log if requested. 
 */
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event){
	    // The config is fetched on every event, so a reloaded config takes effect without
	    // recreating the listener.
	    FileConfiguration config = plugin.getConfig();
		// Handle incoming player + item
        Player player = event.getPlayer();
		// This is the material name of the placed block, for example "TNT". It is replaced by
		// "FLINT_AND_STEEL" when fire is lit with that item.
		String DangerousItem = event.getBlockPlaced().getType().toString();
		
		//exit if event canceled by another plugin
		if (event.isCancelled()){
			return;
		}
	    //handle the block placed and cancel the event if it is one of these materials.
	    
	    //New Player Restrictions
        if (config.getBoolean("NewPlayerControl.Restrictions.NoBuild")
            && config.get("NewPlayerControl.Passcode.NewPlayerGroup")
            .equals(SafeWorld.perms.getPrimaryGroup(player))
            && config.getBoolean("NewPlayerControl.EnableNewPlayerControl")) {
            // This runs before the item checks and ignores the sw.noblock permissions, so a new
            // player is refused every placement, whatever the item.
            player.sendMessage(ChatColor.RED + "New players are not allowed to build at this time.");
            event.setCancelled(true);
            return;
      	}
    
	    //Check flintandsteel
	    if(DangerousItem == "FIRE" && player.getItemInHand().getType().name() == "FLINT_AND_STEEL"){
            // After this rename the FIRE check further down no longer matches, so NoFireUse and
            // FireBlockUse apply only to fire not placed with flint and steel in hand.
            DangerousItem = "FLINT_AND_STEEL";
	    	// In each item check, blocking wins over logging. A cancelled placement returns and is
	    	// not logged. sw.noblock.* bypasses the block and sw.nolog.* skips the log.
	    	if(config.getBoolean("AntiGriefMeasures.NoFlintAndSteelUse") && !SafeWorld.perms.has(player, "sw.noblock.flintandsteel")){
	    		player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld" + ChatColor.YELLOW + "]" + ChatColor.GREEN + " Flint and steel is blocked.");
	    		event.setCancelled(true);
	    		return;
	    	} else if(config.getBoolean("GlobalLogs.FlintAndSteelUse") && !SafeWorld.perms.has(player, "sw.nolog.flintandsteeluse")){
	    		LogPlayerData.LogPlacedBlocks(player, DangerousItem);
	    	}
	    }
	    //Check bedrock placement
	    if(DangerousItem == "BEDROCK"){
	    	if(config.getBoolean("AntiGriefMeasures.NoBedrock") && !SafeWorld.perms.has(player, "sw.noblock.bedrock")){
	    		player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld" + ChatColor.YELLOW + "]" + ChatColor.GREEN + " Bedrock is blocked.");
	    		event.setCancelled(true);
	    		return;
	    	} else if(config.getBoolean("GlobalLogs.BedrockPlacement") && !SafeWorld.perms.has(player, "sw.nolog.bedrockuse")){
	    		LogPlayerData.LogPlacedBlocks(player, DangerousItem);
	    	}
	    }
	  //Check obsidian placement
	    if(DangerousItem == "OBSIDIAN"){
	    	if(config.getBoolean("AntiGriefMeasures.NoObsidian") && !SafeWorld.perms.has(player, "sw.noblock.obsidian")){
	    		player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld" + ChatColor.YELLOW + "]" + ChatColor.GREEN + " Obsidian is blocked.");
	    		event.setCancelled(true);
	    		return;
	    	} else if(config.getBoolean("GlobalLogs.ObsidianPlacement") && !SafeWorld.perms.has(player, "sw.nolog.obsidianuse")){
	    		LogPlayerData.LogPlacedBlocks(player, DangerousItem);
	    	}
	    }
	  //Check fire block placement
	    if(DangerousItem == "FIRE"){
	    	if(config.getBoolean("AntiGriefMeasures.NoFireUse") && !SafeWorld.perms.has(player, "sw.noblock.fire")){
	    		player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld" + ChatColor.YELLOW + "]" + ChatColor.GREEN + " Fire blocks are blocked.");
	    		event.setCancelled(true);
	    		return;
	    	} else if(config.getBoolean("GlobalLogs.FireBlockUse") && !SafeWorld.perms.has(player, "sw.nolog.fireuse")){
	    		LogPlayerData.LogPlacedBlocks(player, DangerousItem);
	    	}
	    }
	  //Check lava block placement
	    if(DangerousItem == "LAVA"){
	    	if(config.getBoolean("AntiGriefMeasures.NoLavaUse") && !SafeWorld.perms.has(player, "sw.noblock.lava")){
	    		player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld" + ChatColor.YELLOW + "]" + ChatColor.GREEN + " Lava blocks are blocked.");
	    		event.setCancelled(true);
	    		return;
	    	} else if(config.getBoolean("GlobalLogs.LavaUse") && !SafeWorld.perms.has(player, "sw.nolog.lavause")){
	    		LogPlayerData.LogPlacedBlocks(player, DangerousItem);
	    	}
	    }
	  //Check TNT block placement
	    if(DangerousItem == "TNT"){
	    	if(config.getBoolean("AntiGriefMeasures.NoTNTUse") && !SafeWorld.perms.has(player, "sw.noblock.tnt")){
	    		player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld" + ChatColor.YELLOW + "]" + ChatColor.GREEN + " TNT is blocked.");
	    		event.setCancelled(true);
	    		return;
	    	} else if(config.getBoolean("GlobalLogs.TNTPlacement") && !SafeWorld.perms.has(player, "sw.nolog.tntuse")){
	    		LogPlayerData.LogPlacedBlocks(player, DangerousItem);
	    	}
	    }
	  //Check Water block placement
	    if(DangerousItem == "WATER"){
	    	if(config.getBoolean("AntiGriefMeasures.NoWaterUse") && !SafeWorld.perms.has(player, "sw.noblock.water")){
	    		player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld" + ChatColor.YELLOW + "]" + ChatColor.GREEN + " Water blocks are blocked.");
	    		event.setCancelled(true);
	    		return;
	    	} else if(config.getBoolean("GlobalLogs.WaterUse") && !SafeWorld.perms.has(player, "sw.nolog.wateruse")){
	    		LogPlayerData.LogPlacedBlocks(player, DangerousItem);
	    	}
	    }
		//finished with onBlockPlace event 
	} //End public void onBlockPlace(...)
	
	@EventHandler
public void onPlayerBucketEmpty(PlayerBucketEmptyEvent event){
		FileConfiguration config = plugin.getConfig();
		//Handle Player + item information
		Player player = event.getPlayer();
		// The bucket type comes from the item in hand, for example LAVA_BUCKET, and that name is
		// also what gets logged.
		String DangerousItem = player.getItemInHand().getType().name();
		
		//exit if event canceled by another plugin
		if (event.isCancelled()){
			return;
		}
		//handle the bucketemptied and cancel if item in question
		//handle lava bucket
		if (DangerousItem == "LAVA_BUCKET"){
			if(config.getBoolean("AntiGriefMeasures.NoLavaBucketUse") && !SafeWorld.perms.has(player, "sw.noblock.lavabucket")){
	    		player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld" + ChatColor.YELLOW + "]" + ChatColor.GREEN + " Lava buckets are blocked.");
	    		event.setCancelled(true);
	    		return;
	    	} else if(config.getBoolean("GlobalLogs.LavaBucketUse") && !SafeWorld.perms.has(player, "sw.nolog.lavabucketuse")){
	    		// Bucket use is logged through the same placed-block log as blocks.
	    		LogPlayerData.LogPlacedBlocks(player, DangerousItem);
	    	}
		}
		//handle water bucket
		if (DangerousItem == "WATER_BUCKET"){
			if(config.getBoolean("AntiGriefMeasures.NoWaterBucketUse") && !SafeWorld.perms.has(player, "sw.noblock.waterbucket")){
	    		player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.GREEN + "SafeWorld" + ChatColor.YELLOW + "]" + ChatColor.GREEN + " Water buckets are blocked.");
	    		event.setCancelled(true);
	    		return;
	    	} else if(config.getBoolean("GlobalLogs.WaterBucketUse") && !SafeWorld.perms.has(player, "sw.nolog.waterbucketuse")){
	    		LogPlayerData.LogPlacedBlocks(player, DangerousItem);
	    	}
		}		
	} //End onPlayerBucketEmpty(...)

	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {
	    FileConfiguration config = plugin.getConfig();
		// Handle the incoming player and message typed in the chat
	    Player player = event.getPlayer();
	    String playerchat = event.getMessage();
	    
	    //exit if chat event is canceled by another plugin
	    if (event.isCancelled()){
	    	return;
	    }
	    
	    //New Player Restriction
	    if (config.getBoolean("NewPlayerControl.Restrictions.NoChat")
	        && config.get("NewPlayerControl.Passcode.NewPlayerGroup")
	        .equals(SafeWorld.perms.getPrimaryGroup(player))
	        && config.getBoolean("NewPlayerControl.EnableNewPlayerControl")) {
	        player.sendMessage(ChatColor.RED + "New players are not allowed to chat.");
	        event.setCancelled(true);
	        return;
	     }

	    //Log the things that reach this point, if global logs are enabled in config:
	    if (config.getBoolean("GlobalLogs.Chat") && !SafeWorld.perms.has(player, "sw.nolog.chat")){
	    	LogPlayerData.LogPlayerChat(player, playerchat);
	    }
		
	}//End player chat
	
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event){
	    FileConfiguration config = plugin.getConfig();
		// Handle the player who issued /commands
	    Player player = event.getPlayer();
	    String playercommand = event.getMessage();
	    
		//exit if the event is canceled by another plugin or if global logs are disabled in config
	    if (event.isCancelled() || !config.getBoolean("GlobalLogs.CommandUse") 
	    || SafeWorld.perms.has(player, "sw.nolog.commands")){
	    	return;
	    }
	    
	    //Log the things that reach this point:
	    LogPlayerData.LogPlayerCommand(player, playercommand);
		
	}//End PlayerCommandPreprocessEvent
	
	@EventHandler
	public void onBlockFromTo(BlockFromToEvent event){
	    FileConfiguration config = plugin.getConfig();
	    // The flowing and stationary forms are both listed, so spread from still sources and
	    // moving liquid is stopped alike.
	    Material placedblocktype = event.getBlock().getType();
	    
		//exit if event is cancelled by another plugin			
		if (event.isCancelled()){
			return;
		}
		
		//handle all water spread and set to cancelled if it's enabled in AGM
		if((placedblocktype == Material.WATER || placedblocktype == Material.STATIONARY_WATER) 
		&& config.getBoolean("AntiGriefMeasures.NoWaterFlow")){
			// No return follows, but a block cannot be both water and lava, so at most one of the
			// two checks applies.
			event.setCancelled(true);
		}
		//handle all lava spread and set to cancelled if it's enabled in AGM
		if((placedblocktype == Material.LAVA || placedblocktype == Material.STATIONARY_LAVA) && 
		config.getBoolean("AntiGriefMeasures.NoLavaFlow")){
			event.setCancelled(true);
		}
		
	}//end onBlockFromTo

	@EventHandler //handle all fire spread and cancel event if enabled in AGM
		public void onBlockForm(BlockFormEvent event){
			FileConfiguration config = plugin.getConfig();
			// NoFirespread is shared by onBlockForm, onBlockIgnite and onBlockBurn; switching it
			// affects all three.
			Material placedblocktype = event.getNewState().getType();
			
			//exit if event is canceled
			if(event.isCancelled()){
				return;
			}
			
			//If using AGM and handling fire spread then cancel event.
			if(placedblocktype == Material.FIRE && config.getBoolean("AntiGriefMeasures.NoFirespread")){
				event.setCancelled(true);
			}
		}//end on BlockFormEvent
	
	@EventHandler
		public void onBlockIgnite(BlockIgniteEvent event){
			FileConfiguration config = plugin.getConfig();
			//exit if event is canceled
			if(event.isCancelled()){
				return;
			}
			//check whether the ignition comes from spreading fire
			BlockIgniteEvent.IgniteCause cause = event.getCause();
			
			// Only SPREAD is stopped; ignitions with any other cause still go through.
			boolean spreadingfire = cause == BlockIgniteEvent.IgniteCause.SPREAD;
			
			if(spreadingfire && config.getBoolean("AntiGriefMeasures.NoFirespread")){
				//if we have a burning fire and AGM-setting NoFireSpread enabled then stop it.
				event.setCancelled(true);
			}
		}//end onBlockIgnite

	@EventHandler
		public void onBlockBurn(BlockBurnEvent event){
			FileConfiguration config = plugin.getConfig();
			//exit if event is canceled
			if(event.isCancelled()){
				return;
			}
			if(config.getBoolean("AntiGriefMeasures.NoFirespread")){
				// This cancels every burn, whatever lit the fire, so fire never destroys blocks
				// while NoFirespread is on.
				event.setCancelled(true);
			}
			
		}//end onBlockBurn
	
	@EventHandler
		public void onEntityExplode(EntityExplodeEvent event){
			FileConfiguration config = plugin.getConfig();
			//get entity who has blown up
			Entity entitytype = event.getEntity();
			//exit if event if canceled
			if(event.isCancelled()){
				return;
			}
			
			//handle exploding creaper
			if(entitytype instanceof Creeper && 
			config.getBoolean("AntiGriefMeasures.NoCreaperGrief")){
				// Clearing the block list keeps the explosion and its entity damage but destroys
				// no blocks; the event itself is not cancelled.
				event.blockList().clear();
			}
			//handle exploding TNT
			if(entitytype instanceof TNTPrimed && 
			config.getBoolean("AntiGriefMeasures.NoTNTBlockDamage")){
				event.blockList().clear();
			}
			//handle ghast fireballs blowing up
			if(entitytype instanceof Fireball && 
			config.getBoolean("AntiGriefMeasures.NoGhastFireballGrief")){
				// Any Fireball entity matches here, whatever fired it.
				event.blockList().clear();
			}
			//handle exploding ender-dragons
			if(entitytype instanceof EnderDragon && 
			config.getBoolean("AntiGriefMeasures.NoEnderDragonGrief")){
				event.blockList().clear();
			}
				
		}//end EntityExploadEvent
	
	
	@EventHandler
		public void onEntityChangeBlock(EntityChangeBlockEvent event){
			FileConfiguration config = plugin.getConfig();
			//get entity that causes block to change
			LivingEntity entity = event.getEntity();
			//exit if event if canceled
			if(event.isCancelled()){
				return;
			}
			//check if the entity is Enderman and they're moving block
			if(entity instanceof Enderman && (event.getBlock().getType().equals(Material.AIR) || 
			event.getTo().equals(Material.AIR)) && config.getBoolean("AntiGriefMeasures.NoEnderGrief")){
				event.setCancelled(true);
			}
	}//end onEntityChangeBlock
	
	@EventHandler
		public void onBlockBreak(BlockBreakEvent event){
			FileConfiguration config = plugin.getConfig();
			// This uses the same NoBuild flag as onBlockPlace, so new players can neither place
			// nor break blocks.
			Player player = event.getPlayer();
			
			//New Player Restrictions
	        if (config.getBoolean("NewPlayerControl.Restrictions.NoBuild")
	            && config.get("NewPlayerControl.Passcode.NewPlayerGroup")
	            .equals(SafeWorld.perms.getPrimaryGroup(player))
	            && config.getBoolean("NewPlayerControl.EnableNewPlayerControl")) {
	            player.sendMessage(ChatColor.RED + "New players are not allowed to build at this time.");
	            event.setCancelled(true);
	        }
		}
//####################### Below events for NewPlayerControl Actions ########################################			
/*** Handle Switches (PlayerInteractEvent)***/
		@EventHandler
		public void onPlayerInteract(PlayerInteractEvent event){
			FileConfiguration config = plugin.getConfig();
			Player player = event.getPlayer();
			// Clicks on air have no clicked block; returning here avoids reading its type.
			if(event.getClickedBlock() == null){
				return;
			}
			String clickeditem = event.getClickedBlock().getType().name();
		
			//New Player Switch restriction
	        if (config.getBoolean("NewPlayerControl.Restrictions.NoSwitches")
	            && config.get("NewPlayerControl.Passcode.NewPlayerGroup")
	            .equals(SafeWorld.perms.getPrimaryGroup(player))
	            && config.getBoolean("NewPlayerControl.EnableNewPlayerControl") &&
	            (clickeditem == "STONE_PLATE" || clickeditem == "STONE_BUTTON" 
	            || clickeditem == "LEVER" || clickeditem == "DIODE_BLOCK_OFF" || clickeditem == "DIODE_BLOCK_ON"
	            /*restrict wooden pressure plate*/|| clickeditem == "WOODEN_PLATE")) {
	            
	        	// Pressure plates are cancelled without a message, because standing on one fires
	        	// this event over and over and would flood chat.
	        	if (clickeditem != "STONE_PLATE" && clickeditem != "WOODEN_PLATE"){
	            player.sendMessage(ChatColor.RED + "New players are not allowed to do that.");
	        	}
	            
	        	// The three restriction checks do not return, but each block name appears in only
	        	// one list, so at most one message is sent.
	        	event.setCancelled(true);
	            
	      	}
	        
	        //New Player Door control
	        if (config.getBoolean("NewPlayerControl.Restrictions.NoDoors")
	            && config.get("NewPlayerControl.Passcode.NewPlayerGroup")
	            .equals(SafeWorld.perms.getPrimaryGroup(player))
	            && config.getBoolean("NewPlayerControl.EnableNewPlayerControl") &&
	            (clickeditem == "WOODEN_DOOR" || clickeditem == "IRON_DOOR_BLOCK" ||
	            clickeditem == "FENCE_GATE" || clickeditem == "TRAP_DOOR")) {
	            
	            player.sendMessage(ChatColor.RED + "New players are not allowed to do that.");
	            event.setCancelled(true);
	            
	      	}
	        //New Player Container control
	        if (config.getBoolean("NewPlayerControl.Restrictions.NoContainers")
	            && config.get("NewPlayerControl.Passcode.NewPlayerGroup")
	            .equals(SafeWorld.perms.getPrimaryGroup(player))
	            && config.getBoolean("NewPlayerControl.EnableNewPlayerControl") &&
	            (clickeditem == "CAULDRON" || clickeditem == "BREWING_STAND" 
	            || clickeditem == "CHEST" || clickeditem == "FURNACE" ||
	            clickeditem =="JUKEBOX" || clickeditem == "ENCHANTMENT_TABLE")) {
	            
	            player.sendMessage(ChatColor.RED + "New players are not allowed to do that.");
	            event.setCancelled(true);
	            
	      	}
	}//end onPlayerInteract
		
	@EventHandler	
		public void onPlayerDropItem(PlayerDropItemEvent event){
		FileConfiguration config = plugin.getConfig();
		Player player = event.getPlayer();
		
	    if (config.getBoolean("NewPlayerControl.Restrictions.NoDrop")
	            && config.get("NewPlayerControl.Passcode.NewPlayerGroup")
	            .equals(SafeWorld.perms.getPrimaryGroup(player))
	            && config.getBoolean("NewPlayerControl.EnableNewPlayerControl")) {
	            // Dropping is cancelled for every item, not just a listed few.
	            player.sendMessage(ChatColor.RED + "New players are not allowed to drop things.");
	            event.setCancelled(true);
	      	}
	}//end onPlayerDropItem

	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent event){
		FileConfiguration config = plugin.getConfig();
		Player player = event.getPlayer();
		
	    if (config.getBoolean("NewPlayerControl.Restrictions.NoPickUp")
	        && config.get("NewPlayerControl.Passcode.NewPlayerGroup")
	        .equals(SafeWorld.perms.getPrimaryGroup(player))
	        && config.getBoolean("NewPlayerControl.EnableNewPlayerControl")) {
	        
	    	// No message is sent here, since pickup is attempted repeatedly while the player
	    	// stands near an item.
	    	event.setCancelled(true);
	    }
	}//end onPlayerPickUpItem
	
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event){
		FileConfiguration config = plugin.getConfig();
		//Arrows not shot by a player are ignored; other arrows are traced back to the shooting player
		
		if(event.getDamager() instanceof Arrow){
			Arrow arrow = (Arrow) event.getDamager();
			
			// Arrows from a skeleton or a dispenser return before the shooter is cast to Player.
			if(!(arrow.getShooter() instanceof Player)){
				return;
			}
			Player player = (Player) arrow.getShooter();
			
			// For arrows the target type is not checked, so a new player's arrows are cancelled
			// against any entity, players included. Melee below is limited to mobs.
			if (config.getBoolean("NewPlayerControl.Restrictions.NoKillMobs")
		        && config.get("NewPlayerControl.Passcode.NewPlayerGroup")
		        .equals(SafeWorld.perms.getPrimaryGroup(player))
		        && config.getBoolean("NewPlayerControl.EnableNewPlayerControl")) {
		        
		    	event.setCancelled(true);	
			}
		}
		// Melee is restricted only against Animals, Monster, EnderDragon and Ghast; other entities
		// can still be hit.
		if (event.getDamager() instanceof Player
	    	&& (event.getEntity() instanceof Animals 
	    	|| event.getEntity() instanceof Monster
	    	|| event.getEntity() instanceof EnderDragon
	    	|| event.getEntity() instanceof Ghast)){
			Player player = (Player) event.getDamager();
			if (config.getBoolean("NewPlayerControl.Restrictions.NoKillMobs")
		        && config.get("NewPlayerControl.Passcode.NewPlayerGroup")
		        .equals(SafeWorld.perms.getPrimaryGroup(player))
		        && config.getBoolean("NewPlayerControl.EnableNewPlayerControl")) {
		        
		    	event.setCancelled(true);	
			}
		}
	}//end onEntityDamageByEntity();
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event){
		FileConfiguration config = plugin.getConfig();
		Player player = event.getPlayer();
		
	    //If freezing is enabled and the player is in the new player group then they can't move.
	    if (config.getBoolean("NewPlayerControl.Passcode.FreezeNewPlayer")
		    && config.getBoolean("NewPlayerControl.EnableNewPlayerControl")
		    && config.getString("NewPlayerControl.Passcode.NewPlayerGroup")
		    .equals(SafeWorld.perms.getPrimaryGroup(player))){
	    	
			// Resetting the destination to the origin undoes every movement, including turning the
			// head, for as long as the player stays in the new-player group.
			event.setTo(event.getFrom()); 
			}
	}//end onPlayerMove();
	
}//End Class
