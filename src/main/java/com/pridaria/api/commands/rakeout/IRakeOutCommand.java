/*
 * Adds session injection to a stoppable command before it is executed.
 */
package com.pridaria.api.commands.rakeout;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;

public interface IRakeOutCommand extends ICommandWithStop {
	
	public void setSession(ISession session);
}
