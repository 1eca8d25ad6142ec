/*
 * Copies a semicolon-separated closed-trade record of at least 39 fields into a
 * ClosedPositionUpdate, mapping fixed positions to properties as strings without conversion.
 * Positions 1–3, 18–23, 31, 34 and 36 are not read.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.closedpositions.ClosedPositionUpdate;
import com.pridaria.api.entity.closedpositions.ClosedPositionUpdateBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;

public class ClosedPositionCsvParser {
    protected csvParser fieldParser;

    public ClosedPositionCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    public ClosedPositionUpdate parse(String data) {
        if (data == null)
            return null;

        data = stdlib.trim(data);
        if (data != null && data.equals("0") || (stdlib.len(data) == 0))
            return null;

        String[] fields = this.fieldParser.splitLine(data);

        // Index 38 is the highest read, so shorter records give null.
        if (fields.length < 39)
            return null;

        ClosedPositionUpdateBuilder builder = new ClosedPositionUpdateBuilder();

        // Values go to the builder as raw strings. Unlike AccountCsvParser, there is no "!="
        // check, so empty or marker values are passed on.
        builder.setTradeID(fields[0]);
        builder.setAccountId(fields[4]);
        builder.setAccountName(fields[5]);
        builder.setAccountKind(fields[24]);
        builder.setOfferId(fields[6]);
        builder.setAmount(fields[17]);
        builder.setBuySell(fields[16]);
        builder.setGrossPL(fields[9]);
        builder.setCommission(fields[8]);
        builder.setRolloverInterest(fields[7]);
        builder.setOpenRate(fields[12]);
        builder.setOpenQuoteId(fields[13]);
        builder.setOpenTime(fields[10]);
        builder.setOpenOrderId(fields[25]);
        builder.setOpenOrderReqId(fields[26]);
        builder.setOpenOrderRequestTXT(fields[27]);
        builder.setCloseRate(fields[14]);
        builder.setCloseQuoteId(fields[15]);
        builder.setCloseTime(fields[11]);
        builder.setCloseOrderId(fields[28]);
        builder.setCloseOrderReqId(fields[29]);
        builder.setCloseOrderRequestTXT(fields[30]);

        builder.setCloseOrderParties(fields[37]);
        builder.setTradeIdOrigin(fields[32]);
        builder.setTradeIdRemain(fields[35]);
        builder.setValueDate(fields[33]);
        builder.setDividends(fields[38]);
        return builder.build();
    }
}
