/*
 * Contract for logging a price terminal in on top of an existing session and credentials. It
 * reports the resulting session or an error through the callback and can be stopped.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

import com.pridaria.api.controllers.IStoppableController;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.interfaces.session.ISession;

public interface IPdasPriceTerminalController extends IStoppableController
{
	void login(ISession session, String login, String password, ITradingTerminal tradingTerminal, ITerminal priceTerminal, IPdasPriceTerminalControllerCallback callback);
}
