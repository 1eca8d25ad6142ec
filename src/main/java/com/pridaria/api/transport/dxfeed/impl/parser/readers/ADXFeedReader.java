/*
 * Base for readers that turn a JSON text into an array of messages. getCollection parses the text
 * and passes a single object, or each element of a top-level array, to parse, keeping only
 * non-null results. Subclasses supply parse; the base version returns null, so the base reader
 * yields an empty array.
 */
package com.pridaria.api.transport.dxfeed.impl.parser.readers;

import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.luaxstdlib.jsonParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.dxfeed.message.ADXFeedMessage;

public class ADXFeedReader {

    protected ADXFeedMessage[] getCollection(String baseJson)
    {
        list resultList = new list();

        // Null or empty input skips parsing and yields an empty array.
        if (baseJson != null && stdlib.len(baseJson) > 0) {

            jsonParser parser = new jsonParser();

            jsonNode resultJsonNode = parser.parse(baseJson);

            // A top-level value that is neither an object nor an array produces no messages.
            if (resultJsonNode.getType() != null && resultJsonNode.getType().equals("object")) {

                ADXFeedMessage   item = this.parse(resultJsonNode);

                if (item != null) resultList.add(item);

            } else if (resultJsonNode.getType() != null && resultJsonNode.getType().equals("array")) {

                this.parseArray(resultJsonNode, resultList);
            }
        }

        // The list is copied into a typed array of the same length, in order.
        ADXFeedMessage[] result = new ADXFeedMessage[resultList.length()];

        for (int i = 0; i <= resultList.length() - 1; i++) {
            result[i] = (ADXFeedMessage) resultList.get(i);
        }

        return result;
    }

    protected void parseArray(jsonNode node, list result)
    {
        ADXFeedMessage item;

        int childrenCount = node.getChildrenCount();

        for (int i = 0; i <= childrenCount - 1; i++) {
            item = this.parse(node.getChildByIndex(i));

            if (item != null) result.add(item);
        }
    }

    /**
     * Hook for subclasses; returning null drops the element from the collection.
     */
    protected ADXFeedMessage parse(jsonNode jsonObj)
    {
        return null;
    }
}
