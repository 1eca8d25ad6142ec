/*
 * A plain getter and setter over one field with no locking; each set replaces the earlier id.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

/**
 * Holds the temporary price session id stored by the get-temporary-price-session step, for the
 * get-price-session step to read; it is null until set.
 */
public class PdasTempPriceSessionIdProvider
{
	protected String sessionId = null;
	
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}
	
	public String getSessionId()
	{
		return sessionId;
	}
}
