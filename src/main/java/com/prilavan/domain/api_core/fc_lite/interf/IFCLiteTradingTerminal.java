/*
 * Read-only view of a trading terminal that can be selected at login, holding its identity, salt,
 * status and URLs, plus separate chart and price terminals.
 */
package com.prilavan.domain.api_core.fc_lite.interf;

import java.util.List;

public interface IFCLiteTradingTerminal {
    String getDescription();
    String getId();
    String getInactiveText();
    String getName();
    String getSalt();
    String getStatus();
    String getSubId();
    String getType();
    List<IFCLiteTerminalUrl> getUrls();
    IFCLiteTerminal getChartTerminal();
    IFCLiteTerminal getPriceTerminal();
}
