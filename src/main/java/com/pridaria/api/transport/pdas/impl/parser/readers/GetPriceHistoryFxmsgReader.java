/*
 * Turns incoming PDAS messages into price history responses. read scans the batch and builds one
 * message for each "U55" message whose field "372" is "V", and one error message for each "Y"
 * message; each is added to the income list as a locked message. Row data is split into lines by
 * linesParser, and priceHistoryCsvParser turns each line into an item. The timeframe comes from
 * the "9075" value through parseTimeframe. If that yields nothing, the numeric "9011" value is
 * used as an index into the timeframes table built in the constructor.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.getpricehistory.impl.GetPriceHistoryMessageBuilder;
import com.pridaria.api.entity.messages.getpricehistory.impl.PriceHistoryList;
import com.pridaria.api.entity.pricehistory.PriceHistoryItem;
import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.entity.pricehistory.TimeframeUnit;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.PriceHistoryCsvParser;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;

/**
 * Price history reader
 */
public class GetPriceHistoryFxmsgReader extends AFxmsgReader {

    /**
     * String parser to split lines in data group
     */
    protected csvParser linesParser;

    /**
     * Data group parser
     */
    protected PriceHistoryCsvParser priceHistoryCsvParser;

    /**
     * Timeframes table, indexed by the interval number
     */
    protected Timeframe[] timeframes;

    /**
     * Initialization.
     */
    public GetPriceHistoryFxmsgReader() {
        ILogger logger = LogManager.getLogger();

        linesParser = new csvParser();
        // A newline separator makes splitLine return one entry per price history row in
        // parsePriceHistory.
        linesParser.valueSeparator = "\n";

        priceHistoryCsvParser = new PriceHistoryCsvParser();

        try {
            // The position in this array is the interval number read from field "9011", so an
            // interval of "3" selects Timeframe.create(1, 15). If any create call throws, the
            // error is only logged and timeframes stays unset.
            timeframes = new Timeframe[]{
                Timeframe.create(7, 1),
                        Timeframe.create(1, 1),
                        Timeframe.create(1, 5),
                        Timeframe.create(1, 15),
                        Timeframe.create(1, 30),
                        Timeframe.create(2, 1),
                        Timeframe.create(3, 1),
                        Timeframe.create(4, 1),
                        Timeframe.create(5, 1),
                        Timeframe.create(6, 1)
            };
        } catch (exception e) {
            logger.error("FXConnectLiteSession initialization: " + e.getMessage());
        }
    }

    /**
     * Create price history message on price history packet.
     * @param _messages FIX messages list
     */
    @Override
    public void read(list _incomeMessages, xmlNode _request, IPdasMessage[] _messages) {
        if(_messages == null || _messages.length == 0) {
            return;
        }

        for (int i = 0; i <= _messages.length - 1; i++) {
            // Only "U55" messages whose field "372" equals "V" carry price history. Every other
            // message goes to the else branch, where only type "Y" is handled and the rest are
            // ignored.
            if(_messages[i].getType() != null
                    && _messages[i].getType().equals("U55")
                    && _messages[i].getFieldValue("372") != null
                    && _messages[i].getFieldValue("372").equals("V")) {
                GetPriceHistoryMessageBuilder builder = new GetPriceHistoryMessageBuilder();

                // Row values are read by name from the "9016" group. "9075" may be absent; the
                // other four values and field "9028" are required below.
                IPdasMessageItemWithChild rowItem = _messages[i].getList("9016");

                String symbol = rowItem.getGroupParamValueByParamName("55");
                String das = rowItem.getGroupParamValueByParamName("DAS");
                String stream = rowItem.getGroupParamValueByParamName("9072");
                String interval = rowItem.getGroupParamValueByParamName("9011");
                String _1_M_1_H_1_D = rowItem.getGroupParamValueByParamName("9075");

                String seqId = _messages[i].getFieldValue("9028");

                // If any required value is null, the message is skipped and no response is
                // produced.
                if (das != null
                        && symbol != null
                        && seqId != null
                        && stream != null
                        && interval != null) {

                    builder.addPriceHistoryList(parsePriceHistory(das));
                    builder.setSymbol(symbol);
                    builder.setRequestId(seqId);                    
                    builder.setStream(stream);

                    // The "9075" value wins when it parses. A null result (absent, one character
                    // long, or an unknown unit) falls back to the numeric interval.
                    Timeframe timeframe = parseTimeframe(_1_M_1_H_1_D);
                    if(timeframe == null){
                       timeframe = parseInterval(interval);
                    }
                        
                    builder.setTimeframe(timeframe);
                    
                    _incomeMessages.add(createLockedMessage(builder.build()));
                }

            } else{
                // A "Y" message becomes an error response: field "58" supplies the error text and
                // field "262" the request id.
                if(_messages[i].getType() != null
                        && _messages[i].getType().equals("Y")){

                    GetPriceHistoryMessageBuilder builder = new GetPriceHistoryMessageBuilder();
                    String seqId = _messages[i].getFieldValue("262");

                    builder.setError(_messages[i].getFieldValue("58"));
                    builder.setRequestId(seqId);

                    _incomeMessages.add(createLockedMessage(builder.build()));
                }
            }
        }
    }

    /**
     * Parse interval
     * @param interval
     * @return Timeframe
     */
    protected Timeframe parseInterval(String interval){
        // The interval string is converted to an int and used directly as an array index, so it
        // must be 0 to 9 to match the ten table entries; for example "0" gives Timeframe.create(7,
        // 1).
        int index = variantCast.castToInt(variantCast.fromString(interval));

        return this.timeframes[index];
    }

    /**
     * Parse timeframe
     * @param interval
     * @return Timeframe
     */
    protected Timeframe parseTimeframe(String interval){
        Timeframe timeframe = null;

        // A length above one leaves room for a unit character plus at least one character for the
        // count; anything shorter returns null.
        if( interval != null &&  stdlib.len(interval) > 1){
            String unit = stdlib.substring(interval, 0, 1);

            // The leading one-character substring is looked up as a unit. A negative result means
            // the unit is not recognised, and null is returned.
            int unitNumber = TimeframeUnit.fromString(unit);
            if(unitNumber > -1){
                // The substring after the unit character is parsed as the count, so a recognised
                // unit followed by "15" yields Timeframe.create(unitNumber, 15).
                String count = stdlib.substring(interval, 1, stdlib.len(interval) - 1);
                timeframe =Timeframe.create(unitNumber, variantCast.fromString(count).asInt());  
            }
        }

        return timeframe;
    }
    
    /**
     * Parse price history string and generate list
     * @param _priceHistory Price history string
     * @return Price history list
     */
    protected PriceHistoryList parsePriceHistory(String _priceHistory) {
        PriceHistoryList priceHistoryList = new PriceHistoryList();

        // Each newline-separated row is parsed on its own. Rows the CSV parser rejects with null
        // are dropped, and the rest keep their order.
        String[] lines = linesParser.splitLine(_priceHistory);

        for (int i = 0; i <= lines.length - 1; i++) {

            PriceHistoryItem priceHistoryItem = priceHistoryCsvParser.parse(lines[i]);
            if (priceHistoryItem != null) {
                priceHistoryList.add(priceHistoryItem);
            }
        }

        return priceHistoryList;
    }
}
