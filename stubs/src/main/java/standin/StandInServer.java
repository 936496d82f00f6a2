// Stand-in for a Bukkit server (the real one can't be had here): it loads plugins/*.jar, registers a Vault
// plug-in and its Permission provider (left out with --no-vault), enables the plug-ins, then reads one action
// a line from standard input, hands the plug-ins the event or command it makes and prints what came of it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.Event;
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
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer
{
	private static final Map<String, String> USAGE = new LinkedHashMap<String, String>();
	static
	{
		for (String line : new String[] { "join <player> [group] [world]", "op <player>", "perm <player> <node>",
				"groups <player>", "hand <player> <MATERIAL>", "chat <player> <text...>", "cmd <player> /<command> [args...]",
				"console <command> [args...]", "place <player> <MATERIAL>", "break <player> <MATERIAL>", "bucket <player>",
				"click <player> <MATERIAL>", "drop <player>", "pickup <player>", "move <player> <x> <y> <z>",
				"hit <player> <ENTITY>", "shoot <player|ENTITY> <ENTITY>", "flow <world> <MATERIAL>", "form <world> <MATERIAL>",
				"ignite <world> <CAUSE>", "burn <world>", "explode <world> <ENTITY>", "enderman <world> <from> <to>",
				"wait <seconds>", "stop" })
			USAGE.put(line.split(" ")[0], line);
	}

	public final Server server;
	private final PrintStream out;
	private final Permission permission;
	private final CommandSender console = new CommandSender()
	{
		public String getName() { return "console"; }

		public boolean isOp() { return true; }

		public void sendMessage(String message) { server.tell("console", message); }
	};

	public StandInServer(PrintStream out, boolean vault)
	{
		this.out = out;
		server = new Server(out);
		permission = vault ? new Permission() : null;
		if (vault)
		{
			JavaPlugin plugin = new JavaPlugin();
			plugin.initialize(server, new PluginDescriptionFile("Vault", "1.0", null));
			server.getPluginManager().addPlugin(plugin);
			server.getServicesManager().register(Permission.class, permission);
		}
	}

	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		StandInServer stand = new StandInServer(System.out, !Arrays.asList(args).contains("--no-vault"));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		if (jars != null)
		{
			Arrays.sort(jars);
			for (File jar : jars)
				stand.load(jar);
		}
		stand.enable();
		stand.out.println("Ready. One action a line; 'stop' or the end of input ends the server.");
		stand.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Loads a plug-in from a jar, or a folder of classes, that holds its plugin.yml. */
	public JavaPlugin load(File code) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[] { code.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream yml = loader.findResource("plugin.yml").openStream())
		{
			description = new PluginDescriptionFile(yml);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(server, description);
		server.getPluginManager().addPlugin(plugin);
		out.println("Loaded " + description.getFullName());
		return plugin;
	}

	public void enable()
	{
		for (Plugin plugin : server.getPluginManager().getPlugins())
			server.getPluginManager().enablePlugin(plugin);
	}

	/** Disables the plug-ins and stops their tasks. */
	public void stop()
	{
		for (Plugin plugin : server.getPluginManager().getPlugins())
			server.getPluginManager().disablePlugin(plugin);
		server.getScheduler().shutdown();
	}

	/** Reads actions until "stop" or the end of input, then stops. */
	public void run(BufferedReader in) throws IOException
	{
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
		{
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty() || words[0].startsWith("#")) continue;
			try
			{
				perform(words);
			}
			catch (IllegalArgumentException | IndexOutOfBoundsException | ClassCastException e)
			{
				String usage = USAGE.get(words[0]);
				out.println(usage == null ? "Unknown action. Actions: " + String.join(", ", USAGE.keySet())
						: "Usage: " + usage + (e.getMessage() == null ? "" : " (" + e.getMessage() + ")"));
			}
		}
		stop();
	}

	private void perform(String[] words)
	{
		String rest = String.join(" ", Arrays.copyOfRange(words, Math.min(2, words.length), words.length));
		switch (words[0])
		{
			case "join":
				join(words[1], words.length > 2 ? words[2] : "default", words.length > 3 ? words[3] : "world");
				break;
			case "op":
				player(words[1]).setOp(true);
				out.println(words[1] + " is now an operator");
				break;
			case "perm":
				vault().playerAdd(null, player(words[1]).getName(), words[2]);
				out.println(words[1] + " now has " + words[2]);
				break;
			case "groups":
				out.println(words[1] + ": " + String.join(", ", vault().getPlayerGroups(player(words[1]))));
				break;
			case "hand":
				player(words[1]).setItemInHand(new ItemStack(Material.valueOf(words[2])));
				out.println(words[1] + " holds " + words[2]);
				break;
			case "chat":
				chat(player(words[1]), rest);
				break;
			case "cmd":
				if (!rest.startsWith("/")) throw new IllegalArgumentException("a command starts with /");
				command(player(words[1]), rest);
				break;
			case "console":
				console(String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
				break;
			case "place":
				place(player(words[1]), Material.valueOf(words[2]));
				break;
			case "break":
				breakBlock(player(words[1]), Material.valueOf(words[2]));
				break;
			case "bucket":
				bucket(player(words[1]));
				break;
			case "click":
				click(player(words[1]), Material.valueOf(words[2]));
				break;
			case "drop":
				drop(player(words[1]));
				break;
			case "pickup":
				pickup(player(words[1]));
				break;
			case "move":
				move(player(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				break;
			case "hit":
				hit(player(words[1]), EntityType.valueOf(words[2]));
				break;
			case "shoot":
				Player shooter = server.getPlayer(words[1]);
				EntityType target = EntityType.valueOf(words[2]);
				shoot(shooter != null ? shooter : (LivingEntity) spawn(EntityType.valueOf(words[1]), spawnPoint(server.getWorld("world"))), target);
				break;
			case "flow":
				flow(server.getWorld(words[1]), Material.valueOf(words[2]));
				break;
			case "form":
				form(server.getWorld(words[1]), Material.valueOf(words[2]));
				break;
			case "ignite":
				ignite(server.getWorld(words[1]), IgniteCause.valueOf(words[2]));
				break;
			case "burn":
				burn(server.getWorld(words[1]));
				break;
			case "explode":
				explode(server.getWorld(words[1]), EntityType.valueOf(words[2]));
				break;
			case "enderman":
				enderman(server.getWorld(words[1]), Material.valueOf(words[2]), Material.valueOf(words[3]));
				break;
			case "wait":
				try
				{
					Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
				}
				break;
			default:
				throw new IllegalArgumentException();
		}
	}

	private Player player(String name)
	{
		Player player = server.getPlayer(name);
		if (player == null) throw new IllegalArgumentException("nobody called " + name + " has joined");
		return player;
	}

	private Permission vault()
	{
		if (permission == null) throw new IllegalArgumentException("started without Vault");
		return permission;
	}

	/**
	 * Each world's spawn point here is the fixed position 0, 64, 0, unlike Bukkit, where each
	 * world keeps its own spawn location that World.getSpawnLocation returns; joins, flows, forms,
	 * ignitions, burns, explosions and enderman changes all happen at this spot.
	 */
	private static Location spawnPoint(World world) { return new Location(world, 0, 64, 0); }

	/** A player joins at the world's spawn point, in that Vault group. */
	public Player join(String name, String group, String world)
	{
		if (server.getPlayer(name) != null) throw new IllegalArgumentException(name + " has joined already");
		Player player = new Player(name, spawnPoint(server.getWorld(world)));
		server.addPlayer(player);
		if (permission != null) permission.playerAddGroup(world, name, group);
		out.println(name + " joined " + world + (permission != null ? " in group " + group : ""));
		return player;
	}

	/** Hands the event to the plug-ins and prints whether it was cancelled. */
	private <T extends Event> T call(T event)
	{
		server.getPluginManager().callEvent(event);
		return report(event, "");
	}

	private <T extends Event> T report(T event, String also)
	{
		out.println(event.getEventName() + ": " + (event.isCancelled() ? "cancelled" : "allowed") + also);
		return event;
	}

	/** The server console runs a command line, such as "sw reload". */
	public boolean console(String line) { return server.dispatchCommand(console, line); }

	public PlayerChatEvent chat(Player player, String text) { return call(new PlayerChatEvent(player, text)); }

	/** The player types a command line, "/" first: the command-preprocess event, then the command. */
	public PlayerCommandPreprocessEvent command(Player player, String line)
	{
		PlayerCommandPreprocessEvent event = call(new PlayerCommandPreprocessEvent(player, line));
		if (!event.isCancelled()) server.dispatchCommand(player, line.substring(1));
		return event;
	}

	public BlockPlaceEvent place(Player player, Material type)
	{
		return call(new BlockPlaceEvent(new Block(type, player.getLocation()), player));
	}

	public BlockBreakEvent breakBlock(Player player, Material type)
	{
		return call(new BlockBreakEvent(new Block(type, player.getLocation()), player));
	}

	public PlayerBucketEmptyEvent bucket(Player player) { return call(new PlayerBucketEmptyEvent(player)); }

	public PlayerInteractEvent click(Player player, Material type)
	{
		return call(new PlayerInteractEvent(player, new Block(type, player.getLocation())));
	}

	public PlayerDropItemEvent drop(Player player) { return call(new PlayerDropItemEvent(player)); }

	public PlayerPickupItemEvent pickup(Player player) { return call(new PlayerPickupItemEvent(player)); }

	/** The player moves, unless the move is cancelled; a listener may change where to. */
	public PlayerMoveEvent move(Player player, double x, double y, double z)
	{
		PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), new Location(player.getWorld(), x, y, z));
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) player.teleport(event.getTo());
		return report(event, ", " + player.getName() + " at " + player.getLocation());
	}

	public EntityDamageByEntityEvent hit(Player player, EntityType target)
	{
		return call(new EntityDamageByEntityEvent(player, spawn(target, player.getLocation())));
	}

	public EntityDamageByEntityEvent shoot(LivingEntity shooter, EntityType target)
	{
		Location at = shooter.getLocation();
		return call(new EntityDamageByEntityEvent(new Arrow(shooter, at), spawn(target, at)));
	}

	public BlockFromToEvent flow(World world, Material liquid) { return call(new BlockFromToEvent(new Block(liquid, spawnPoint(world)))); }

	/** The type forms in an empty block. */
	public BlockFormEvent form(World world, Material type)
	{
		return call(new BlockFormEvent(new Block(Material.AIR, spawnPoint(world)), new BlockState(type)));
	}

	public BlockIgniteEvent ignite(World world, IgniteCause cause)
	{
		return call(new BlockIgniteEvent(new Block(Material.STONE, spawnPoint(world)), cause));
	}

	public BlockBurnEvent burn(World world) { return call(new BlockBurnEvent(new Block(Material.STONE, spawnPoint(world)))); }

	/** The entity explodes beside three blocks; prints how many of them are destroyed. */
	public EntityExplodeEvent explode(World world, EntityType type)
	{
		List<Block> blocks = new ArrayList<Block>();
		for (int i = 0; i < 3; i++)
			blocks.add(new Block(Material.STONE, spawnPoint(world)));
		EntityExplodeEvent event = new EntityExplodeEvent(spawn(type, spawnPoint(world)), blocks);
		server.getPluginManager().callEvent(event);
		return report(event, ", " + (event.isCancelled() ? 0 : event.blockList().size()) + " of 3 blocks destroyed");
	}

	public EntityChangeBlockEvent enderman(World world, Material from, Material to)
	{
		Location at = spawnPoint(world);
		return call(new EntityChangeBlockEvent(new Enderman(EntityType.ENDERMAN, at), new Block(from, at), to));
	}

	private static Entity spawn(EntityType type, Location at)
	{
		switch (type)
		{
			case PLAYER: return new Player("someone", at);
			case COW: case PIG: case SHEEP: case CHICKEN: return new Animals(type, at);
			case ZOMBIE: case SKELETON: case SPIDER: return new Monster(type, at);
			case CREEPER: return new Creeper(type, at);
			case ENDERMAN: return new Enderman(type, at);
			case ENDER_DRAGON: return new EnderDragon(type, at);
			case GHAST: return new Ghast(type, at);
			case FIREBALL: return new Fireball(type, at);
			case PRIMED_TNT: return new TNTPrimed(type, at);
			default: return new Entity(type, at);
		}
	}
}
