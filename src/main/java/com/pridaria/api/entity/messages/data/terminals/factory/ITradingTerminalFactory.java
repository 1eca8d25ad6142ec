package com.pridaria.api.entity.messages.data.terminals.factory;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.luaxstdlib.list;

public interface ITradingTerminalFactory
{
    /**
     * Here inactiveText comes before subID, as in ITerminalFactory.createTerminalWithStreams.
     * Both are Strings, so a swap compiles silently.
     * Takes a single price terminal, passed last after chart.
     */
    ITradingTerminal createTradingTerminal( String id,
                                            String name,
                                            String status,
                                            String type,
                                            ITerminalUrl[] urls,
                                            String description,
                                            String salt,
                                            String inactiveText,
                                            String subID,
                                            ITerminal chart,
                                            ITerminal terminalPriceStream );

    /**
     * Takes price terminals as a luaxstdlib list rather than an array, and puts chart last instead
     * of before the price terminals.
     */
    ITradingTerminal createTradingTerminalWithPriceTerminals( String id,
                                                              String name,
                                                              String status,
                                                              String type,
                                                              ITerminalUrl[] urls,
                                                              String description,
                                                              String salt,
                                                              String inactiveText,
                                                              String subID,
                                                              list priceTerminals,
                                                              ITerminal chart );
}
