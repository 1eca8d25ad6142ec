/*
 * Keeps the current trading and price sessions and a PriceTerminalsManager that maps price stream
 * ids to price terminal initializers. Sessions start null and are replaced by the setters, and the
 * initializer methods pass straight through to the manager.
 */
package com.pridaria.api.entity.session;

import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;

public class SessionStorage implements ISessionStorage {

	protected ISession tradeSession;
	protected ISession priceSession;

	// maps price stream ids to price terminal lazy initializers
	protected PriceTerminalsManager priceTerminalsManager;

	public SessionStorage() {
		tradeSession = null;
		priceSession = null;
		priceTerminalsManager = new PriceTerminalsManager();
	}

	public void setTradingSession(ISession session) {
		tradeSession = session;
	}

	public void setPriceSession(ISession session) {
		priceSession = session;
	}

	/**
	 * Returns null until setTradingSession has been called.
	 */
	public ISession getTradingSession() {
		return tradeSession;
	}

	/**
	 * A null or empty id reads the initializer added with no stream ids; an unknown id gives null.
	 */
	public IPriceTerminalLazyInitializer getPriceTerminalInitializerByPriceStreamId(String priceStreamId) {
		return priceTerminalsManager.getPriceTerminalInitializer(priceStreamId);
	}

	public void addPriceTerminalInitializer(final String[] mappedStreamIds, final IPriceTerminalLazyInitializer initializer) {
		priceTerminalsManager.addPriceTerminalInitializer(mappedStreamIds, initializer);
	}
}
