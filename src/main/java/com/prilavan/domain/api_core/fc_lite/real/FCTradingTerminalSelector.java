/*
 * Gives app code the terminals offered during login and hands the chosen one back to the trading
 * API selector. Choices are matched by id, and getTerminalList rewraps the stored terminals on
 * every call.
 */
package com.prilavan.domain.api_core.fc_lite.real;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.interfaces.login.ITradingTerminalSelector;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteTradingTerminal;
import com.prilavan.domain.api_core.fc_lite.interf.IFCTradingTerminalSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FCTradingTerminalSelector implements IFCTradingTerminalSelector {

    private final ITradingTerminalSelector tradingTerminalSelector;
    private final List<ITradingTerminal> tradingTerminals;

    public FCTradingTerminalSelector(ITradingTerminalSelector selector,
                                     ITradingTerminal[] tradingTerminals) {
        this.tradingTerminalSelector = selector;
        // A fixed-size view backed by the given array, so later writes into that array show up
        // here.
        this.tradingTerminals = Arrays.asList(tradingTerminals);
    }

    @Override
    public void selectTerminal(String id) {
        // A linear search in which the first terminal with a matching id wins and later duplicates
        // are ignored. An unknown or null id selects nothing and returns without any signal.
        for (ITradingTerminal tradingTerminal : tradingTerminals) {
            if (tradingTerminal.getId().equals(id)) {
                tradingTerminalSelector.selectTerminal(tradingTerminal);
                break;
            }
        }
    }

    @Override
    public List<IFCLiteTradingTerminal> getTerminalList() {
        // Each call returns new wrappers in the order the terminals were offered.
        List<IFCLiteTradingTerminal> result = new ArrayList<>();

        for (ITradingTerminal tradingTerminal : this.tradingTerminals) {
            result.add(new FCLiteTradingTerminal(tradingTerminal));
        }

        return result;
    }
}
