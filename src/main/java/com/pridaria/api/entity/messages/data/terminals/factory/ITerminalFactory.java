package com.pridaria.api.entity.messages.data.terminals.factory;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;

public interface ITerminalFactory
{
    /**
     * Builds a terminal without streams, sub id or inactive text.
     */
    ITerminal createTerminal( String id,
                              String name,
                              String status,
                              String type,
                              ITerminalUrl[] urls );

    /**
     * Adds streams, then subID, then inactiveText; both are Strings, so swapping them still
     * compiles.
     */
    ITerminal createTerminalWithStreams( String id,
                                         String name,
                                         String status,
                                         String type,
                                         ITerminalUrl[] urls,
                                         String[] streams,
                                         String subID,
                                         String inactiveText );
}
