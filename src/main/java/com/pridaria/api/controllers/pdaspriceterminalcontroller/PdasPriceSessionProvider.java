/*
 * Mutable holder of one price session: null until setSession stores one, then returned as is by
 * getSession.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.interfaces.session.ISessionProvider;

public class PdasPriceSessionProvider implements ISessionProvider
{
	protected ISession session = null;
	
	public void setSession(ISession session)
	{
		this.session = session;
	}
	
	public ISession getSession()
	{
		return session;
	}
}
