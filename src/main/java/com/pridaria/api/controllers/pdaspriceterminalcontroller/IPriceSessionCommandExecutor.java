/*
 * Link in a chain of price session steps: setSuccessor names the next link, and execute runs this
 * one with the shared callback.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

import com.pridaria.api.controllers.IStoppableController;

public interface IPriceSessionCommandExecutor extends IStoppableController
{
	void setSuccessor(IPriceSessionCommandExecutor priceSessionCommandExecutor);
	void execute(IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback);
}
