/*
 * Declares a Bukkit event listener type that has no handler methods.
 */
package me.dralelor.safeworld;

import org.bukkit.event.Listener;

public class Cuboid_Listener 
implements Listener
{
}
