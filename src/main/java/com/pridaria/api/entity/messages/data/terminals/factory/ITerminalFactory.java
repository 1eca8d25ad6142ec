package com.pridaria.api.entity.messages.data.terminals.factory;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;

public interface ITerminalFactory
{
    /**
     * Builds a terminal with type, name, status, inactive text and urls. It gets an empty streams
     * array and no sub id or id.
     */
    ITerminal createTerminal( String type,
                              String name,
                              String status,
                              String inactiveText,
                              ITerminalUrl[] urls );

    /**
     * Like createTerminal, but takes the streams as given and also sets subId and id.
     */
    ITerminal createTerminalWithStreams( String type,
                                         String name,
                                         String status,
                                         String inactiveText,
                                         ITerminalUrl[] urls,
                                         String[] streams,
                                         String subId,
                                         String id );
}
