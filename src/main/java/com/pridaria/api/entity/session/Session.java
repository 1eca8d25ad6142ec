/*
 * Record of one session: its session id, trader id, trading terminal and options, set by create
 * and read through the ISession getters. No setters are given here, so the values come only from
 * create.
 */
package com.pridaria.api.entity.session;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.interfaces.session.ISessionOptions;

public class Session implements ISession {

	// region Properties
	protected String traderId;
	protected String sessionId;
	protected ITradingTerminal tradingTerminal;
	protected ISessionOptions options;
	// endregion

	// region Accessors
	public String getTraderId() {
		return traderId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public ITradingTerminal getTradingTerminal() {
		return tradingTerminal;
	}

	public ISessionOptions getOptions() {
		return options;
	}
	// endregion

	// region Ctr

	static public Session create(String sessionId, String traderId, ITradingTerminal tradingTerminal, ISessionOptions sessionOptions) {
		Session result = new Session();
		result.sessionId = sessionId;
		result.traderId = traderId;
		result.tradingTerminal = tradingTerminal;
		result.options = sessionOptions;
		return result;
	}
	// endregion
}
