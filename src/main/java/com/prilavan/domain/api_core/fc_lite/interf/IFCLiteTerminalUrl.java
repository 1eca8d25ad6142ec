/*
 * Read-only view of one terminal URL: its address, a security flag and protocols, plus named
 * parameters that are read by the keys from getParamKeys.
 */
package com.prilavan.domain.api_core.fc_lite.interf;

import java.util.List;

public interface IFCLiteTerminalUrl {
    String getUrl();
    boolean isSecure();
    String getTerminalProtocol();
    String getName();

    String getProtocol();
    String getParam(String param);
    List<String> getParamKeys();
}
