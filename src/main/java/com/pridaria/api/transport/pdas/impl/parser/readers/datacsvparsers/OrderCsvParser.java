/*
 * Reads semicolon-separated order lines into OrderUpdate objects through one shared csvParser.
 * parse copies the full set of order attributes by fixed position: ids, rates, account, amounts,
 * status, trailing, peg, contingency, dates, parties and side. parseCreated keeps only the order
 * id from field 0. Both methods return null for a null, blank or "0" line before splitting.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.order.OrderUpdate;
import com.pridaria.api.entity.order.OrderUpdateBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;

public class OrderCsvParser {
    protected csvParser fieldParser;

    public OrderCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    /**
     * The highest index read is 60 (peg offset max). Any line not rejected as empty must therefore
     * have at least 61 fields, or an ArrayIndexOutOfBoundsException is thrown; unlike the offer
     * and price history parsers, there is no length check.
     */
    public OrderUpdate parse(String line) {
        if (line == null) return null;
        line = stdlib.trim(line);
        if ((line != null && line.equals("0")) || stdlib.len(line) == 0) return null;
        Object fields[] = this.fieldParser.splitLine(line);


        OrderUpdateBuilder builder = new OrderUpdateBuilder();

        // Fields are read out of index order, and some positions, such as 1, 5 and 8, are never
        // used. The setter name, not the position, groups related values.
        builder.setOrderId((String)fields[0]);
        builder.setRequestId((String)fields[2]);
        
        builder.setRate((String) fields[7]);
        builder.setExecutionRate((String)fields[41]);

        builder.setRateMin((String)fields[47]);
        builder.setRateMax((String)fields[49]);

        builder.setTradeId((String)fields[9]);
        builder.setAccountId((String) fields[10]);
        builder.setAccountName((String) fields[11]);
        builder.setOfferId((String) fields[12]);

        builder.setNetQuantity((String)fields[52]);

        builder.setBuySell((String)fields[13]);
        builder.setStage((String)fields[15]);

        builder.setType((String)fields[32]);
        builder.setStatus((String)fields[33]);

        builder.setStatusTime((String)fields[4]);

        builder.setAmount((String)fields[14]);
        builder.setLifetime((String)fields[6]);

        builder.setAtMarket((String)fields[25]);

        builder.setTrailStep((String)fields[27]);
        builder.setTrailRate((String)fields[28]);

        builder.setTimeInForce((String)fields[29]);

        builder.setAccountKind((String)fields[26]);

        builder.setRequestTxt((String)fields[3]);
        builder.setContingentOrderID((String)fields[45]);
        builder.setContingencyType((String)fields[53]);

        builder.setPrimaryId((String)fields[54]);

        builder.setOriginAmount((String)fields[38]);
        builder.setFilledAmount((String)fields[39]);
        builder.setWorkingIndicator((String)fields[43]);

        builder.setPegType((String)fields[51]);
        builder.setPegOffset((String)fields[46]);
        builder.setPegOffsetMin((String)fields[59]);
        builder.setPegOffsetMax((String)fields[60]);

        builder.setExpireDate((String)fields[55]);
        builder.setValueDate((String)fields[56]);
        
        builder.setParties((String)fields[58]);

        builder.setSide((String)fields[16]);

        return builder.build();
    }

    /**
     * Same empty-record rules as parse, but only field 0 is read, so the line needs just its first
     * field.
     */
    public OrderUpdate parseCreated(String line) {
        if (line == null) return null;
        line = stdlib.trim(line);
        if ((line != null && line.equals("0")) || stdlib.len(line) == 0) return null;
        Object fields[] = this.fieldParser.splitLine(line);


        OrderUpdateBuilder builder = new OrderUpdateBuilder();

        builder.setOrderId((String)fields[0]);

        return builder.build();
    }


}
