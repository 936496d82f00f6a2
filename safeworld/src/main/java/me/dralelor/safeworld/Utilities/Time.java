/*
 * Gives the current date parts and timestamps from the system clock in the JVM's default time zone
 * and locale. Each method reads the clock again, so separate calls made around midnight can return
 * different days.
 */
package me.dralelor.safeworld.Utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Time 
{
	/**
	 * hh is a zero-padded 12-hour clock and a is the AM/PM marker, so the pattern alone cannot
	 * tell morning from evening without that marker.
	 */
	public static final String DATE_FORMAT_NOW = "hh:mm:ss:a";
	
	public int getYear()
	{
		GregorianCalendar calendar = new GregorianCalendar();
	    return calendar.get(Calendar.YEAR);
	}
	public int getMonth()
	{
		GregorianCalendar calendar = new GregorianCalendar();
	    // Calendar.MONTH counts from 0, so January becomes 0 + 1 = 1.
	    return calendar.get(Calendar.MONTH) + 1;
	}
	
	public int GetDay()
	{
		GregorianCalendar calendar = new GregorianCalendar();
	    return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public long getTime()
	{
		// Milliseconds since the Unix epoch.
		return new Date().getTime();
	}
	
	public String getDate()
	{
		// Day, month and year are not padded, so the first day of the first month gives "1-1-"
		// followed by the year.
		return GetDay() + "-" + getMonth() + "-" + getYear();
	}
	
	public String getNow()
	{
		
		// The date and the clock time come from one reading, e.g. "5-3-2014 09:15:02:PM".
		DateFormat df = new SimpleDateFormat("d-M-yyyy " + DATE_FORMAT_NOW);
		return df.format(new Date());
		
	}
}
