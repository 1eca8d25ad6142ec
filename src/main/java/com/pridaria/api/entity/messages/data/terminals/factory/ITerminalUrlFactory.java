/*
 * Creates an ITerminalUrl from five values; protocol and terminalProtocol are adjacent String
 * parameters, so passing them in swapped order still compiles.
 */
package com.pridaria.api.entity.messages.data.terminals.factory;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;

public interface ITerminalUrlFactory
{
    ITerminalUrl createTerminalUrl( String name,
                                    String protocol,
                                    String terminalProtocol,
                                    boolean isSecure,
                                    String url );
}
