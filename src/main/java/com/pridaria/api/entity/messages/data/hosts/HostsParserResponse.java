package com.pridaria.api.entity.messages.data.hosts;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;

/**
 * This class is DTO object. Contains answer of parser. Contains list of trading terminal and error if occured
 */
@SuppressWarnings("unused")
public class HostsParserResponse
{
    /**
     * Both fields stay null until the builder sets them, so terminals can be null even when error
     * is null.
     */
    protected String error;
    protected ITradingTerminal[] terminals;

    /**
     * Returns trading terminals
     *
     * @return
     *      {@link ITradingTerminal} array
     */
    public ITradingTerminal[] getTerminals()
    {
        return terminals;
    }

    /**
     * Returns error string. If error not occured returns {@literal NULL}.
     *
     *@return
     *      error string
     */
    public String getError()
    {
        return error;
    }
}
