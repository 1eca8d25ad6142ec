/*
 * Builds an OpenPositionUpdate from one semicolon-separated open position line. It copies trade,
 * account, offer, amount, side, open-rate, fee, origin, value date, parties and dividend fields by
 * position as strings. Null, blank and "0" lines return null without being split. There is no
 * field-count check: index 33 is the highest read, so a line with fewer than 34 fields throws
 * ArrayIndexOutOfBoundsException instead of returning null.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.openpositions.OpenPositionUpdate;
import com.pridaria.api.entity.openpositions.OpenPositionUpdateBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;

public class OpenPositionCsvParser {
    protected csvParser fieldParser;

    public OpenPositionCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    public OpenPositionUpdate parse(String line) {
        if (line == null) return null;
        line = stdlib.trim(line);
        if ((line != null && line.equals("0")) || stdlib.len(line) == 0) return null;
        Object fields[] = this.fieldParser.splitLine(line);


        OpenPositionUpdateBuilder builder = new OpenPositionUpdateBuilder();

        // Setters are called in grouped, not index, order; indices 1-3, 14-20, 25-26 and 29-31 are
        // never read.
        builder.setTradeID((String)fields[0]);
        builder.setAccountId((String) fields[4]);
        builder.setAccountName((String) fields[5]);
        builder.setAccountKind((String)fields[21]);
        builder.setOfferId((String) fields[6]);
        builder.setAmount((String)fields[13]);
        builder.setBuySell((String)fields[12]);
        builder.setOpenRate((String)fields[10]);
        builder.setOpenTime((String)fields[9]);
        builder.setOpenQuoteId((String)fields[11]);
        builder.setOpenOrderId((String)fields[22]);
        builder.setOpenOrderReqId((String)fields[23]);
        builder.setOpenOrderRequestTXT((String)fields[24]);
        builder.setCommission((String)fields[8]);
        builder.setRolloverInterest((String)fields[7]);
        builder.setTradeIdOrigin((String)fields[27]);
        builder.setValueDate((String)fields[28]);
        builder.setParties((String)fields[32]);
        builder.setDividends((String)fields[33]);
        

        return builder.build();
    }


}
