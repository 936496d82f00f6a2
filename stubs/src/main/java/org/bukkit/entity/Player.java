// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender
{
	private final String name;
	private boolean op;
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	public Player(String name, Location location)
	{
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() { return name; }

	public boolean isOp() { return op; }

	public void setOp(boolean value) { op = value; }

	public ItemStack getItemInHand() { return itemInHand; }

	public void setItemInHand(ItemStack item) { itemInHand = item; }

	public void sendMessage(String message) { Bukkit.getServer().tell(name, message); }
}
