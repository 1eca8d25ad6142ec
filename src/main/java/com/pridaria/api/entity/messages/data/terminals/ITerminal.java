/*
 * Read-only view of one terminal entry; both methods of ITerminalFactory return this type.
 */
package com.pridaria.api.entity.messages.data.terminals;

public interface ITerminal
{
    String getId();

    String getInactiveText();

    String getName();

    String getStatus();

    String getType();

    ITerminalUrl[] getUrls();

    String[] getStreams();

    String getSubId();
}
