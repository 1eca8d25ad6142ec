/*
 * Turns a data message on the data channel into quote objects. read accepts only object nodes,
 * parseObject checks the channel and takes the data property, and parseQuotes walks its elements.
 * A two-element array is treated as a field description; a longer array holds one or more quotes
 * laid end to end. The index fields record where each quote field sits within one quote's slice,
 * starting from a default 12-field layout that a "Quote" description can rewrite. These fields
 * live on the instance, so a description seen in one call governs how later calls slice data.
 */
package com.pridaria.api.transport.dxfeed.impl.parser.readers.dxfeedreceivequotesdatareader;

import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.transport.dxfeed.DXFeedQuote;
import com.pridaria.api.utils.JsonReaderUtil;

import java.util.Date;

public class DxFeedReceiveQuotesDataReader {

    public static final String CHANNEL = "/service/data";

    /**
     * Offsets of each field within one quote's slice; the defaults assume the order eventSymbol,
     * eventTime, sequence, timeNanoPart, then the four bid fields, then the four ask fields.
     */
    protected int eventSymbolIndex = 0;

    protected int eventTimeIndex = 1;

    protected int sequenceIndex = 2;

    protected int timeNanoPartIndex = 3;

    protected int bidTimeIndex = 4;

    protected int bidExchangeCodeIndex = 5;

    protected int bidPriceIndex = 6;

    protected int bidSizeIndex = 7;

    protected int askTimeIndex = 8;

    protected int askExchangeCodeIndex = 9;

    protected int askPriceIndex = 10;

    protected int askSizeIndex = 11;

    /**
     * Width of one quote's slice; it is reset to the field count when a description arrives, and
     * it serves both as the loop step and as the minimum length of a data array.
     */
    protected int parametersNumber = 12;

    /**
     * Anything other than an object node yields an empty array.
     */
    public DXFeedQuote[] read(jsonNode jsonObj)
    {
        DXFeedQuote[] output = new DXFeedQuote[0];

        if (jsonObj.getType() != null && jsonObj.getType().equals("object")) {
            output = this.parseObject(jsonObj, output);
        }

        return output;
    }

    protected DXFeedQuote[] parseObject(jsonNode jsonObj, DXFeedQuote[] output)
    {
        DXFeedQuote[] result = new DXFeedQuote[0];

        jsonNode channelNode = jsonObj.getPropertyByName("channel");
    
        // A missing or different channel, or an absent data property, leaves the result empty.
        if (channelNode != null && channelNode.getValueAsString() != null && channelNode.getValueAsString().equals(CHANNEL)) {
    
            jsonNode dataNode = jsonObj.getPropertyByName("data");
    
            if (dataNode != null) {
                result = this.parseQuotes(dataNode);
            }
        }

        return result;
    }

    protected DXFeedQuote[] parseQuotes(jsonNode dataNode)
    {
        int i, childrenCount = dataNode.getChildrenCount();

        DxFeedQuotesList result = new DxFeedQuotesList();

        for (i = 0; i <= childrenCount - 1; i++) {

            jsonNode item = dataNode.getChildByIndex(i);

            // Exactly two children marks a description and is checked first, so a two-element
            // array is never read as quotes; arrays shorter than one slice are skipped.
            if (item.getType() != null && item.getType().equals("array") && item.getChildrenCount() == 2) {

                this.tryParseDescription(item);

            } else if (item.getType() != null && item.getType().equals("array") && item.getChildrenCount() >= this.parametersNumber) {

                this.parse(item, result);
            }
        }

        return result.toArray();
    }

