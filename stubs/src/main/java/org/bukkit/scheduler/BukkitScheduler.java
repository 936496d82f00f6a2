// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.scheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;

/**
 * Runs plug-in tasks on a timer. A tick is 50 ms; the system property standin.tick sets another length in
 * milliseconds, so that a try or a test need not wait minutes.
 */
public class BukkitScheduler
{
	private final long tick = Long.getLong("standin.tick", 50L);
	private final AtomicInteger ids = new AtomicInteger();
	private final Map<Integer, Task> tasks = new ConcurrentHashMap<Integer, Task>();
	private final ScheduledExecutorService timer = Executors.newScheduledThreadPool(2, runnable -> {
		Thread thread = new Thread(runnable, "Scheduler");
		thread.setDaemon(true);
		return thread;
	});

	/** Runs the task after delay ticks, then every period ticks, off the main thread. */
	public int scheduleAsyncRepeatingTask(Plugin plugin, final Runnable task, long delay, long period)
	{
		int id = ids.incrementAndGet();
		ScheduledFuture<?> future = timer.scheduleAtFixedRate(() -> {
			try
			{
				task.run();
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}, delay * tick, period * tick, TimeUnit.MILLISECONDS);
		tasks.put(id, new Task(plugin, future));
		return id;
	}

	public void cancelTasks(Plugin plugin)
	{
		for (Map.Entry<Integer, Task> entry : tasks.entrySet())
		{
			if (entry.getValue().plugin != plugin) continue;
			entry.getValue().future.cancel(false);
			tasks.remove(entry.getKey());
		}
	}

	public void shutdown() { timer.shutdownNow(); }

	private static class Task
	{
		final Plugin plugin;
		final ScheduledFuture<?> future;

		Task(Plugin plugin, ScheduledFuture<?> future)
		{
			this.plugin = plugin;
			this.future = future;
		}
	}
}
