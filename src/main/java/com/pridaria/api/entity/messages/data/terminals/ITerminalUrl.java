/*
 * Read-only view of one terminal address, plus named parameters that getParam looks up by key.
 */
package com.pridaria.api.entity.messages.data.terminals;

public interface ITerminalUrl
{
    String getName();

    String getProtocol();

    String getTerminalProtocol();

    boolean isSecure();

    String getUrl();

    String[] getParamKeys();

    String getParam( String key );
}
