/*
 * Starts a local HTTP server on a free loopback port that records each metrics report it receives.
 * It then writes plugins/Metrics/config.yml to point at that server before SafeWorld starts. One
 * test expects the first report, sent right after start, to carry the plugin name, version and the
 * notify graph. The other expects no report and a logged hook failure when reporting is off.
 */
package me.dralelor.safeworld;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class MetricsTest extends PluginFixture
{
	private HttpServer stats;
	private final List<String> reports = new CopyOnWriteArrayList<>();

	@BeforeEach
	void startStatsServer() throws Exception
	{
		stats = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		stats.createContext("/report", exchange -> {
			// Bodies are URL-decoded, so values such as the graph name "Notify On New Version
			// ON/OFF" are compared in plain text.
			reports.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
			// Status 200 with length -1 sends no body; any other status would make the report
			// count as failed.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		stats.start();
	}

	@AfterEach
	void stopStatsServer() { stats.stop(0); }

	private void metricsSettings(boolean report) throws Exception
	{
		YamlConfiguration settings = new YamlConfiguration();
		settings.set("report", report);
		settings.set("address", "http://127.0.0.1:" + stats.getAddress().getPort() + "/report");
		// Because the file already exists, the Metrics constructor does not write its defaults
		// over it.
		settings.save(new java.io.File("plugins/Metrics/config.yml"));
	}

	@Test
	void reportsTheNotifyGraphAtStart() throws Exception
	{
		metricsSettings(true);
		start(true);

		await(() -> !reports.isEmpty());
		String report = reports.get(0);
		assertTrue(report.contains("plugin=SafeWorld&version=1.4"), report);
		// Each pair reads as graph.plotter=value; with version notices on, On counts 1 and Off 0.
		assertTrue(report.contains("Notify On New Version ON/OFF.On=1"), report);
		assertTrue(report.contains("Notify On New Version ON/OFF.Off=0"), report);
		assertFalse(logged.contains("[SafeWorld] Failed to hook into Metrics"));
	}

	@Test
	void reportingTurnedOffIsAFailedHook() throws Exception
	{
		metricsSettings(false);
		start(true);

		// Metrics.start returns false when reporting is off, so no report should arrive in this
		// time.
		Thread.sleep(300);
		assertTrue(reports.isEmpty());
		assertTrue(logged.contains("[SafeWorld] Failed to hook into Metrics"));
	}
}
