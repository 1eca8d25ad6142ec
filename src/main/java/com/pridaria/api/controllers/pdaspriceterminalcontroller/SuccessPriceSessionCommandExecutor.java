/*
 * The last link of the price-session chain. It reports the session held by the shared provider to
 * the login callback, or calls onError when that session is null. It has no successor and nothing
 * to stop.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

import com.pridaria.api.interfaces.session.ISessionProvider;

public class SuccessPriceSessionCommandExecutor implements IPriceSessionCommandExecutor {
    protected ISessionProvider priceSessionProvider;

    public static SuccessPriceSessionCommandExecutor create(ISessionProvider sessionProvider) {
        SuccessPriceSessionCommandExecutor successPriceSessionCommandExecutor = new SuccessPriceSessionCommandExecutor();
        successPriceSessionCommandExecutor.priceSessionProvider = sessionProvider;

        return successPriceSessionCommandExecutor;
    }

    /**
     * Any successor is ignored, so the chain always ends at this step.
     */
    @Override
    public void setSuccessor(IPriceSessionCommandExecutor priceSessionCommandExecutor) {

    }

    @Override
    public void execute(IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback) {
        if (priceSessionProvider.getSession() != null) {
            pdasPriceTerminalControllerCallback.onSuccess(priceSessionProvider.getSession());
        }
        else {
            pdasPriceTerminalControllerCallback.onError("The pdas price session is empty.");
        }
    }

    @Override
    public void stop() {

    }
}
