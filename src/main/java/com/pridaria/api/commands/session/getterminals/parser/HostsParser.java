/*
 * Turns a hosts XML document into trading terminal objects plus an error code. parse walks the
 * root's direct children once. Each child typed "trading" is built by createTradingTerminal, after
 * buildTerminalByAttr resolves its "price_terminal" and "chart_terminal" attributes. Those
 * attributes name sibling nodes, which are found by findNodeByName and built with createTerminal.
 * A "global" child whose name equals the instance decides the error. URL lists for every terminal
 * come from getUrls and getUrlsInner, and the collected terminals are copied into the response
 * builder.
 */
package com.pridaria.api.commands.session.getterminals.parser;

import com.pridaria.api.entity.messages.data.hosts.HostsParserResponse;
import com.pridaria.api.entity.messages.data.hosts.HostsParserResponseBuilder;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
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

public class HostsParser implements IHostsParser {

    /**
     * Wrapper that lets a trading terminal be stored in the list base class; its one field is set
     * by tradingTerminalsListItem_create.
     */
    protected class tradingTerminalsListItem {
        public ITradingTerminal tradingTerminal;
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

    /**
     * Wraps one trading terminal for storage in tradingTerminalsList; a null terminal is wrapped
     * as it is.
     */
    protected tradingTerminalsListItem tradingTerminalsListItem_create(ITradingTerminal tradingTerminal) {
        tradingTerminalsListItem item = new tradingTerminalsListItem();
        item.tradingTerminal = tradingTerminal;
        return item;
    }

