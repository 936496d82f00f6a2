package me.dralelor.safeworld;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Logger;

import me.dralelor.safeworld.Utilities.Time;

/**
 * 
 * Archiving of old logs and log file writing
 * 
 */
public class LogFileUtil {
	public static Logger WarningLog = Logger.getLogger("Minecraft");
	Time logtime = new Time();

	/**
	 * To write log
	 * @param file - the logfile to be written in
	 * @param text - string to write
	 */
	public void writeLog(File file, String text) {
		// Append mode keeps earlier entries; each call opens and closes the file, so each line
		// is written out at once.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, true))) {
			bw.write(text);
			bw.newLine();
		} catch(Exception e) {
			WarningLog.warning("[SafeWorld] LogWriteError!");
		}
	}

	/**
	 * Archive Logs
	 * @param file - the logfile to archive
	 * @param sizeLimit - size in bytes from which the file is archived
	 * @throws IOException
	 */
	public void archiveLogs(File file, int sizeLimit) throws IOException {
		if (!(file.exists() && file.isFile())){
			return;
		}
		long filelength = file.length();
		File dir = new File(file.getParent()+ "/ArchivedLogs");
		// mkdir returns false when the directory already exists, so only a missing directory
		// afterwards counts as failure.
		boolean isDirectoryCreated = dir.mkdir();
		if(!isDirectoryCreated && !dir.exists()){
			WarningLog.warning("[SafeWorld] ArchiveLog directory create error!");
			return;
		}
		if (filelength >= sizeLimit){
			String justfilename = file.getName().substring(file.getName().lastIndexOf('.') + 1);
			// The name must contain a dot, or substring(0, -1) throws; "safe.log" becomes "safe_"
			// plus day, month and year, ending in .txt, and a later archive that day is numbered.
			String archivefilename = file.getName().substring(0, file.getName().lastIndexOf('.')) + "_" + logtime.GetDay() + "_" + logtime.getMonth() + "_" + logtime.getYear();
			File archive = new File(dir, archivefilename + ".txt");
			for (int n = 2; archive.exists(); n++) archive = new File(dir, archivefilename + "_" + n + ".txt");
			if (file.renameTo(archive)) WarningLog.info("[SafeWorld] Logs Archived!" + justfilename);
			else WarningLog.warning("[SafeWorld] ArchiveLog move error: " + archive.getName());
		}
	}
}
