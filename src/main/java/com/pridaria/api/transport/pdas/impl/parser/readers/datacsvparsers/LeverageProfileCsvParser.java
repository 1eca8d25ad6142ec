/*
 * Maps one semicolon-separated leverage profile line onto a LeverageProfile, passing fields 0
 * through 7 in index order, unchanged as strings, to the builder's setters. A null, blank or "0"
 * line returns null. Any other line must split into at least 8 fields, since index 7 is read
 * without a length check.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.leverageprofiles.LeverageProfile;
import com.pridaria.api.entity.leverageprofiles.LeverageProfileBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;

public class LeverageProfileCsvParser {
    protected csvParser fieldParser;

    public LeverageProfileCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    public LeverageProfile parse(String line) {
        if (line == null) return null;
        line = stdlib.trim(line);
        if ((line != null && line.equals("0")) || stdlib.len(line) == 0) return null;
        // Splitting happens only after the empty-record checks, so the csvParser is never handed a
        // blank line.
        Object fields[] = this.fieldParser.splitLine(line);

        LeverageProfileBuilder builder = new LeverageProfileBuilder();

        builder.setAlpId((String)fields[0]);
        builder.setOfferId((String) fields[1]);
        builder.setUsedMargin((String) fields[2]);
        builder.setUsedMarginAware((String) fields[3]);
        builder.setUsedMarginEntry((String)fields[4]);
        builder.setChangeNo((String)fields[5]);
        builder.setProgressiveMargin((String)fields[6]);
        builder.setCalcPath((String)fields[7]);

        return builder.build();
    }


}
