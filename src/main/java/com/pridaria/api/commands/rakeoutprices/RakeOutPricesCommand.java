/*
 * Polls prices for one terminal by reusing the whole retry and scheduling cycle of RakeOutCommand,
 * changing only the request that is sent and the name used in log and error text.
 */
package com.pridaria.api.commands.rakeoutprices;

import com.pridaria.api.commands.rakeout.RakeOutCommand;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.transport.ITransportMessage;

public class RakeOutPricesCommand extends RakeOutCommand {

	protected ITerminal priceTerminal = null;

	protected ITransportMessage getTransportMessage() {
		return messageFactory.createRakeOutPricesRequestMessage(session, priceTerminal, stikingTime, requestNumberGenerator);
	}

	/**
	 * Dereferences priceTerminal, so a terminal must be set before execute or stop, both of which
	 * log this name.
	 */
	protected String getCommandName() {
		return "RakeOutPricesCommand(" + priceTerminal.getSubId() + ")";
	}

}
