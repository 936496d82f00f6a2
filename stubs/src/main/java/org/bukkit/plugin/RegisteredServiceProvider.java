// Stand-in for the Bukkit API (the real server can't be had here): only what SafeWorld and the stand-in server call.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T>
{
	private final T provider;

	public RegisteredServiceProvider(T provider) { this.provider = provider; }

	public T getProvider() { return provider; }
}
