/*
 * Base class for every test here. Before each test it deletes the plugins folder in the working
 * directory and attaches a handler to the "Minecraft" logger. start builds a StandInServer that
 * prints into a buffer, loads SafeWorld from the compiled classes and enables it. After each test
 * it stops the server, removes the handler and clears the tick property. The helpers read and
 * change files under plugins/SafeWorld as an admin would, and poll for conditions that async tasks
 * make true later.
 */
package me.dralelor.safeworld;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;

/**
 * Starts the stand-in server in a clean plugins folder, with SafeWorld loaded from the built classes and
 * enabled as the server enables it, and keeps what the server printed and what was logged.
 */
abstract class PluginFixture
{
	/**
	 * Holds all server output, read back as UTF-8 by printed().
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * A copy-on-write list, because records may come from scheduled tasks running on other
	 * threads.
	 */
	protected final List<String> logged = new CopyOnWriteArrayList<>();
	private final Handler logHandler = new Handler()
	{
		public void publish(LogRecord record) { logged.add(record.getMessage()); }

		public void flush() {}

		public void close() {}
	};
	protected StandInServer stand;
	protected SafeWorld plugin;

	@BeforeEach
	void cleanPlugins()
	{
		delete(new File("plugins"));
		Logger.getLogger("Minecraft").addHandler(logHandler);
	}

	@AfterEach
	void stopServer()
	{
		if (stand != null) stand.stop();
		Logger.getLogger("Minecraft").removeHandler(logHandler);
		// Cleared so a short tick set by one test class does not carry into the next test.
		System.clearProperty("standin.tick");
	}

	protected void start(boolean vault) throws Exception
	{
		start(vault, stand -> {});
	}

	/** Lets a test change the server before SafeWorld is loaded. */
	protected void start(boolean vault, Consumer<StandInServer> before) throws Exception
	{
		// The print stream flushes on each line, so printed() sees messages at once. The vault
		// flag decides whether Vault is present.
		stand = new StandInServer(new PrintStream(printed, true, "UTF-8"), vault);
		before.accept(stand);
		// The location of SafeWorld's own class is the compiled output, so the plugin is loaded
		// from what was just built.
		plugin = (SafeWorld) stand.load(new File(SafeWorld.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		stand.enable();
	}

	protected String printed() { return new String(printed.toByteArray(), StandardCharsets.UTF_8); }

	/** Changes one setting in a file of plugins/SafeWorld, as an admin would. */
	protected static void set(String file, String path, Object value) throws IOException
	{
		File settings = new File("plugins/SafeWorld", file);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(settings);
		config.set(path, value);
		config.save(settings);
	}

	protected static String read(String file) throws IOException
	{
		File log = new File("plugins/SafeWorld", file);
		// A log that was never written reads as "".
		return log.exists() ? new String(java.nio.file.Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	protected static void await(BooleanSupplier condition) throws InterruptedException
	{
		// Polls every 50 ms for up to 200 tries, about 10 s. On timeout it returns quietly, so the
		// caller's assertion reports the failure.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	private static void delete(File file)
	{
		File[] children = file.listFiles();
		// Children go first, since File.delete fails on a non-empty folder. listFiles gives null
		// for a plain file or a missing path.
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}
}
