/*
 * Wraps a trading API terminal behind IFCLiteTerminal, passing each getter straight through and
 * turning its URL array into FCLiteTerminalUrl wrappers.
 */
package com.prilavan.domain.api_core.fc_lite.real;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteTerminal;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteTerminalUrl;

import java.util.ArrayList;
import java.util.List;

public class FCLiteTerminal implements IFCLiteTerminal {

    private final ITerminal terminal;

    /**
     * Package-private, so only code in this package can create instances, as FCLiteTradingTerminal
     * does.
     */
    FCLiteTerminal(ITerminal terminal) {
        this.terminal = terminal;
    }

    @Override
    public List<IFCLiteTerminalUrl> getTerminalUrlList() {
        // Builds a new list of new wrappers on every call, in array order; an empty array gives an
        // empty list.
        List<IFCLiteTerminalUrl> result = new ArrayList<>();

        ITerminalUrl[] iTerminalUrls = terminal.getUrls();
        for (ITerminalUrl iTerminalUrl : iTerminalUrls) {
            result.add(new FCLiteTerminalUrl(iTerminalUrl));
        }

        return result;
    }

    @Override
    public String getInactiveTest() {
        // getInactiveTest returns the terminal's inactive text unchanged.
        return terminal.getInactiveText();
    }

    @Override
    public String getName() {
        return terminal.getName();
    }

    @Override
    public String getStatus() {
        return terminal.getStatus();
    }

    @Override
    public String getType() {
        return terminal.getType();
    }
}
