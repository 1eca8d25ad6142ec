/*
 * Reads a node's URL list for the v6 parser. getUrls picks the first child named "urls", and
 * getUrlsInner builds one URL object per "url" child into an oversized buffer. getUrls then trims
 * the buffer to the count written, and a node without a urls child gets an empty array.
 */
package com.pridaria.api.commands.session.getterminals.parser.v6;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.factory.ITerminalUrlFactory;
import com.pridaria.api.luaxstdlib.xmlNode;

public class HPV6UrlsReader {

    public ITerminalUrl[] getUrls(xmlNode parent, ITerminalUrlFactory terminalUrlFactory) {
        for (int i = 0; i <= parent.getChildrenCount() - 1; i++) {
            xmlNode currentNode = parent.getChild(i);

            if (currentNode.getName() != null && currentNode.getName().equals("urls")) {
                xmlNode urlsNode = currentNode;

                // Sized to all children as an upper bound; for example, three children of which
                // two are "url" give a count of 2 and a two-element result.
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

    protected int getUrlsInner(xmlNode urlsNode, ITerminalUrl[] urls, ITerminalUrlFactory terminalUrlFactory) {
        int urlsCount = 0;
        for (int i = 0; i <= urlsNode.getChildrenCount() - 1; i++) {
            xmlNode urlNode = urlsNode.getChild(i);

            if (urlNode.getName() != null && urlNode.getName().equals("url")) {
                // Missing attributes arrive as empty strings; secure is true only for the exact
                // text "true".
                ITerminalUrl terminalUrl = terminalUrlFactory.createTerminalUrl(
                        HostsParserXmlUtils.getAttrStringValue(urlNode, "name"),
                        HostsParserXmlUtils.getAttrStringValue(urlNode, "urlString"),
                        HostsParserXmlUtils.getAttrStringValue(urlNode, "protocol"),
                        (HostsParserXmlUtils.getAttrStringValue(urlNode, "secure") != null)
                                && (HostsParserXmlUtils.getAttrStringValue(urlNode, "secure").equals("true")),
                        HostsParserXmlUtils.getAttrStringValue(urlNode, "params"));

                urls[urlsCount] = terminalUrl;
                urlsCount = urlsCount + 1;
            }
        }
        return urlsCount;
    }
}
