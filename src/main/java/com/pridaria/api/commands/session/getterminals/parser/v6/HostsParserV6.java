/*
 * Turns a v6 hosts XML document into trading terminal objects plus an error code. parse walks the
 * root's direct children. Each "trading" child gets a list of price terminals from
 * HPV6PriceTerminalsReader, a single chart terminal from buildTerminalByAttr, and its own URLs
 * from HPV6UrlsReader, and is then built by createTradingTerminal. A "global" child named after
 * the instance decides the error. The reader fields live as long as the parser and are reused
 * across parse calls, while the factories are made fresh in each call.
 */
package com.pridaria.api.commands.session.getterminals.parser.v6;

import com.pridaria.api.commands.session.getterminals.parser.IHostsParser;
import com.pridaria.api.entity.messages.data.hosts.HostsParserResponse;
import com.pridaria.api.entity.messages.data.hosts.HostsParserResponseBuilder;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.data.terminals.factory.ITerminalFactory;
import com.pridaria.api.entity.messages.data.terminals.factory.ITerminalUrlFactory;
import com.pridaria.api.entity.messages.data.terminals.factory.ITradingTerminalFactory;
import com.pridaria.api.entity.messages.data.terminals.factory.impl.TerminalFactory;
import com.pridaria.api.entity.messages.data.terminals.factory.impl.TerminalUrlFactory;
import com.pridaria.api.entity.messages.data.terminals.factory.impl.TradingTerminalFactory;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.luaxstdlib.xmlParser;
import com.pridaria.api.utils.XmlReaderUtil;

public class HostsParserV6 implements IHostsParser {

    /**
     * Readers are held per parser instance, so the terminals reader's csvParser is shared by every
     * parse call on this instance.
     */
    protected HPV6PriceTerminalsReader priceTerminalsReader = new HPV6PriceTerminalsReader();
    protected HPV6TerminalsReader terminalsReader = new HPV6TerminalsReader();
    protected HPV6UrlsReader urlsReader = new HPV6UrlsReader();


    /**
     * Reads the provided xml and converts contents to terminal objects.
     * All trading terminals are read and added to output.
     * Global terminal with the given instance is also required.
     *
     * @param xml xml string to be read.
     * @param instance custom instance.
     * @return {@link HostsParserResponse} object with all {@link ITradingTerminal} objects read.
     */
    @Override
    public HostsParserResponse parse(String xml, String instance) {

        // Collects trading terminals in document order; its length also decides between the two
        // not-found errors.
        tradingTerminalsList tradingTerminals = new tradingTerminalsList();

        xmlParser nodeXmlParser = new xmlParser();

        // Only the root's direct children are scanned and searched for referenced names.
        xmlNode rootNode = nodeXmlParser.parse(xml);

        ITerminalFactory terminalFactory = new TerminalFactory();
        ITerminalUrlFactory terminalUrlFactory = new TerminalUrlFactory();
        ITradingTerminalFactory tradingTerminalFactory = new TradingTerminalFactory();

        boolean connectTerminalFound = false;
        String connectTerminalInactiveText = null;

        for (int i = 0; i <= rootNode.getChildrenCount() - 1; i++) {

            xmlNode terminalNode = rootNode.getChild(i);

            // Read trading terminals list
            if (XmlReaderUtil.isAttrEqualTo(terminalNode, "type", "trading")) {

                // Null when the trading node has no price_terminal attribute or the named group is
                // not a root child; the null goes on to the factory.
                list priceTerminals =  priceTerminalsReader.buildPriceTerminals(terminalNode, rootNode, terminalFactory, terminalUrlFactory);
                // The chart stays a single terminal, unlike the price terminals, and may likewise
                // be null.
                ITerminal chartTerminal =  buildTerminalByAttr(terminalNode, "chart_terminal", rootNode, terminalFactory, terminalUrlFactory);

                tradingTerminals.add(tradingTerminalsListItem_create(createTradingTerminal(terminalNode, tradingTerminalFactory, terminalUrlFactory, priceTerminals, chartTerminal)));

                // Find and read global terminal with name from 'instance' field.
            } else if (XmlReaderUtil.isAttrEqualTo(terminalNode, "type", "global")
                    && XmlReaderUtil.isAttrEqualTo(terminalNode, "name", instance)) {

                // When the status check fails, the node's inactive_text becomes the error text; a
                // node that passes leaves it null.
                if (!XmlReaderUtil.isAttrEqualTo(terminalNode, "status", "active")) {
                    connectTerminalInactiveText = XmlReaderUtil.getAttrValue(terminalNode, "inactive_text");
                }
                connectTerminalFound = true;
            }
        }

        // Traced: with no matching global node, one trading terminal gives "INCORRECT_CONNECTION"
        // and none gives "INCORRECT_CREDENTIALS". A matching active global gives null, and an
        // inactive one gives its inactive_text.
        String error = !connectTerminalFound ? tradingTerminals.length() > 0 ? "INCORRECT_CONNECTION" : "INCORRECT_CREDENTIALS" : connectTerminalInactiveText;

        HostsParserResponseBuilder hostsParserResponseBuilder = new HostsParserResponseBuilder();
        // Terminals are returned alongside the error, whichever error was chosen.
        hostsParserResponseBuilder.setTerminals(tradingTerminals.toArray());
        hostsParserResponseBuilder.setError(error);

        return hostsParserResponseBuilder.build();
    }

