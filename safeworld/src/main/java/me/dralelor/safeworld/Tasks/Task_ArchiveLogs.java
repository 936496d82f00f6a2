/*
 * Moves three fixed log files into an ArchivedLogs folder beside them once each reaches a size
 * limit read from the plugin config, as a Runnable for a scheduler. run reads the limit in
 * kilobytes, skips archiving when it is zero or negative, raises anything below 50 to 50, and
 * converts it to bytes before checking each file in turn. archiveLogs creates the folder if
 * needed, builds a dated name from Time and renames the file, so LogUtil starts a new file at the
 * next write.
 */
package me.dralelor.safeworld.Tasks;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import me.dralelor.safeworld.SafeWorld;
import me.dralelor.safeworld.Utilities.Time;

import org.bukkit.configuration.file.FileConfiguration;

public class Task_ArchiveLogs implements Runnable {
	/**
	 * These paths are relative to the server's working directory and match the ones LogUtil writes
	 * to, so both classes act on the same files.
	 */
	public static File PlacedBlocksLog = new File("plugins/SafeWorld/PlacedBlocksLog.txt");
	public static File CommandLog = new File("plugins/SafeWorld/CommandLog.txt");
	public static File ChatLog = new File("plugins/SafeWorld/ChatLog.txt");
	public static Logger WarningLog = Logger.getLogger("Minecraft");
	Time logtime = new Time();
	private SafeWorld plugin;
	 
	public Task_ArchiveLogs(SafeWorld instance) {
        this.plugin = instance;
    }
	public void run() 
	{
		FileConfiguration config = plugin.getConfig();
		int filesize = config.getInt("GlobalLogs.ArchiveOnKiloByteSize");
		if(filesize <= 0)
		{
			return;
		}
		if(filesize < 50)
		{
			filesize = 50;
		}
		// Worked example: 120 gives 120000 bytes, and 10 is first raised to 50 and gives 50000.
		filesize = filesize * 1000;
		// An IOException from one file skips the files after it in this run.
		try {
			archiveLogs(PlacedBlocksLog, filesize);
			archiveLogs(CommandLog, filesize);
			archiveLogs(ChatLog, filesize);
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void archiveLogs(File file, int sizeLimit) throws IOException {
		if(file.exists()==false){
			return;
		} 
		else 
		{
			if(file.isFile()==false)
			{
				 return;
			}
			else
			{
				long filelength = file.length();
				File dir = new File(file.getParent()+"/ArchivedLogs");
				// mkdir returns false both on failure and when the folder already exists, so
				// existence is checked before giving up.
				boolean isDirectoryCreated = dir.mkdir();
				if(isDirectoryCreated == false)
				{
					if( ! dir.exists()){
						WarningLog.warning("[SafeWorld] ArchiveLog directory create error!");
						return;
					}
				}
				// The limit is inclusive: a file of exactly sizeLimit bytes is archived.
				if(filelength >= sizeLimit)
				{
					// Keeps the text before the last dot, so the log name must contain one, e.g.
					// ChatLog_5_3_2014.txt; a later archive on the same day is numbered, e.g.
					// ChatLog_5_3_2014_2.txt.
					String archivefilename = file.getName().substring(0, file.getName().lastIndexOf('.'))+"_"+logtime.GetDay()+"_"+logtime.getMonth()+"_"+logtime.getYear(); 
					File archive = new File(dir, archivefilename+".txt");
					// Numbering starts at 2 and rises until a free name is found.
					for(int n = 2; archive.exists(); n++) archive = new File(dir, archivefilename+"_"+n+".txt");
					// A failed rename is only logged.
					if(file.renameTo(archive)) WarningLog.info("[SafeWorld] Archived: "+archive.getName());
					else WarningLog.warning("[SafeWorld] ArchiveLog move error: "+archive.getName());
				}
			}
		}
	}
}
