/*
 * Static helpers that map debug, info, warning, error and fatal onto the FINE, INFO, WARNING and
 * SEVERE levels of java.util.logging. error and fatal share SEVERE and differ only by the FATAL
 * prefix.
 */
package com.pridaria.api.luaxstdlib;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static log output of the library, written to java.util.logging under the name
 * "com.pridaria.api".
 */
public class logger {
	protected static final Logger log = Logger.getLogger("com.pridaria.api");

	public static void debug(String message)
	{
		log.log(Level.FINE, message);
	}

	public static void info(String message)
	{
		log.log(Level.INFO, message);
	}

	public static void warning(String message)
	{
		log.log(Level.WARNING, message);
	}

	public static void error(String message)
	{
		log.log(Level.SEVERE, message);
	}

	public static void fatal(String message)
	{
		log.log(Level.SEVERE, "FATAL: " + message);
	}
}