    protected void tryParseDescription(jsonNode item)
    {
        int i, parametersCount;

        jsonNode child, parameterNode;

        // Only a ["Quote", [names...]] pair is accepted; descriptions for other event types leave
        // the layout unchanged.
        if (item.getChildByIndex(0).getType() != null
                && item.getChildByIndex(0).getType().equals("string")
                && item.getChildByIndex(1).getType() != null
                && item.getChildByIndex(1).getType().equals("array")
                && item.getChildByIndex(0).getValueAsString() != null
                && item.getChildByIndex(0).getValueAsString().equals("Quote")) {

            child = item.getChildByIndex(1);

            // The slice width becomes the full name count, including names this reader does not
            // use; for example, 14 names means quotes are read 14 children apart.
            parametersCount = this.parametersNumber = child.getChildrenCount();

            for (i = 0; i <= parametersCount - 1; i++) {

                parameterNode = child.getChildByIndex(i);

                // Non-string entries still count toward the width but assign no index.
                if (parameterNode.getType() != null && parameterNode.getType().equals("string")) this.processDescriptionItem(parameterNode.getValueAsString(), i);
            }
        }
    }

    /**
     * Names not listed here are ignored, and a listed name missing from the description keeps its
     * earlier index.
     */
    protected void processDescriptionItem(String parameterName, int ix)
    {
        if (parameterName != null && parameterName.equals("eventSymbol")) {

            this.eventSymbolIndex = ix;

        } else if (parameterName != null && parameterName.equals("eventTime")) {

            this.eventTimeIndex = ix;

        } else if (parameterName != null && parameterName.equals("sequence")) {

            this.sequenceIndex = ix;

        } else if (parameterName != null && parameterName.equals("timeNanoPart")) {

            this.timeNanoPartIndex = ix;

        } else if (parameterName != null && parameterName.equals("bidTime")) {

            this.bidTimeIndex = ix;

        } else if (parameterName != null && parameterName.equals("bidExchangeCode")) {

            this.bidExchangeCodeIndex = ix;

        } else if (parameterName != null && parameterName.equals("bidPrice")) {

            this.bidPriceIndex = ix;

        } else if (parameterName != null && parameterName.equals("bidSize")) {

            this.bidSizeIndex = ix;

        } else if (parameterName != null && parameterName.equals("askTime")) {

            this.askTimeIndex = ix;

        } else if (parameterName != null && parameterName.equals("askExchangeCode")) {

            this.askExchangeCodeIndex = ix;

        } else if (parameterName != null && parameterName.equals("askPrice")) {

            this.askPriceIndex = ix;

        } else if (parameterName != null && parameterName.equals("askSize")) {

            this.askSizeIndex = ix;
        }
    }

    protected void parse(jsonNode item, DxFeedQuotesList result)
    {
        int j, childrenCount = item.getChildrenCount();
        // Only whole slices are read: with 12 fields, 30 children give quotes at offsets 0 and 12,
        // because 24 exceeds 30 - 12 = 18, so the trailing 6 children are ignored.
        for (j = 0; j <= childrenCount - this.parametersNumber; j += this.parametersNumber) {
            result.add(this.parseQuotte(item, j));
        }
    }

    /**
     * Reads each used field at its offset plus the slice start. Times are read as datetimes and
     * prices and sizes through JsonReaderUtil; eventTime, sequence and timeNanoPart are located
     * but not read here.
     */
    protected DXFeedQuote parseQuotte(jsonNode node, int index)
    {
        String instrument = node.getChildByIndex(this.eventSymbolIndex + index).getValueAsString();

        Date bidTime = node.getChildByIndex(this.bidTimeIndex + index).getValueAsDatetime();

        Date askTime = node.getChildByIndex(this.askTimeIndex + index).getValueAsDatetime();

        double bid = JsonReaderUtil.getRealFromJsonNode(node.getChildByIndex(this.bidPriceIndex + index));

        double ask = JsonReaderUtil.getRealFromJsonNode(node.getChildByIndex(this.askPriceIndex + index));

        double bidSize = JsonReaderUtil.getRealFromJsonNode(node.getChildByIndex(this.bidSizeIndex + index));

        double askSize = JsonReaderUtil.getRealFromJsonNode(node.getChildByIndex(this.askSizeIndex + index));

        String bidExchangeCode = node.getChildByIndex(this.bidExchangeCodeIndex + index).getValueAsString();

        String askExchangeCode = node.getChildByIndex(this.askExchangeCodeIndex + index).getValueAsString();

        return DXFeedQuote.create(
                instrument, bidTime, askTime, bid, ask,
                bidSize, askSize, bidExchangeCode, askExchangeCode
        );
    }
}
