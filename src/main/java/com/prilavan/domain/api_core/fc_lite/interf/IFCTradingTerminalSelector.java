/*
 * Lists the available trading terminals and takes the app's choice through selectTerminal with a
 * user name.
 */
package com.prilavan.domain.api_core.fc_lite.interf;

import java.util.List;

public interface IFCTradingTerminalSelector {
    List<IFCLiteTradingTerminal> getTerminalList();
    void selectTerminal(String userName);
}
