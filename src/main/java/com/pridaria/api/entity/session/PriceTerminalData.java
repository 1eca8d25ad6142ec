/*
 * Built by create from a terminal and a session, both stored as given and read back through the
 * getters with no null checks.
 */
package com.pridaria.api.entity.session;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISession;

/**
 *	Pairs a price terminal with the price session it belongs to.
 *	*/
public class PriceTerminalData {

	protected ITerminal priceTerminal;

	protected ISession priceSession;

	/**
	 * Leaves both fields null until create or a subclass sets them.
	 */
	public PriceTerminalData() {
	}

	public static PriceTerminalData create(ITerminal priceTerminal, ISession priceSession) {
		PriceTerminalData result = new PriceTerminalData();
		result.priceTerminal = priceTerminal;
		result.priceSession = priceSession;
		return result;
	}

	public ITerminal getPriceTerminal(){
		return priceTerminal;
	}

	public ISession getPriceSession(){
		return priceSession;
	}
}
