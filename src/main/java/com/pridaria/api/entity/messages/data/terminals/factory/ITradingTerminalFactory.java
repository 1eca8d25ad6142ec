package com.pridaria.api.entity.messages.data.terminals.factory;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.luaxstdlib.list;

public interface ITradingTerminalFactory
{
    /**
     * Starts like ITerminalFactory.createTerminalWithStreams (type, name, status, inactiveText,
     * urls), but then takes id before subId, the reverse of that method. Both are Strings, so a
     * swap compiles silently.
     * Takes a single price terminal, passed before chart, which comes last.
     */
    ITradingTerminal createTradingTerminal( String type,
                                            String name,
                                            String status,
                                            String inactiveText,
                                            ITerminalUrl[] urls,
                                            String id,
                                            String subId,
                                            String description,
                                            String salt,
                                            ITerminal priceTerminal,
                                            ITerminal chartTerminal );

    /**
     * Same parameters as createTradingTerminal, but takes the price terminals as a luaxstdlib list
     * instead of a single price terminal; chart still comes last.
     */
    ITradingTerminal createTradingTerminalWithPriceTerminals( String type,
                                                              String name,
                                                              String status,
                                                              String inactiveText,
                                                              ITerminalUrl[] urls,
                                                              String id,
                                                              String subId,
                                                              String description,
                                                              String salt,
                                                              list priceTerminals,
                                                              ITerminal chartTerminal );
}
