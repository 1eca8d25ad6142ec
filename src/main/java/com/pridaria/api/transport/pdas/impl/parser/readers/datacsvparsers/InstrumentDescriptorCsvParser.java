/*
 * Parses one semicolon-separated instrument descriptor line into an InternalInstrumentDescriptor
 * by copying fields 0, 1, 2, 4 and 5 by position; field 3 is never read. Null, blank and "0" lines
 * give null. Any other line with fewer than 6 fields throws ArrayIndexOutOfBoundsException.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.instrument.InternalInstrumentDescriptor;
import com.pridaria.api.entity.instrument.InternalInstrumentDescriptorBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;

public class InstrumentDescriptorCsvParser {
    protected csvParser fieldParser;

    public InstrumentDescriptorCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    public InternalInstrumentDescriptor parse(String line) {
        if (line == null) return null;
        line = stdlib.trim(line);
        if ((line != null && line.equals("0")) || stdlib.len(line) == 0) return null;
        Object fields[] = this.fieldParser.splitLine(line);

        InternalInstrumentDescriptorBuilder builder = new InternalInstrumentDescriptorBuilder();

        builder.setOfferId((String)fields[0]);
        builder.setSymbol((String) fields[1]);
        // The sort order is the only field converted here, through variantCast to an int, before
        // it reaches the builder.
        builder.setSortOrder(variantCast.fromString((String) fields[2]).asInt());
        builder.setPriceStreamId((String)fields[4]);
        builder.setSubscriptionStatus((String)fields[5]);
        // Field 6 is optional: a 6-field line leaves the feed symbol unset.
        if (fields.length > 6) {
        	builder.setDxFeedSymbol((String)fields[6]);
        }

        return builder.build();
    }


}
