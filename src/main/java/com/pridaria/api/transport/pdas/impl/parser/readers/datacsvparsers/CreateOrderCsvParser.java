/*
 * Returns the first semicolon-separated field of the trimmed data, or null for null, "0", an empty
 * string or a split that yields no fields.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;

public class CreateOrderCsvParser {

    protected csvParser fieldParser;

    public CreateOrderCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    public String parse(String data) {
        if (data == null)
            return null;

        data = stdlib.trim(data);
        if (data != null && data.equals("0") || (stdlib.len(data) == 0))
            return null;

        String[] fields = this.fieldParser.splitLine(data);
        // Guards the fields[0] read below against an empty split.
        if (fields.length == 0)
            return null;
        return fields[0];
    }

}
