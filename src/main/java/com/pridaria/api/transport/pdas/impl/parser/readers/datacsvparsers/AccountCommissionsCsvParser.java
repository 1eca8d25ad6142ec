/*
 * Parses a commission record of the form offerId;entry|entry|... into an array of
 * AccountCommission, one per non-empty entry, all carrying the same offer id. Three splitters cut
 * the levels: semicolons for the record, vertical bars for the entries and commas for the up to
 * eight values in an entry. parse checks the record with checkParts and gathers objects through
 * createResultList, which calls createAccountCommission for each entry. It then copies them into a
 * typed array.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers;

import com.pridaria.api.entity.accountcommisions.AccountCommission;
import com.pridaria.api.entity.accountcommisions.AccountCommissionBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;

public class AccountCommissionsCsvParser {

    protected csvParser fieldParserFirst;
    protected csvParser fieldParserSecond;
    protected csvParser fieldParserThird;

    public AccountCommissionsCsvParser() {
        this.fieldParserFirst = new csvParser();
        this.fieldParserFirst.valueSeparator = ";";
        this.fieldParserSecond = new csvParser();
        this.fieldParserSecond.valueSeparator = "|";
        this.fieldParserThird = new csvParser();
        this.fieldParserThird.valueSeparator = ",";
    }

    public AccountCommission[] parse(String data) {
        if (data == null)
            return null;

        list listAC = new list();

        data = stdlib.trim(data);
        // && binds before ||, so after trimming, "0" or an empty string gives null rather than an
        // empty array.
        if (data != null && data.equals("0") || stdlib.len(data) == 0)
            return null;

        String[] l1 = this.fieldParserFirst.splitLine(data);

        // A record whose offer id or entry list is empty gives an empty array instead of null;
        // parts after the second are ignored.
        if (this.checkParts(l1)) {
            listAC = this.createResultList(l1);
            AccountCommission[] acArray = new AccountCommission[listAC.length()];
            // The list holds plain objects, so each one is cast back while being copied into the
            // typed array.
            for (int i = 0; i <= listAC.length() - 1; ++i) {
                Object o = listAC.get(i);
                acArray[i] = (AccountCommission) o;
            }
            return acArray;
        }

        return new AccountCommission[0];
    }

    protected boolean checkParts(String[] parts) {
        return parts.length > 1 && stdlib.len(parts[0]) > 0 && stdlib.len(parts[1]) > 0;
    }

    protected list createResultList(String[] parts) {
        list listAC = new list();
        String offerId = parts[0];
        String acData = parts[1];
        // Example: "12;A,B,1,2,3.5||C" splits into "A,B,1,2,3.5", an empty entry that the length
        // check skips, and "C", which gives two commissions for offer 12.
        String[] comissionsList = this.fieldParserSecond.splitLine(acData);
        for (int i = 0; i <= comissionsList.length - 1; ++i) {
            String comission = comissionsList[i];
            if (stdlib.len(comission) > 0)
                listAC.add(createAccountCommission(offerId, comission));
        }
        return listAC;
    }

    protected AccountCommission createAccountCommission(String offerId, String comission) {
        AccountCommissionBuilder builder = new AccountCommissionBuilder();
        builder.setOfferId(offerId);

        // Values are positional, and a missing or empty one leaves that builder property unset.
        // For "A,B,1,2,3.5", the ATP id, merchant link, stage, type and rebate are set, while min
        // charge, L type and discount are not.
        String[] comissionValues = this.fieldParserThird.splitLine(comission);
        if (comissionValues.length > 0 && stdlib.len(comissionValues[0]) > 0)
            builder.setATPId(comissionValues[0]);
        if (comissionValues.length > 1 && stdlib.len(comissionValues[1]) > 0)
            builder.setMerchantLinkId(comissionValues[1]);
        if (comissionValues.length > 2 && stdlib.len(comissionValues[2]) > 0)
            builder.setComStageString(comissionValues[2]);
        if (comissionValues.length > 3 && stdlib.len(comissionValues[3]) > 0)
            builder.setComTypeString(comissionValues[3]);
        if (comissionValues.length > 4 && stdlib.len(comissionValues[4]) > 0)
            builder.setRebateAmount(comissionValues[4]);
        if (comissionValues.length > 5 && stdlib.len(comissionValues[5]) > 0)
            builder.setMinCharge(comissionValues[5]);
        if (comissionValues.length > 6 && stdlib.len(comissionValues[6]) > 0)
            builder.setLType(comissionValues[6]);
        if (comissionValues.length > 7 && stdlib.len(comissionValues[7]) > 0)
            builder.setDiscountAmount(comissionValues[7]);
        return builder.build();
    }
}
