/*
 * Converts one semicolon-separated offer quote line into an OfferUpdate, taking ids, bid/ask,
 * tradable prices, high/low, volume and time from fixed positions as strings. Null, blank and "0"
 * lines yield null.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.offer.OfferUpdate;
import com.pridaria.api.entity.offer.OfferUpdateBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;

public class OffersCsvParser {
    protected csvParser fieldParser;

    public OffersCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    public OfferUpdate parse(String line) {
        if (line == null) return null;
        line = stdlib.trim(line);
        if ((line != null && line.equals("0")) || stdlib.len(line) == 0) return null;
        Object fields[] = this.fieldParser.splitLine(line);
        // Lines with fewer than 18 fields also give null, which guards the highest index read, 17.
        if (fields.length < 18) return null;

        OfferUpdateBuilder builder = new OfferUpdateBuilder();

        builder.setOfferId((String)fields[0]);
        builder.setQuoteId((String)fields[1]);

        builder.setBidTradable((String)fields[13]);
        builder.setAskTradable((String)fields[14]);

        builder.setBid((String) fields[5]);
        builder.setAsk((String) fields[6]);

        builder.setHigh((String) fields[15]);
        builder.setLow((String) fields[16]);

        // An empty volume field is replaced with the string "0", so the builder never receives an
        // empty volume.
        if (stdlib.len((String) fields[17]) == 0)
        {
            builder.setVolume("0");
        }
        else
        {
            builder.setVolume((String) fields[17]);
        }

        builder.setTime((String) fields[4]);

        return builder.build();
    }


}
