/*
 * Presents a trading API trading terminal as IFCLiteTradingTerminal. Plain getters pass straight
 * through. The price and chart terminals are wrapped in new FCLiteTerminal objects, and the URL
 * array in new FCLiteTerminalUrl objects, on every call. Repeated calls therefore return distinct
 * wrappers over the same underlying data.
 */
package com.prilavan.domain.api_core.fc_lite.real;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteTerminal;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteTerminalUrl;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteTradingTerminal;

import java.util.ArrayList;
import java.util.List;

public class FCLiteTradingTerminal implements IFCLiteTradingTerminal {

    private final ITradingTerminal tradingTerminal;

    /**
     * Package-private; FCTradingTerminalSelector builds these from its terminal list.
     */
    FCLiteTradingTerminal(ITradingTerminal tradingTerminal) {
        this.tradingTerminal = tradingTerminal;
    }

    @Override
    public String getId() {
        return tradingTerminal.getId();
    }

    @Override
    public String getSubId() {
        return tradingTerminal.getSubId();
    }

    @Override
    public String getDescription() {
        return tradingTerminal.getDescription();
    }

    @Override
    public String getSalt() {
        return tradingTerminal.getSalt();
    }

    @Override
    public IFCLiteTerminal getPriceTerminal() {
        // Only the first price terminal is exposed, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        return new FCLiteTerminal(tradingTerminal.getPriceTerminals()[0]);
    }

    @Override
    public IFCLiteTerminal getChartTerminal() {
        // Wrapped as returned, so a null chart terminal gives a wrapper whose getters throw
        // NullPointerException.
        return new FCLiteTerminal(tradingTerminal.getChartTerminal());
    }

    @Override
    public String getType() {
        return tradingTerminal.getType();
    }

    @Override
    public String getName() {
        return tradingTerminal.getName();
    }

    @Override
    public String getStatus() {
        return tradingTerminal.getStatus();
    }

    @Override
    public String getInactiveText() {
        return tradingTerminal.getInactiveText();
    }

    @Override
    public List<IFCLiteTerminalUrl> getUrls() {
        // The same conversion as FCLiteTerminal.getTerminalUrlList, rebuilt on every call in array
        // order.
        List<IFCLiteTerminalUrl> result = new ArrayList<>();

        ITerminalUrl[] iTerminalUrls = tradingTerminal.getUrls();
        for (ITerminalUrl iTerminalUrl : iTerminalUrls) {
            result.add(new FCLiteTerminalUrl(iTerminalUrl));
        }

        return result;
    }
}
