/*
 * Checks the version notice. A releases page is served by a local HTTP server, and the default
 * ProxySelector is swapped so that requests to dev.bukkit.org go to that server while the test
 * runs. The page carries one release name. A version other than the running 1.4 should be reported
 * to operators and holders of sw.admin, but not to others. A matching version, notices turned off,
 * or a failed fetch should tell nobody.
 */
package me.dralelor.safeworld;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The releases page is served on loopback, reached through a proxy for its host; ticks of 2 ms make the first
 * update check run 1.2 s after start.
 */
class UpdateTest extends PluginFixture
{
	private static final String NEWS = "[to %s] An update for SafeWorld is out! Please visit:";
	private HttpServer releases;
	private ProxySelector previous;
	private volatile String page;
	/**
	 * Counts every request the page gets, answered or not.
	 */
	private final AtomicInteger fetches = new AtomicInteger();

	@BeforeEach
	void serveTheReleasesPage() throws IOException
	{
		System.setProperty("standin.tick", "2");
		releases = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		releases.createContext("/server-mods/safeworld/files", exchange -> {
			fetches.incrementAndGet();
			// With no page set the server answers 404 and no body, which the update check should
			// only log.
			byte[] body = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
			// Length -1 means a response with no body.
			exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		releases.start();
		// Saved so the previous selector is restored after the test and other tests connect
		// directly.
		previous = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector()
		{
			public List<Proxy> select(URI uri)
			{
				// Only dev.bukkit.org goes through the local server; every other host connects
				// directly.
				return List.of("dev.bukkit.org".equals(uri.getHost()) ? new Proxy(Proxy.Type.HTTP, releases.getAddress()) : Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {}
		});
	}

	@AfterEach
	void stopServingIt()
	{
		ProxySelector.setDefault(previous);
		releases.stop(0);
	}

	private void startWithAnOpAnAdminAndAPlayer() throws Exception
	{
		start(true);
		stand.join("olga", "Member", "world").setOp(true);
		stand.join("adam", "Member", "world");
		// Adam is not an operator, so this permission alone makes him an admin for the notice.
		SafeWorld.perms.playerAdd("world", "adam", "sw.admin");
		stand.join("nora", "Member", "world");
	}

	private static String release(String version)
	{
		// A table row with a cell of class col-file whose link text is "SafeWorld " plus the
		// version.
		return "<tr><th>Name</th></tr>\n<tr><td class=\"col-file\"><a href=\"#\">SafeWorld " + version + "</a></td></tr>\n";
	}

	@Test
	void opsAndAdminsAreToldOfAnotherVersion() throws Exception
	{
		page = release("v1.5");
		startWithAnOpAnAdminAndAPlayer();

		await(() -> printed().contains(String.format(NEWS, "olga")) && printed().contains(String.format(NEWS, "adam")));
		assertTrue(printed().contains(String.format(NEWS, "olga")), printed());
		assertTrue(printed().contains("[to adam] Click Link--> http://dev.bukkit.org/server-mods/safeworld/"), printed());
		// Nora is neither an operator nor an admin, so nothing at all is sent to her.
		assertFalse(printed().contains("[to nora]"));
	}

	@Test
	void nobodyIsToldWhenThePageHasThisVersion() throws Exception
	{
		page = release("v1.4");
		startWithAnOpAnAdminAndAPlayer();

		await(() -> fetches.get() == 2);
		Thread.sleep(200);
		// Waits for the second fetch, then checks no third came within 200 ms.
		assertEquals(2, fetches.get());
		assertFalse(printed().contains("An update"));
	}

	@Test
	void nobodyIsToldWhileNotifyOnNewVersionIsOff() throws Exception
	{
		page = release("v1.5");
		startWithAnOpAnAdminAndAPlayer();
		// Turned off after start but before the first check at 1.2 s. The 2 s wait then shows that
		// no fetch was made at all.
		plugin.getConfig().set("PluginSettings.NotifyOnNewVersion", false);

		Thread.sleep(2000);
		assertEquals(0, fetches.get());
		assertFalse(printed().contains("An update"));
	}

	@Test
	void aFailedFetchIsOnlyLogged() throws Exception
	{
		// No page is set, so the fetch gets 404.
		startWithAnOpAnAdminAndAPlayer();

		await(() -> logged.contains("[SafeWorld] Error while looking for updates."));
		assertTrue(logged.contains("[SafeWorld] Error while looking for updates."));
		assertFalse(printed().contains("An update"));
	}
}
