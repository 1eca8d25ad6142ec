package com.pridaria.api.tradingdata.calculators.common;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.accounts.IRawAccountsProvider;

/**
 * Class is responsible for calculations that participate in several entities
 * 
 */
public class CommonCalculator implements ICommonCalculator {
    protected IRawAccountsProvider accountsProvider;
    protected ISystemSettingsProvider systemSettingsProvider;

    public static ICommonCalculator create(IRawAccountsProvider rawaccPr, ISystemSettingsProvider systemSettingsProvider2) {
        CommonCalculator commonCalc = new CommonCalculator();
        commonCalc.accountsProvider = rawaccPr;
        commonCalc.systemSettingsProvider = systemSettingsProvider2;
        return commonCalc;
    }

    /**
     * Method calculates the smallest base unit size among all accounts.<br>
     * Note: an account without a base unit size uses
     * SystemSettingsProvider.BaseUnitSize; if no size is found,
     * SystemSettingsProvider.BaseUnitSize is returned.<br>
     */
    public int getBaseUnitSize() {
        Account[] accounts = accountsProvider.getAllAccounts();

        // 0 means no value found yet, so the first account's size always replaces it.
        int minValue = 0;

        // Example: sizes 1000, 0 and 100000 with a system size of 10000 give 1000, because the 0
        // counts as 10000.
        for (int i = 0; i <= accounts.length - 1; i++) {
            int val = accounts[i].getBaseUnitSize();
            if (val == 0) {
                val = systemSettingsProvider.getBaseUnitSize();
            }
            if ((minValue == 0) || (minValue > val)) {
                minValue = val;
            }
        }

        // Reached with 0 when there are no accounts or every size resolved to 0.
        if (minValue == 0) {
            minValue = systemSettingsProvider.getBaseUnitSize();
        }

        return minValue;
    }
}
