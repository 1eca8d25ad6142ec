/*
 * Builds the price terminal list for a v6 trading node, where "price_terminal" names a group node
 * under the root whose element children are each a terminal. buildPriceTerminals finds the group
 * with HostsParserXmlUtils.findNodeByName, then readGroup converts each child through a shared
 * HPV6TerminalsReader.
 */
package com.pridaria.api.commands.session.getterminals.parser.v6;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.factory.ITerminalFactory;
import com.pridaria.api.entity.messages.data.terminals.factory.ITerminalUrlFactory;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;

public class HPV6PriceTerminalsReader {

    protected HPV6TerminalsReader terminalsReader = new HPV6TerminalsReader();

    public list buildPriceTerminals(xmlNode currentNode, xmlNode root, ITerminalFactory terminalFactory, ITerminalUrlFactory terminalUrlFactory) {
        // Null when the attribute is missing or no root child has that name; a group with no
        // element children yields an empty list.
        list result = null;
        xmlNode terminalAttr = currentNode.getAttributeByName("price_terminal");

        if (terminalAttr != null) {
            xmlNode terminalNode = HostsParserXmlUtils.findNodeByName(terminalAttr.getValue(), root);
            if (terminalNode != null) {
                result = new list();
                readGroup(terminalNode, result, terminalFactory, terminalUrlFactory);
            }
        }

        return result;
    }

    public void readGroup(xmlNode node, list result, ITerminalFactory terminalFactory, ITerminalUrlFactory terminalUrlFactory) {
        for (int i = 0; i <= node.getChildrenCount() - 1; i++) {
            xmlNode child = node.getChild(i);
            // Only children of type "element" become terminals; children of any other type are
            // skipped.
            if (child.getType() != null && child.getType().equals("element")) {
                ITerminal terminal = terminalsReader.createTerminal(child, terminalFactory, terminalUrlFactory);
                result.add(terminal);
            }
        }
    }
}
