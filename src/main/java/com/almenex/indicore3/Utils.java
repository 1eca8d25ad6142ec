/*
 * Bridges Java to a native library and converts dates between Calendar and day-count doubles. The
 * native calls work on raw object pointers: hash codes, reference add and release, wrapper checks
 * and ValueMap creation, where a zero pointer yields null. calendarToOLEDate and oleDateToCalendar
 * convert between an instant and a double counting days, using the millisecond and tick constants
 * at the end of the class, and they pin results to the US/Eastern zone. The class also appends
 * directories to the native library search path and finds the directory holding its own code.
 */
package com.almenex.indicore3;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Utils
{
	private static native long createValueMapNative();
	
	public static long calculateHashCode(long ptr)
	{
		return calculateHashCodeNative(ptr);
	}
	
	public static long calculateHashCode(NativeObject object)
	{
		return calculateHashCodeNative(object.getNativePointer());
	}
	
	private native static long calculateHashCodeNative(long ptr);
	private native static boolean isWrapperObjectNative(long ptr);  
	static native void addRefObjectNative(long ptr);
	static native void releaseObjectNative(long ptr);
	
	static void processCall(long ptr, String caller)
	{
	}

	/**
	 * Moves the instant by the Eastern offset minus the source offset, both including DST and both
	 * read at the original instant. For example, a source at UTC+2 against Eastern at UTC-5 gives
	 * a delta of -7 hours.
	 */
	static Calendar convertLocalToEST(Calendar cal)
	{
		Calendar resultCal = Calendar.getInstance(TimeZone.getTimeZone("US/Eastern"));

		resultCal.setTime(cal.getTime());
		long deltaMillis = (resultCal.get(Calendar.ZONE_OFFSET) + resultCal.get(Calendar.DST_OFFSET)) - (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
		Date oldTime = cal.getTime();
		Date newTime = new Date(oldTime.getTime() + deltaMillis);
		resultCal = Calendar.getInstance(TimeZone.getTimeZone("US/Eastern"));
		resultCal.setTime(newTime);
		return resultCal;

	}

	/**
	 * A positive value is turned into milliseconds, shifted by the fixed constant, then shifted by
	 * the Eastern zone offset. The DST offset is read only after that first shift, so it belongs
	 * to the nearly final instant. Zero gives the current time, passed through convertLocalToEST.
	 * A negative value adds (int) value days to that, truncating toward zero, so -2.7 adds -2
	 * days.
	 */
	static Calendar oleDateToCalendar(double doubleValue)
	{
		Calendar tempCal;
		if (doubleValue > 0)
		{
			long milli = doubleToMilliseconds(doubleValue);
			milli -= 62135596800000L;
   
			tempCal = Calendar.getInstance(TimeZone.getTimeZone("US/Eastern"));
		
			long deltaMillis = tempCal.get(Calendar.ZONE_OFFSET);
			milli -= deltaMillis;
		    tempCal.setTimeInMillis(milli);
		    deltaMillis = tempCal.get(Calendar.DST_OFFSET);
		    milli -= deltaMillis;
		    tempCal.setTimeInMillis(milli);
		}
		else
		{
			if(doubleValue == 0)
			{
				tempCal = Calendar.getInstance(TimeZone.getDefault());
				tempCal = convertLocalToEST(tempCal);
			}
			else
			{
				tempCal = Calendar.getInstance(TimeZone.getDefault());
				tempCal = convertLocalToEST(tempCal);
				tempCal.add(Calendar.DAY_OF_YEAR, (int)doubleValue);
			}
		}
		return tempCal;
	}

	/**
	 * Adds the constant and the calendar's own zone and DST offsets before converting to days,
	 * which mirrors oleDateToCalendar; a null calendar yields 0.0.
	 */
	static double calendarToOLEDate(Calendar cal)
	{
		if(cal == null) return 0.0;
		
		long milli = cal.getTimeInMillis();
		double retVal;
    
		milli += 62135596800000L + cal.get(Calendar.ZONE_OFFSET); 
		milli += cal.get(Calendar.DST_OFFSET);
		retVal = millisecondsToDouble(milli);
		return retVal;
	}

	static double toOLEDate(Calendar cal)
	{
		return cal != null ? calendarToOLEDate(cal) : 0.0;
	}
	
	static void addRefObject(long ptr)
	{
		addRefObjectNative(ptr);
	}

	static void releaseObject(long ptr)
	{
		releaseObjectNative(ptr);
	}
	
	/**
	 * processCall has an empty body, so only the native query decides the result.
	 */
	static boolean isWrapperObject(long ptr)
	{
		processCall(ptr, "isWrapperObjectNative");
		return isWrapperObjectNative(ptr);
	}
	
	/**
	 * A zero pointer from native code means nothing was created and maps to null.
	 */
	static ValueMap createValueMap()
	{
		long ptr = createValueMapNative();
		
		return ptr != 0? new ValueMap(ptr) : null;
	}

	/**
	 * Returns 0 for values outside the open range between OADateMinAsDouble and OADateMaxAsDouble.
	 * Rounds half away from zero, so 1.5 days gives 129,600,000 ms.
	 */
	private static long doubleToMilliseconds(double value)
	{
		if (value >= OADateMaxAsDouble || value <= OADateMinAsDouble)
			return 0;
		long millis = (long) (value * MillisPerDay + (value >= 0 ? 0.5 : -0.5));

		// Keeps a negative whole-day part while reading the fraction as a positive time of day.
		// For -1.25 days, -108,000,000 minus 2 × (-21,600,000) gives -64,800,000, which is day -1
		// plus 0.25.
		if (millis < 0)
			millis -= (millis % MillisPerDay) * 2;

		millis += MinDateZeroDateDifference;
		if (millis < 0 || millis >= MaxMillis)
			return 0;

		// TicksPerMillisecond times MillisecondsPerTick is 1.0, so this only converts to long
		// before the clamp.
		long temp = (long) (millis * TicksPerMillisecond * MillisecondsPerTick);
		if (temp > MaxMilliSeconds) return MaxMilliSeconds;
		if (temp < MinMilliSeconds) return MinMilliSeconds;
      	return temp;
	}
	
	/**
	 * Goes to ticks, handles zero and sub-day values, removes the shared offset, then returns to
	 * milliseconds. For example, MinDateZeroDateDifference plus 129,600,000 returns 1.5.
	 */
	private static double millisecondsToDouble(long value)
	{
		long millis = (long) (value * TicksPerMillisecond);

		if (millis == 0)
			return 0.0;
      
		if (millis < TicksPerDay)
			millis += MinDateZeroDateDifference * TicksPerMillisecond;
                      
		if (millis < OADateMinAsTicks)
			return 0.0;

		millis -= MinDateZeroDateDifference * TicksPerMillisecond;

		millis /= TicksPerMillisecond;

      	// Reverses the negative-fraction mapping of doubleToMilliseconds: -64,800,000 has fraction
      	// -64,800,000, and subtracting 2 × 21,600,000 gives -108,000,000, which is -1.25 days.
      	if (millis < 0)
      	{
            // working with milliseconds, not ticks (1/10,000)
      		long fraction = millis % MillisPerDay;

      		if (fraction != 0)
               	millis -= (fraction + MillisPerDay) * 2;
      	}

		return (double)millis / MillisPerDay; 
	}
	
    /**
     * Uses reflection on ClassLoader's usr_paths array, returns early if the path is already
     * listed, and otherwise appends it and also updates java.library.path. A missing field or
     * denied access surfaces as IOException.
     */
    public static void addLibraryPath(String path) throws IOException
    {
		try
		{
			Field field = ClassLoader.class.getDeclaredField("usr_paths");
		    field.setAccessible(true);
		    String[] paths = (String[])field.get(null);
		    
		    for (int i = 0; i < paths.length; i++)
		    {
		        if (path.equals(paths[i]))
		        	return;
		    }
		    
		    String[] tmp = new String[paths.length + 1];
		    System.arraycopy(paths, 0, tmp, 0, paths.length);
		    
		    tmp[paths.length] = path;
		    field.set(null, tmp);
		    System.setProperty("java.library.path", System.getProperty("java.library.path") + File.pathSeparator + path);
		}
		catch (IllegalAccessException e)
		{
		    throw new IOException("Failed to get permissions to set library path");
		}
		catch (NoSuchFieldException e)
		{
		    throw new IOException("Failed to get field handle to set library path");
		}
	}
    
    /**
     * Caches the location of Utils' code source and returns its parent directory. On a URI error
     * it returns user.dir and leaves the cache null, so the next call tries again.
     */
    static String getBuildPath()
    {
    	if(msClassPath == null)
    	{
    		try
    		{
    			msClassPath = new File(Utils.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
    		}
    		catch (URISyntaxException e)
    		{
    			e.printStackTrace();
    			return System.getProperty("user.dir");
    		}
    	}
    	
    	return msClassPath.getParentFile().getPath();
    }
    
	private final static boolean EnableDebugInfo = false;
	
	private static File msClassPath = null;
   
	private static final long CalendarOADateMillisecondsDifference = 2209161600000L;
   	private static final double MillisecondsPerTick = 0.0001;
   	private static final long TicksPerMillisecond = 10000;
   	/**
   	 * Qualifying with Utils lets this initializer name a constant declared later. Because
   	 * TicksPerSecond is a compile-time constant, its value is already fixed when this runs.
   	 */
   	private static final double SecondsPerTick = 1d / Utils.TicksPerSecond;
   	private static final long TicksPerSecond = TicksPerMillisecond * 1000;   // 10,000,000
   	private static final double MinutesPerTick = 1d / Utils.TicksPerMinute;
   	private static final long TicksPerMinute = TicksPerSecond * 60;         // 600,000,000
   	private static final double HoursPerTick = 1d / Utils.TicksPerHour;
   	private static final long TicksPerHour = TicksPerMinute * 60;          // 36,000,000,000
	
	private static final int MillisPerSecond = 1000;
	private static final int MillisPerMinute = MillisPerSecond * 60;     //    60,000
	private static final int MillisPerHour = MillisPerMinute * 60;       //  3,600,000
	private static final int MillisPerDay = MillisPerHour * 24;        // 86,400,000
	
	/**
	 * Added in doubleToMilliseconds and subtracted in millisecondsToDouble, so the two conversions
	 * share one origin.
	 */
	private static final long MinDateZeroDateDifference = 59926435200000L; // in milliseconds
	
   	private static final long MinSeconds = -922337203685L;
   	private static final long MaxSeconds = 922337203685L;
   	private static final long MinMilliSeconds = -922337203685477L;
   	private static final long MaxMilliSeconds = 922337203685477L;
   	private static final long MinTicks = 0;
   	private static final long MaxTicks = 3155378975999999999L;
   	private static final long MaxMillis = 315537897600000L;

	private static final int DaysPerYear = 365;
	private static final int DaysPer4Years = DaysPerYear * 4 + 1;       // 1461
	private static final int DaysPer100Years = DaysPer4Years * 25 - 1;  // 36524
	private static final int DaysPer400Years = DaysPer100Years * 4 + 1; // 146097
	private static final int DaysTo10000 = DaysPer400Years * 25 - 366;  // 3652059
   
	private static final double DaysPerTick = 1d / Utils.TicksPerDay;
	private static final long TicksPerDay = MillisPerDay * TicksPerMillisecond;
   
	private static final int DatePartYear = 0;
	private static final int DatePartDayOfYear = 1;
	private static final int DatePartMonth = 2;
	private static final int DatePartDay = 3;
	private static final int DaysTo1601 = DaysPer400Years * 4;          // 584388
	private static final int DaysTo1899 = DaysPer400Years * 4 + DaysPer100Years * 3 - 367;
	
	private static final long TicksMask = 0x3FFFFFFFFFFFFFFFL;
	private static final long TicksCeiling = 0x4000000000000000L;
	private static final int KindShift = 62;
      
	/**
	 * These bounds are exclusive: values equal to them also yield 0 in doubleToMilliseconds.
	 */
	private static final double OADateMinAsDouble = -657435.0;
	private static final double OADateMaxAsDouble =  2958466.0;

	/**
	 * In millisecondsToDouble, any tick count below this after the sub-day adjustment returns 0.0.
	 */
	private static final long OADateMinAsTicks = 31241376000000000L; 
}