    /**
     * Reads the provided xml and converts contents to terminal objects.
     * All trading terminals are read and added to output.
     * Global terminal with the given instance is also required.
     *
     * @param xml xml string to be read.
     * @param instance custom instance.
     * @return {@link com.pridaria.api.entity.messages.data.hosts.HostsParserResponse} object with all {@link com.pridaria.api.entity.messages.data.terminals.ITradingTerminal} objects read.
     */
    @Override
    public HostsParserResponse parse(String xml, String instance) {

        // Collects the trading terminals in document order; its length also decides between the
        // two not-found errors below.
        tradingTerminalsList tradingTerminals = new tradingTerminalsList();

        xmlParser nodeXmlParser = new xmlParser();

        // Only the root's direct children are scanned below and searched for referenced names, so
        // terminal nodes must sit directly under the root.
        xmlNode rootNode = nodeXmlParser.parse(xml);

        // Fresh factories are made on each call and passed down to every builder method.
        ITerminalFactory terminalFactory = new TerminalFactory();
        ITerminalUrlFactory terminalUrlFactory = new TerminalUrlFactory();
        ITradingTerminalFactory tradingTerminalFactory = new TradingTerminalFactory();

        // connectTerminalFound records whether a global node matched the instance;
        // connectTerminalInactiveText stays null unless that node fails the active status check.
        boolean connectTerminalFound = false;
        String connectTerminalInactiveText = null;

        for (int i = 0; i <= rootNode.getChildrenCount() - 1; i++) {

            xmlNode terminalNode = rootNode.getChild(i);

            // Read trading terminals list
            if (XmlReaderUtil.isAttrEqualTo(terminalNode, "type", "trading")) {

                // Either reference resolves to null when its attribute is missing or no root child
                // has that name, and the null is passed on to the trading terminal factory.
                ITerminal priceTerminalNode =  buildTerminalByAttr(terminalNode, "price_terminal", rootNode, terminalFactory, terminalUrlFactory);
                ITerminal chartTerminalNode =  buildTerminalByAttr(terminalNode, "chart_terminal", rootNode, terminalFactory, terminalUrlFactory);

                // Trading nodes are added whatever their own status; that status is carried inside
                // the built terminal instead.
                tradingTerminals.add(tradingTerminalsListItem_create(createTradingTerminal(terminalNode, tradingTerminalFactory, terminalUrlFactory, priceTerminalNode, chartTerminalNode)));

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

        // Traced: with no matching global node, two trading terminals give "INCORRECT_CONNECTION"
        // and none give "INCORRECT_CREDENTIALS". A matching active global gives null, and a
        // matching inactive one gives its inactive_text.
        String error = !connectTerminalFound ? tradingTerminals.length() > 0 ? "INCORRECT_CONNECTION" : "INCORRECT_CREDENTIALS" : connectTerminalInactiveText;

        HostsParserResponseBuilder hostsParserResponseBuilder = new HostsParserResponseBuilder();
        // Terminals are set alongside the error, whichever error was chosen.
        hostsParserResponseBuilder.setTerminals(tradingTerminals.toArray());
        hostsParserResponseBuilder.setError(error);

        return hostsParserResponseBuilder.build();
    }

    /**
     * Resolves a reference attribute such as "price_terminal" to a root child of that name and
     * builds it as a plain terminal. Returns null if the attribute is absent or no child carries
     * that name. The target is built with whatever type it declares.
     */
    protected ITerminal buildTerminalByAttr(xmlNode currentNode, String attrName, xmlNode root, ITerminalFactory terminalFactory, ITerminalUrlFactory terminalUrlFactory) {
        ITerminal result = null;
        xmlNode terminalAttr = currentNode.getAttributeByName(attrName);
        if (terminalAttr != null) {
            xmlNode terminalNode = findNodeByName(terminalAttr.getValue(), root);
            if (terminalNode != null) {
                result = createTerminal(terminalNode, terminalFactory, terminalUrlFactory);
            }
        }

        return result;
    }

    /**
     * Creates terminal object from given xmlNode.
     *
     * @param terminalNode xml node to be read.
     * @param terminalFactory terminal factory to build a terminal.
     * @param terminalUrlFactory url factory to build a terminal's url list.
     * @return new terminal object built.
     */
    protected ITerminal createTerminal(xmlNode terminalNode, ITerminalFactory terminalFactory, ITerminalUrlFactory terminalUrlFactory) {

        // Maps the four known lowercase types to uppercase constants. Any other value passes
        // through unchanged, so "news" stays "news", and a missing type attribute gives an empty
        // string.
        xmlNode typeAttr = terminalNode.getAttributeByName("type");
        String terminalType = "";
        if (typeAttr != null) {
            terminalType = typeAttr.getValue();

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

        // Status is empty when the attribute is absent, "ACTIVE" only for exactly "active", and
        // "INACTIVE" for anything else, such as "Active" or an empty value.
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

        // URLs come from this node's own "urls" child, not from the trading node that referenced
        // it.
        return terminalFactory.createTerminal(terminalType, terminalName, terminalStatus, terminalInactiveText, getUrls(terminalNode, terminalUrlFactory));
    }

    /**
     * Creates trading terminal object from given xmlNode.
     *
     * @param terminalNode xml node to be read.
     * @param tradingTerminalFactory trading terminal factory to build a terminal.
     * @param terminalUrlFactory url factory to build a terminal's url list.
     * @return new terminal object built.
     */
    protected ITradingTerminal createTradingTerminal(xmlNode terminalNode, ITradingTerminalFactory tradingTerminalFactory, ITerminalUrlFactory terminalUrlFactory, ITerminal priceTerminal, ITerminal chartTerminal) {

        // Missing attributes become empty strings; status uses the same mapping as createTerminal.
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

        // id, subid and description are passed through as plain text without checks.
        xmlNode idAttr = terminalNode.getAttributeByName("id");
        String terminalId = idAttr != null ? idAttr.getValue() : "";

        xmlNode subidAttr = terminalNode.getAttributeByName("subid");
        String terminalSubid = subidAttr != null ? subidAttr.getValue() : "";

        xmlNode descriptionAttr = terminalNode.getAttributeByName("description");
        String terminalDescription = descriptionAttr != null ? descriptionAttr.getValue() : "";

        // Attribute "S" is passed to the factory as the terminal salt.
        xmlNode saltAttr = terminalNode.getAttributeByName("S");
        String terminalSalt = saltAttr != null ? saltAttr.getValue() : "";

        // The type is the literal "TRADING" whatever the node declares; price and chart terminals
        // may be null here.
        return tradingTerminalFactory.createTradingTerminal("TRADING", terminalName, terminalStatus, terminalInactiveText,  getUrls(terminalNode, terminalUrlFactory),
                terminalId, terminalSubid, terminalDescription, terminalSalt, priceTerminal, chartTerminal);
    }

    /**
     * Uses only the first child named "urls" and returns an empty array when there is none.
     */
    protected ITerminalUrl[] getUrls(xmlNode parent, ITerminalUrlFactory terminalUrlFactory) {
        for (int i = 0; i <= parent.getChildrenCount() - 1; i++) {
            xmlNode currentNode = parent.getChild(i);

            if (currentNode.getName() != null && currentNode.getName().equals("urls")) {
                xmlNode urlsNode = currentNode;

                // The buffer is sized to all children as an upper bound and then trimmed. For
                // example, three children of which two are "url" fill a three-slot buffer, give a
                // count of 2, and return a two-element array.
                ITerminalUrl[] urls = new ITerminalUrl[urlsNode.getChildrenCount()];
                int urlsCount = getUrlsInner(urlsNode, urls, terminalUrlFactory);

                ITerminalUrl[] result = new ITerminalUrl[urlsCount];
                for (int j = 0; j <= urlsCount - 1; j++) {
                    result[j] = urls[j];
                }

                return result;
            }
        }
        return new ITerminalUrl[0];
    }

    /**
     * Fills urls from index 0 with one entry per child named "url", skipping other children, and
     * returns how many were written. urls must have room for every child, which getUrls ensures.
     */
    protected int getUrlsInner(xmlNode urlsNode, ITerminalUrl[] urls, ITerminalUrlFactory terminalUrlFactory) {
        int urlsCount = 0;
        for (int i = 0; i <= urlsNode.getChildrenCount() - 1; i++) {
            xmlNode urlNode = urlsNode.getChild(i);

            if (urlNode.getName() != null && urlNode.getName().equals("url")) {
                // Absent attributes arrive as empty strings; secure is true only for the exact
                // text "true", so "TRUE" or "1" give false.
                ITerminalUrl terminalUrl = terminalUrlFactory.createTerminalUrl(
                        getAttrStringValue(urlNode, "name"),
                        getAttrStringValue(urlNode, "urlString"),
                        getAttrStringValue(urlNode, "protocol"),
                        (getAttrStringValue(urlNode, "secure") != null)
                                && (getAttrStringValue(urlNode, "secure").equals("true")),
                        getAttrStringValue(urlNode, "params"));

                urls[urlsCount] = terminalUrl;
                urlsCount = urlsCount + 1;
            }
        }
        return urlsCount;
    }

    /**
     * Returns an empty string when the attribute is absent, otherwise the attribute node's value
     * as given.
     */
    protected String getAttrStringValue(xmlNode node, String attrName) {
        String result = "";

        xmlNode attributeXmlNode = node.getAttributeByName(attrName);
        if (attributeXmlNode != null){
            result = attributeXmlNode.getValue();
        }

        return result;
    }

    /**
     * Linear search over parent's direct children that returns the first whose name attribute
     * equals terminalName exactly, or null. Children without a name are skipped, and nested nodes
     * are never searched.
     */
    protected xmlNode findNodeByName(String terminalName, xmlNode parent) {
        for (int i = 0; i <= parent.getChildrenCount() - 1; i++) {
            xmlNode child = parent.getChild(i);
            xmlNode nameAttr = child.getAttributeByName("name");
            if (nameAttr != null && nameAttr.getValue() != null && nameAttr.getValue().equals(terminalName)) {
                return child;
            }
        }
        return null;
    }
}
