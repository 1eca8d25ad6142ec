package com.pridaria.api.commands.session.getterminalsbycw;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;

/**
 * The Interface IGetTerminalsBySpecifiedCWCallback.
 */
public interface IGetTerminalsBySpecifiedCWCallback {

    /**
     * On success.
     *
     * @param terminal the terminal
     */
    public void onSuccess(ITradingTerminal terminal);

    /**
     * On error.
     *
     * @param error the error
     */
    public void onError(String error);
}
