/*
 * Receives the outcome of a price login: a session or error text.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

import com.pridaria.api.interfaces.session.ISession;

public interface IPdasPriceTerminalControllerCallback
{
	void onSuccess(ISession session);
	void onError(String error);
}
