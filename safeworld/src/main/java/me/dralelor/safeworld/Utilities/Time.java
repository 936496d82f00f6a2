package me.dralelor.safeworld.Utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Time 
{
	/**
	 * hh is the 12-hour clock, so the trailing a marker is what tells morning from afternoon.
	 */
	public static final String DATE_FORMAT_NOW = "hh:mm:ss:a";
	
	public int getYear()
	{
		GregorianCalendar calendar = new GregorianCalendar();
	    int year = calendar.get(Calendar.YEAR);
	    return year;
	}
	@SuppressWarnings("static-access")
	public int getMonth()
	{
		GregorianCalendar calendar = new GregorianCalendar();
	    // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12.
	    int month = calendar.get(calendar.MONTH) + 1;
	    return month;
	}
	
	@SuppressWarnings("static-access")
	public int GetDay()
	{
		GregorianCalendar calendar = new GregorianCalendar();
	    int day = calendar.get(calendar.DAY_OF_MONTH);
	    return day;
	}
	
	public long getTime()
	{
		Date date = new Date();
		return  date.getTime();
	}
	
	public String getDate()
	{
		return GetDay() + "-" + getMonth() + "-" + getYear();
	}
	
	public String getNow()
	{
		
		// The date and the clock time come from one reading, e.g. "5-3-2014 09:15:02:PM".
		DateFormat df = new SimpleDateFormat("d-M-yyyy " + DATE_FORMAT_NOW);
		return ( df.format(new Date()) );
		
	}
}
