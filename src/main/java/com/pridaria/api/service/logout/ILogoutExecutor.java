/*
 * Runs a logout and calls the given action when it ends.
 */
package com.pridaria.api.service.logout;

import com.pridaria.api.luaxstdlib.action;

public interface ILogoutExecutor {
	void execute(action finishActionArg);
}
