package com.pridaria.api.commands.session.getterminals.parser;

import com.pridaria.api.entity.messages.data.hosts.HostsParserResponse;

/**
 * Reads the provided xml and converts contents to terminal objects.
 * All trading terminals are read and added to output.
 * Global terminal with the given instance is also required.
 */
public interface IHostsParser {
    /**
     * The instance names the global terminal whose absence or status sets the error.
     */
    HostsParserResponse parse(String xml, String instance);
}
