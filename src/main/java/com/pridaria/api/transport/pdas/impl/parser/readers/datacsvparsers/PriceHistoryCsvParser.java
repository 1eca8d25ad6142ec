/*
 * Parses one semicolon-separated price history bar into a PriceHistoryItem. Field 0 is the bar
 * time, fields 1-4 are bid open/close/high/low, fields 5-8 are ask open/close/high/low, and field
 * 9 is the volume. Unlike the other parsers here, it converts values itself: variantCast handles
 * the prices and volume, and DateTimeParser handles the time. The builder therefore gets typed
 * values rather than strings.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.pricehistory.PriceHistoryItem;
import com.pridaria.api.entity.pricehistory.PriceHistoryItemBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.utils.DateTimeParser;

public class PriceHistoryCsvParser {
    protected csvParser fieldParser;

    public PriceHistoryCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    public PriceHistoryItem parse(String line) {
        if (line == null) return null;
        line = stdlib.trim(line);
        if ((line != null && line.equals("0")) || stdlib.len(line) == 0) return null;
        Object fields[] = this.fieldParser.splitLine(line);

        // Short rows give null instead of an exception; for example, a 9-field row with no volume
        // column is rejected here.
        if (fields.length < 10) return null;

        PriceHistoryItemBuilder builder = new PriceHistoryItemBuilder();

        builder.setDate(DateTimeParser.parseDateTimeFromLongString((String) fields[0]));
        builder.setBidOpen(variantCast.castToReal(variantCast.fromString((String) fields[1])));
        builder.setBidClose(variantCast.castToReal(variantCast.fromString((String) fields[2])));
        builder.setBidHigh(variantCast.castToReal(variantCast.fromString((String) fields[3])));
        builder.setBidLow(variantCast.castToReal(variantCast.fromString((String) fields[4])));
        builder.setAskOpen(variantCast.castToReal(variantCast.fromString((String) fields[5])));
        builder.setAskClose(variantCast.castToReal(variantCast.fromString((String) fields[6])));
        builder.setAskHigh(variantCast.castToReal(variantCast.fromString((String) fields[7])));
        builder.setAskLow(variantCast.castToReal(variantCast.fromString((String) fields[8])));
        // An empty volume becomes integer 0 directly instead of being passed through variantCast.
        if (stdlib.len((String) fields[9]) == 0)
        {
            builder.setVolume(0);
        }
        else
        {
            builder.setVolume(variantCast.castToInt(variantCast.fromString((String) fields[9])));
        }

        return builder.build();
    }


}
