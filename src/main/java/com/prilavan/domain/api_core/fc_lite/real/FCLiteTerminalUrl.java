/*
 * Adapts a trading API terminal URL to IFCLiteTerminalUrl; each method reads straight from the
 * wrapped object, so it holds no state of its own.
 */
package com.prilavan.domain.api_core.fc_lite.real;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteTerminalUrl;

import java.util.Arrays;
import java.util.List;

public class FCLiteTerminalUrl implements IFCLiteTerminalUrl {

    private final ITerminalUrl terminalUrl;

    public FCLiteTerminalUrl(ITerminalUrl terminalUrl) {
        this.terminalUrl = terminalUrl;
    }

    @Override
    public String getName() {
        return terminalUrl.getName();
    }

    @Override
    public String getUrl() {
        return terminalUrl.getUrl();
    }

    @Override
    public String getTerminalProtocol() {
        return terminalUrl.getTerminalProtocol();
    }

    @Override
    public boolean isSecure() {
        return terminalUrl.isSecure();
    }

    @Override
    public List<String> getParamKeys() {
        // Arrays.asList gives a fixed-size view over the returned array: set works, but add and
        // remove throw UnsupportedOperationException.
        return Arrays.asList(terminalUrl.getParamKeys());
    }

    @Override
    public String getProtocol() {
        return terminalUrl.getProtocol();
    }

    @Override
    public String getParam(String key) {
        // The lookup, including any key not listed in getParamKeys, is left entirely to the
        // wrapped URL.
        return terminalUrl.getParam(key);
    }
}
