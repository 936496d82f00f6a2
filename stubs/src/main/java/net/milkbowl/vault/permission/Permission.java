// Stand-in for Vault's permission API (the real plug-in can't be had here): groups and nodes per player,
// kept in memory by the stand-in server. Worlds are not told apart.
package net.milkbowl.vault.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Permission
{
	private final Map<String, List<String>> groups = new HashMap<String, List<String>>();
	private final Map<String, Set<String>> nodes = new HashMap<String, Set<String>>();

	public synchronized boolean has(CommandSender sender, String node)
	{
		Set<String> granted = nodes.get(sender.getName());
		return granted != null && granted.contains(node);
	}

	public boolean has(Player player, String node) { return has((CommandSender) player, node); }

	public synchronized boolean playerAdd(String world, String player, String node)
	{
		if (!nodes.containsKey(player)) nodes.put(player, new HashSet<String>());
		return nodes.get(player).add(node);
	}

	/** The player's first group; "default" when it has none. */
	public synchronized String getPrimaryGroup(Player player)
	{
		List<String> list = groups.get(player.getName());
		return list == null || list.isEmpty() ? "default" : list.get(0);
	}

	/** The player's groups, primary first. */
	public synchronized String[] getPlayerGroups(Player player)
	{
		List<String> list = groups.get(player.getName());
		return list == null ? new String[0] : list.toArray(new String[0]);
	}

	public synchronized boolean playerAddGroup(String world, String player, String group)
	{
		if (!groups.containsKey(player)) groups.put(player, new ArrayList<String>());
		if (groups.get(player).contains(group)) return false;
		return groups.get(player).add(group);
	}

	public synchronized boolean playerRemoveGroup(String world, String player, String group)
	{
		return groups.containsKey(player) && groups.get(player).remove(group);
	}
}
