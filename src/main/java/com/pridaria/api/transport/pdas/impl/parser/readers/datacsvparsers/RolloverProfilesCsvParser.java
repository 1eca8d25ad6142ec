/*
 * Turns one semicolon-separated rollover profile line into a RolloverProfile, handing fields 0 to
 * 4 (ARP id, offer id, sell markup, buy markup, change number) as strings to the builder. A null,
 * blank or "0" line gives null. Otherwise at least 5 fields are required, since index 4 is read
 * unchecked.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.rolloverprofiles.RolloverProfile;
import com.pridaria.api.entity.rolloverprofiles.RolloverProfileBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;

public class RolloverProfilesCsvParser {
    /**
     * Configured once in the constructor with ";" and reused for every line this instance parses.
     */
    protected csvParser fieldParser;

    public RolloverProfilesCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    public RolloverProfile parse(String line) {
        if (line == null) return null;
        line = stdlib.trim(line);
        if ((line != null && line.equals("0")) || stdlib.len(line) == 0) return null;
        Object fields[] = this.fieldParser.splitLine(line);


        RolloverProfileBuilder builder = new RolloverProfileBuilder();

        builder.setARPId((String)fields[0]);
        builder.setOfferId((String)fields[1]);
        builder.setRolloverSellMarkup((String) fields[2]);
        builder.setRolloverBuyMarkup((String) fields[3]);
        builder.setChangeNo((String)fields[4]);

        return builder.build();
    }


}