    /**
     * Builds the root child named by attrName as a terminal with streams; returns null if the
     * attribute is absent or no child has that name.
     */
    protected ITerminal buildTerminalByAttr(xmlNode currentNode, String attrName, xmlNode root, ITerminalFactory terminalFactory, ITerminalUrlFactory terminalUrlFactory) {
        ITerminal result = null;
        xmlNode terminalAttr = currentNode.getAttributeByName(attrName);
        if (terminalAttr != null) {
            xmlNode terminalNode = HostsParserXmlUtils.findNodeByName(terminalAttr.getValue(), root);
            if (terminalNode != null) {
                result = terminalsReader.createTerminal(terminalNode, terminalFactory, terminalUrlFactory);
            }
        }

        return result;
    }

    /**
     * Creates trading terminal object from given xmlNode.
     *
     * @param terminalNode xml node to be read.
     * @param tradingTerminalFactory trading terminal factory to build a terminal.
     * @param terminalUrlFactory url factory to build a terminal's url list.
     * @return new terminal object built.
     */
    protected ITradingTerminal createTradingTerminal(xmlNode terminalNode, ITradingTerminalFactory tradingTerminalFactory, ITerminalUrlFactory terminalUrlFactory, list priceTerminals, ITerminal chartTerminal) {

        // Missing attributes become empty strings. Status maps to "ACTIVE" only for exactly
        // "active", to "INACTIVE" for any other present value, and stays empty when absent.
        xmlNode nameAttr = terminalNode.getAttributeByName("name");
        String terminalName = nameAttr != null ? nameAttr.getValue() : "";

        String terminalStatus = "";
        xmlNode statusAttr = terminalNode.getAttributeByName("status");
        if (statusAttr != null) {
            String statusAttrValue = statusAttr.getValue();

            if (statusAttrValue != null && statusAttrValue.equals("active")) {
                terminalStatus = "ACTIVE";
            } else {
                terminalStatus = "INACTIVE";
            }
        }

        xmlNode inactiveTextAttr = terminalNode.getAttributeByName("inactive_text");
        String terminalInactiveText = inactiveTextAttr != null ? inactiveTextAttr.getValue() : "";

        xmlNode idAttr = terminalNode.getAttributeByName("id");
        String terminalId = idAttr != null ? idAttr.getValue() : "";

        xmlNode subidAttr = terminalNode.getAttributeByName("subid");
        String terminalSubid = subidAttr != null ? subidAttr.getValue() : "";

        xmlNode descriptionAttr = terminalNode.getAttributeByName("description");
        String terminalDescription = descriptionAttr != null ? descriptionAttr.getValue() : "";

        // Attribute "S" is passed to the factory as the terminal salt.
        xmlNode saltAttr = terminalNode.getAttributeByName("S");
        String terminalSalt = saltAttr != null ? saltAttr.getValue() : "";

        // The type is the literal "TRADING" whatever the node declares, and the price terminals go
        // in as a list that may be null.
        return tradingTerminalFactory.createTradingTerminalWithPriceTerminals("TRADING", terminalName, terminalStatus, terminalInactiveText, urlsReader.getUrls(terminalNode, terminalUrlFactory),
                terminalId, terminalSubid, terminalDescription, terminalSalt, priceTerminals, chartTerminal);
    }

    /**
     * Wrapper that lets a trading terminal be stored in the list base class.
     */
    protected class tradingTerminalsListItem {
        public ITradingTerminal tradingTerminal;
    }

    /**
     * Wraps one trading terminal for tradingTerminalsList; a null terminal is wrapped as it is.
     */
    protected tradingTerminalsListItem tradingTerminalsListItem_create(ITradingTerminal tradingTerminal) {
        tradingTerminalsListItem item = new tradingTerminalsListItem();
        item.tradingTerminal = tradingTerminal;
        return item;
    }

    /**
     * get and toArray cast every stored element to tradingTerminalsListItem, so only those
     * wrappers may be added.
     */
    protected class tradingTerminalsList extends list {

        public tradingTerminalsList() {
            super();
        }

        @Override
        public tradingTerminalsListItem get(int luaIndex) {
            return (tradingTerminalsListItem) super.get(luaIndex);
        }

        public void set(int luaIndex, tradingTerminalsListItem value) {
            super.set(luaIndex, value);
        }

        public void add(tradingTerminalsListItem value) {
            super.add(value);
        }

        @Override
        public ITradingTerminal[] toArray() {
            // Unwraps each stored item into a new array of the list's length; an empty list gives
            // an empty array.
            ITradingTerminal[] tradingTerminals = new ITradingTerminal[super.length()];
            for (int i = 0; i <= super.length() - 1; i++) {
                tradingTerminals[i] = ((tradingTerminalsListItem) super.get(i)).tradingTerminal;
            }
            return tradingTerminals;
        }
    }
}
