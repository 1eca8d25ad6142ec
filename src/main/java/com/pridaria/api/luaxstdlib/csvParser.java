/*
 * Splits one line of delimited text into fields using a single-character separator. It can
 * optionally skip comment lines and let double quotes protect separators. Behaviour is set through
 * the public fields before splitLine is called.
 */
package com.pridaria.api.luaxstdlib;

import java.util.LinkedList;
import java.util.List;

public class csvParser {
    /**
     * Allow to use """ for fields values
     * <i>default: false</i>
     */
    public boolean allowStrings = false;
    /**
     * default: false
     */
    public boolean allowComments = false;
    public String commentPrefix = "#";
    public String valueSeparator = ",";


    public String[] splitLine(String line) {
        if (valueSeparator == null || valueSeparator.length() != 1)
            throw new IllegalArgumentException("The value separator must be exactly one character");

        // Comment lines yield null rather than an empty array. The prefix must start at the first
        // character; leading whitespace is not skipped.
        if (allowComments && line.startsWith(commentPrefix))
            return null;

        char separator = valueSeparator.charAt(0);
        StringBuilder field = new StringBuilder();
        List<String> columns = new LinkedList<>();
        boolean inQuotes = false;

        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == separator && !inQuotes) {
                columns.add(field.toString());
                field = new StringBuilder();
            } else {
                // Quote characters only toggle state and are dropped. With allowStrings on,
                // a,"b,c",d gives a, b,c and d, and a doubled quote produces nothing. With it off,
                // quotes stay in the field.
                if (c == '"' && allowStrings) {
                    inQuotes = !inQuotes;
                } else {
                    field.append(c);
                }
            }
        }
        // The last field is always added, so an empty line gives one empty field, and "a," gives
        // "a" and an empty field.
        columns.add(field.toString());
        return columns.toArray(new String[0]);
    }
}
