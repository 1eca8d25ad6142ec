/*
 * Builds an Account from one semicolon-separated record by reading fixed field positions, out of
 * order and skipping many positions. Strings are passed on as they are; numeric fields go through
 * variantCast, and one date goes through DateTimeParser.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.AccountBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.utils.DateTimeParser;

public class AccountCsvParser {

    protected csvParser fieldParser;

    public AccountCsvParser() {
        this.fieldParser = new csvParser();
        this.fieldParser.valueSeparator = ";";
    }

    public Account parse(String data) {
        if (data == null)
            return null;

        data = stdlib.trim(data);
        // && binds before ||, so after trimming, "0" or an empty string gives null.
        if (data != null && data.equals("0") || (stdlib.len(data) == 0))
            return null;

        String[] fields = this.fieldParser.splitLine(data);

        // Index 55 is the highest read, so a record with fewer than 56 fields is rejected whole
        // rather than partly filled.
        if (fields.length < 56)
            return null;

        AccountBuilder builder = new AccountBuilder();
        builder.setAccountId(fields[0]);
        builder.setAccountKind(fields[13]);
        builder.setAccountName(fields[7]);
        // A field equal to "!=" leaves its setter uncalled, so the builder keeps whatever it holds
        // by default. The same check guards each numeric field and the rollover profile id.
        if (!"!=".equals(fields[37]))
            builder.setOrderAmountLimit(variantCast.castToInt(variantCast.fromString(fields[37])));
        builder.setATPId(fields[52]);
        if (!"!=".equals(fields[4]))
            builder.setBalance(variantCast.castToReal(variantCast.fromString(fields[4])));
        if (!"!=".equals(fields[39]))
            builder.setBaseUnitSize(variantCast.castToInt(variantCast.fromString(fields[39])));
        builder.setLastMarginCallDate(DateTimeParser.parseDateTimeFromString(fields[54]));
        builder.setLeverageProfileId(fields[45]);
        if (!"!=".equals(fields[16]))
            builder.setM2MEquity(variantCast.castToReal(variantCast.fromString(fields[16])));
        // Only an exact "Y" sets the flag; "y", an empty value or anything else gives false.
        builder.setMaintenanceFlag((fields[40] != null && fields[40].equals("Y") ? true : false));
        builder.setMaintenanceType(fields[34]);
        builder.setManagerAccountId(fields[12]);
        builder.setMarginCallFlag(fields[6]);
        builder.setRefreshProfileFlags(fields[53]);
        if (!"!=".equals(fields[17]))
            builder.setNonTradeEquity(variantCast.castToReal(variantCast.fromString(fields[17])));
        if (!"!=".equals(fields[35]))
            builder.setHedgeMarginPCT(variantCast.castToReal(variantCast.fromString(fields[35])));
        if (!"!=".equals(fields[55]))
            builder.setRolloverProfileId(fields[55]);
        return builder.build();
    }
}
