/*
 * Creates a DefaultLogger filtered at the given level. The constants are the names
 * DefaultLogger.setLevel recognizes; any other name lets all messages through.
 */
package com.pridaria.api.service.logger;

import com.pridaria.api.interfaces.logger.ILogger;

public class LoggerFactory {
	public static final String LEVEL_DEBUG = "debug";
	public static final String LEVEL_INFO = "info";
	public static final String LEVEL_WARNING = "warning";
	public static final String LEVEL_ERROR = "error";
	public static final String LEVEL_FATAL = "fatal";
	
	public static ILogger createLogger(String levelArg) {
		DefaultLogger result = new DefaultLogger();
		result.setLevel(levelArg);
		return result;
	}
}
