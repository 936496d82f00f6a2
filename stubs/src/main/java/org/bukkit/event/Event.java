// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.event;

public abstract class Event implements Cancellable
{
	private boolean cancelled;

	public String getEventName() { return getClass().getSimpleName(); }

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
