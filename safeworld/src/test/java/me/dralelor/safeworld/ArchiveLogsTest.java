/*
 * Checks the log archiving task. A log file in plugins/SafeWorld that reaches
 * GlobalLogs.ArchiveOnKiloByteSize is moved into ArchivedLogs under a name ending in the current
 * day, month and year, while smaller logs stay in place.
 */
package me.dralelor.safeworld;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import me.dralelor.safeworld.Utilities.Time;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ticks of 2 ms, so the archive task first runs 1.2 s after start instead of 30 s. */
class ArchiveLogsTest extends PluginFixture
{
	@BeforeEach
	void quickTicks() throws Exception
	{
		System.setProperty("standin.tick", "2");
		start(true);
	}

	private static void log(String name, int kilobytes) throws IOException
	{
		// A kilobyte here is 1000 bytes, so 200 gives a file of exactly 200000 bytes.
		Files.write(new File("plugins/SafeWorld", name).toPath(), new byte[kilobytes * 1000]);
	}

	private static File archived(String name)
	{
		// The expected name uses the same Time helper the archive name is built from, so it
		// matches on the day the test runs.
		Time time = new Time();
		return new File("plugins/SafeWorld/ArchivedLogs/" + name + "_" + time.GetDay() + "_" + time.getMonth() + "_" + time.getYear() + ".txt");
	}

	@Test
	void aLogOf200KilobytesIsArchivedSoonAfterStartAndASmallerOneStays() throws Exception
	{
		log("PlacedBlocksLog.txt", 200);
		// With the default size, 200 KB is archived and 199 KB stays, which puts the threshold at
		// exactly 200.
		log("ChatLog.txt", 199);

		await(() -> archived("PlacedBlocksLog").exists());
		assertTrue(archived("PlacedBlocksLog").exists());
		assertFalse(new File("plugins/SafeWorld/PlacedBlocksLog.txt").exists());
		assertTrue(new File("plugins/SafeWorld/ChatLog.txt").exists());
		assertFalse(archived("ChatLog").exists());
	}

	@Test
	void aSecondArchiveOnTheSameDayKeepsTheFirst() throws Exception
	{
		log("ChatLog.txt", 200);
		await(() -> archived("ChatLog").exists());
		log("ChatLog.txt", 250);

		// A second archive of the same log on the same day gets "_2" before ".txt", so the first
		// keeps its 200000 bytes.
		File second = new File(archived("ChatLog").getPath().replace(".txt", "_2.txt"));
		await(second::exists);
		assertEquals(250000, second.length());
		assertEquals(200000, archived("ChatLog").length());
	}

	@Test
	void aSizeUnder50CountsAs50() throws Exception
	{
		// Changed in memory only, which the running task is expected to read on its next pass.
		plugin.getConfig().set("GlobalLogs.ArchiveOnKiloByteSize", 10);
		log("CommandLog.txt", 50);
		log("ChatLog.txt", 49);

		await(() -> archived("CommandLog").exists());
		assertTrue(archived("CommandLog").exists());
		assertFalse(archived("ChatLog").exists());
	}

	@Test
	void zeroTurnsArchivingOff() throws Exception
	{
		plugin.getConfig().set("GlobalLogs.ArchiveOnKiloByteSize", 0);
		log("CommandLog.txt", 300);

		// 2.5 s is well past the first run at 1.2 s, so a 300 KB log would have been moved if zero
		// did not turn archiving off.
		Thread.sleep(2500);
		assertFalse(archived("CommandLog").exists());
		assertTrue(new File("plugins/SafeWorld/CommandLog.txt").exists());
	}
}
