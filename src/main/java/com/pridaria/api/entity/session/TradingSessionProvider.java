/*
 * Supplies the trading session from an ISessionStorage, reading it again on each call so later
 * setTradingSession changes are seen.
 */
package com.pridaria.api.entity.session;

import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.session.ISessionStorage;

public class TradingSessionProvider implements ISessionProvider{

	protected ISessionStorage sessionStorage;

	public ISession getSession() {
		return sessionStorage.getTradingSession();
	}

	/**
	 * Attaches the storage; a plain new instance has none, and its getSession would throw a
	 * NullPointerException.
	 */
	public static TradingSessionProvider create(ISessionStorage sessionStorage) {
		TradingSessionProvider result = new TradingSessionProvider();
		result.sessionStorage = sessionStorage;
		return result;
	}

}
