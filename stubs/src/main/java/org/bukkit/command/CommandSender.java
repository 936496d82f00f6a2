// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.command;

public interface CommandSender
{
	String getName();

	boolean isOp();

	void sendMessage(String message);
}
