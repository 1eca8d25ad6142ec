/*
 * Read-only view of a terminal: its name, status, type and URL list, plus getInactiveTest.
 */
package com.prilavan.domain.api_core.fc_lite.interf;

import java.util.List;

public interface IFCLiteTerminal {
    String getInactiveTest();
    String getName();
    String getStatus();
    String getType();
    List<IFCLiteTerminalUrl> getTerminalUrlList();
}
