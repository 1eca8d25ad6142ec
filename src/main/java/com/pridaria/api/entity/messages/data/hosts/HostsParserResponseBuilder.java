/*
 * Fills the parser result's terminals and error. build returns this same object, and setTerminals
 * stores the caller's array reference without copying it.
 */
package com.pridaria.api.entity.messages.data.hosts;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;

public class HostsParserResponseBuilder extends HostsParserResponse
{
    public void setTerminals( ITradingTerminal[] terminals )
    {
        this.terminals = terminals;
    }

    public void setError( String error )
    {
        this.error = error;
    }

    public HostsParserResponse build()
    {
        return this;
    }
}
