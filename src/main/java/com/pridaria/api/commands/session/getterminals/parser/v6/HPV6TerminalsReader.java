/*
 * Converts one v6 terminal node into a terminal with streams. It reads the type, name, subid, id,
 * status, stream and inactive_text attributes, and gets the node's URL list from HPV6UrlsReader.
 * The csvParser field is configured once in the constructor and reused by every createTerminal
 * call on the same instance.
 */
package com.pridaria.api.commands.session.getterminals.parser.v6;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.factory.ITerminalFactory;
import com.pridaria.api.entity.messages.data.terminals.factory.ITerminalUrlFactory;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.xmlNode;

public class HPV6TerminalsReader {

    protected HPV6UrlsReader urlsReader = new HPV6UrlsReader();
    protected csvParser streamParser = new csvParser();

    public HPV6TerminalsReader() {
        // The comma separator must be set before createTerminal splits any stream attribute.
        streamParser.valueSeparator = ",";
    }

    public ITerminal createTerminal(xmlNode terminalNode, ITerminalFactory terminalFactory, ITerminalUrlFactory terminalUrlFactory) {

        // Stays an empty array when the node has no stream attribute.
        String[] stream = new String[0];

        xmlNode typeAttr = terminalNode.getAttributeByName("type");
        String terminalType = "";
        if (typeAttr != null) {
            terminalType = typeAttr.getValue();

            // The four known lowercase types become uppercase and other values pass through
            // unchanged; a missing attribute gives an empty string.
            if (terminalType != null && terminalType.equals("trading")) {
                terminalType = "TRADING";
            } else if (terminalType != null && terminalType.equals("price")) {
                terminalType = "PRICE";
            } else if (terminalType != null && terminalType.equals("chart")) {
                terminalType = "CHART";
            } else if (terminalType != null && terminalType.equals("global")) {
                terminalType = "GLOBAL";
            }
        }

        xmlNode nameAttr = terminalNode.getAttributeByName("name");
        String terminalName = nameAttr != null ? nameAttr.getValue() : "";

        xmlNode subidAttr = terminalNode.getAttributeByName("subid");
        String terminalSubid = subidAttr != null ? subidAttr.getValue() : "";

        xmlNode idAttr = terminalNode.getAttributeByName("id");
        String terminalId = idAttr != null ? idAttr.getValue() : "";

        String terminalStatus = "";
        xmlNode statusAttr = terminalNode.getAttributeByName("status");

        if (statusAttr != null) {
            String statusAttrValue = statusAttr.getValue();

            // Empty when absent, "ACTIVE" only for exactly "active", otherwise "INACTIVE".
            if (statusAttrValue != null && statusAttrValue.equals("active")) {
                terminalStatus = "ACTIVE";
            } else {
                terminalStatus = "INACTIVE";
            }
        }

        xmlNode streamAttr = terminalNode.getAttributeByName("stream");
        if (streamAttr != null) {
            // The stream value is split into separate strings on commas by the parser set up in
            // the constructor.
            stream = streamParser.splitLine(streamAttr.getValue());
        }

        xmlNode inactiveTextAttr = terminalNode.getAttributeByName("inactive_text");
        String terminalInactiveText = inactiveTextAttr != null ? inactiveTextAttr.getValue() : "";

        return terminalFactory.createTerminalWithStreams(
                terminalType,
                terminalName,
                terminalStatus,
                terminalInactiveText,
                urlsReader.getUrls(terminalNode, terminalUrlFactory),
                stream,
                terminalSubid,
                terminalId);
    }
}
