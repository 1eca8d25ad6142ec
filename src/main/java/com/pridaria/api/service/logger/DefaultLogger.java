/*
 * Filters log calls by severity before passing them to the luaxstdlib logger; setLevel maps a
 * level name to a threshold from 0 (debug) to 4 (fatal).
 */
package com.pridaria.api.service.logger;

import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.logger;

public class DefaultLogger implements ILogger {

	/**
	 * The initial -1 lets every message through, and an unknown level name leaves the current
	 * threshold unchanged.
	 */
	protected int level = -1;

	public void setLevel(String levelArg) {
		if ("debug".equals(levelArg)) {
			this.level = 0;
		} else if ("info".equals(levelArg)) {
			this.level = 1;
		} else if ("warning".equals(levelArg)) {
				this.level = 2;
		} else if ("error".equals(levelArg)) {
			this.level = 3;
		} else if ("fatal".equals(levelArg)) {
			this.level = 4;
		}
	}

	public void debug(String messageArg) {
		// Each method emits only when its rank is at least the threshold, so level 2 drops debug
		// and info.
		if (0 >= level) {
			logger.debug(messageArg);
		}
	}

	public void info(String messageArg) {
		if (1 >= level) {	
			logger.info(messageArg);
		}
	}

	public void warning(String messageArg) {
		if (2 >= level) {
			logger.warning(messageArg);
		}
	}

	public void error(String messageArg) {
		if (3 >= level) {
			logger.error(messageArg);
		}
	}
	
	public void fatal(String messageArg) {
		if (4 >= level) {
			logger.fatal(messageArg);
		}
	}
}
