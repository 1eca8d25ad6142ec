/*
 * Turns one semicolon-separated instrument record into an InstrumentUpdate. The constructor sets
 * up a csvParser with ";" as its separator. parse trims the line, splits it and copies chosen
 * fields by position into an InstrumentUpdateBuilder. A null line, a line that is empty after
 * trimming, or a line that is just "0" yields null. The fixed indices are read without a length
 * check, so a record needs at least 37 fields (index 36 is the highest fixed one). The dividend
 * fields at 46 and 47 are read only when present and non-blank.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.instrument.InstrumentUpdate;
import com.pridaria.api.entity.instrument.InstrumentUpdateBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;

public class InstrumentCsvParser {
    /**
     * Shared by every parse call on this instance, so the separator set in the constructor applies
     * to all lines.
     */
    protected csvParser fieldParser;

    public InstrumentCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    public InstrumentUpdate parse(String line) {
        if (line == null) return null;
        line = stdlib.trim(line);
        if ((line != null && line.equals("0")) || stdlib.len(line) == 0) return null;
        Object fields[] = this.fieldParser.splitLine(line);

        InstrumentUpdateBuilder builder = new InstrumentUpdateBuilder();

        builder.setOfferId((String)fields[0]);
        builder.setSymbol((String)fields[9]);
        builder.setContractCurrency((String) fields[10]);
        builder.setDigits((String) fields[12]);
        builder.setPointSize((String)fields[13]);
        builder.setInstrumentType((String) fields[21]);
        builder.setTradingStatus((String)fields[33]);
        builder.setContractMultiplier((String)fields[25]);
        builder.setSellInterest((String)fields[5]);
        builder.setBuyInterest((String)fields[4]);
        builder.setSubscriptionStatus((String)fields[18]);
        builder.setMaxQuantity((String)fields[31]);
        builder.setMinQuantity((String)fields[32]);
        builder.setBaseUnitSize((String)fields[36]);
        builder.setSortOrder((String)fields[14]);
        builder.setBidAdjustment((String)fields[15]);
        builder.setAskAdjustment((String)fields[16]);
        builder.setPriceStreamId((String)fields[22]);
        builder.setConditionDistStop((String)fields[27]);
        builder.setConditionDistLimit((String)fields[28]);
        builder.setConditionDistEntryStop((String)fields[29]);
        builder.setConditionDistEntryLimit((String)fields[30]);
        // Example: a 47-field line sets dividend buy from index 46 but skips dividend sell. A
        // blank or null value at either index also leaves that setter uncalled.
        if (fields.length >= 47) {
        	String value = (String)fields[46];
        	if (value != null && (stdlib.len(stdlib.trim(value)) > 0)) {
        		builder.setDividendBuy((String)fields[46]);
        	}
        }

        if (fields.length >= 48) {
        	String value = (String)fields[47];
        	if (value != null && (stdlib.len(stdlib.trim(value)) > 0)) {
                builder.setDividendSell((String)fields[47]);
        	}
        }

        return builder.build();
    }


}
