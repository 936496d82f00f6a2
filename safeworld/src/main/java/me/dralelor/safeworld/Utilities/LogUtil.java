/*
 * Appends one-line records of a player's placed blocks, chat and commands to three text files
 * under plugins/SafeWorld. Each record starts with Time.getNow, the world name and the player's
 * block coordinates. writeLog opens the file in append mode for every call and closes it through
 * try-with-resources. archiveLogs uses the same size and naming rules as Task_ArchiveLogs.
 */
package me.dralelor.safeworld.Utilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public class LogUtil {
	public static Logger WarningLog = Logger.getLogger("Minecraft");
	Time logtime = new Time();
	
	/**
	 * Each call writes data and a platform line separator, then closes the file. Any exception
	 * becomes one warning without detail, and the record is lost.
	 */
	public void writeLog(File file, String data)
	{
	    try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, true)))
	    {
		    bw.write(data);
		    bw.newLine();
	    }
	    catch (Exception e)
	    {
	      WarningLog.warning("[SafeWorld] LogWriteError!");
	    }
	}
	
	/**
	 * sizeLimit is in bytes. A missing path or a directory is ignored, and a file at or above the
	 * limit is renamed into ArchivedLogs beside it.
	 */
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
				// mkdir also returns false when the folder already exists, hence the second check.
				boolean isDirectoryCreated = dir.mkdir();
				if(isDirectoryCreated == false)
				{
					if( ! dir.exists()){
						WarningLog.warning("[SafeWorld] ArchiveLog directory create error!");
						return;
					}
				}
				if(filelength >= sizeLimit)
				{
					// The file name must contain a dot; the archive keeps the day, month and year
					// but no time, and a later archive on the same day is numbered.
					String archivefilename = file.getName().substring(0, file.getName().lastIndexOf('.'))+"_"+logtime.GetDay()+"_"+logtime.getMonth()+"_"+logtime.getYear(); 
					File archive = new File(dir, archivefilename+".txt");
					// Archives from the same day get a counter starting at 2.
					for(int n = 2; archive.exists(); n++) archive = new File(dir, archivefilename+"_"+n+".txt");
					if(file.renameTo(archive)) WarningLog.info("[SafeWorld] Archived: "+archive.getName());
					else WarningLog.warning("[SafeWorld] ArchiveLog move error: "+archive.getName());
				}
			}
		}
	}
	
	/**
	 * getBlockX and the others round down to block coordinates, e.g. x 10.7 gives 10 and x -0.5
	 * gives -1. The record reads "[time (world: 10,64,-1)] name: datatype".
	 */
	public void LogPlacedBlocks(Player player, String datatype)
	{
		// Same path as Task_ArchiveLogs.PlacedBlocksLog, so archived files are replaced by a new
		// one here.
		File PlacedBlocksLog = new File("plugins/SafeWorld/PlacedBlocksLog.txt");
		String playername = player.getName();
		String worldname = player.getWorld().getName();
		Integer playerX = player.getLocation().getBlockX();
		Integer playerY = player.getLocation().getBlockY();
		Integer playerZ = player.getLocation().getBlockZ();
		String logdata = "[" + logtime.getNow() +" ("+ worldname + ": " + playerX + "," + playerY + "," + playerZ + ")] " + playername+": "+datatype;
		try 
		{
			// If the plugin folder is missing, createNewFile throws, the write is skipped and the
			// exception text is logged.
			if( ! PlacedBlocksLog.exists()){
				PlacedBlocksLog.createNewFile();
			}
			writeLog(PlacedBlocksLog, logdata);
		} catch (IOException e) 
		{
			WarningLog.warning(e.toString());
		}
	}
	/**
	 * Same record format and file handling as LogPlacedBlocks, written to the chat log.
	 */
	public void LogPlayerChat(Player player, String datatype)
	{
		File ChatLog = new File("plugins/SafeWorld/ChatLog.txt");
		String playername = player.getName();
		String worldname = player.getWorld().getName();
		Integer playerX = player.getLocation().getBlockX();
		Integer playerY = player.getLocation().getBlockY();
		Integer playerZ = player.getLocation().getBlockZ();
		String logdata = "[" + logtime.getNow() +" ("+ worldname + ": " + playerX + "," + playerY + "," + playerZ + ")] " + playername+": "+datatype;
		try 
		{
			if( ! ChatLog.exists()){
				ChatLog.createNewFile();
			}
			writeLog(ChatLog, logdata);
		} catch (IOException e) 
		{
			WarningLog.warning(e.toString());
		}
	}
	/**
	 * Same record format and file handling as LogPlacedBlocks, written to the command log.
	 */
	public void LogPlayerCommand(Player player, String datatype)
	{
		File CommandLog = new File("plugins/SafeWorld/CommandLog.txt");
		String playername = player.getName();
		String worldname = player.getWorld().getName();
		Integer playerX = player.getLocation().getBlockX();
		Integer playerY = player.getLocation().getBlockY();
		Integer playerZ = player.getLocation().getBlockZ();
		String logdata = "[" + logtime.getNow() +" ("+ worldname + ": " + playerX + "," + playerY + "," + playerZ + ")] " + playername+": "+datatype;
		try 
		{
			if( ! CommandLog.exists()){
				CommandLog.createNewFile();
			}
			writeLog(CommandLog, logdata);
		} catch (IOException e) 
		{
			WarningLog.warning(e.toString());
		}
	}
}
