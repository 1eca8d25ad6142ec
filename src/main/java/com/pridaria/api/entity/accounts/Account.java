/*
 * Read-only view of one trading account. Identifiers, profile ids and some flags are strings,
 * balances, equity, margin and profit/loss figures are doubles, and a few sizes and limits are
 * ints. Each field starts with a default (empty string, zero, false, or a date from
 * stdlib.mkdate), so string and number getters never return null on a fresh instance. Values are
 * written only through AccountBuilder, which subclasses this type and returns itself from build.
 */
package com.pridaria.api.entity.accounts;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class Account {

    protected String accountId = "";
    protected String accountKind = "";
    protected String accountName = "";
    protected int orderAmountLimit = 0;
    protected String atpId = "";
    protected double balance = 0.0;
    protected int baseUnitSize = 0;
    /**
     * Starts from stdlib.mkdate(1900, 1, 1) instead of null, so the field holds a Date even before
     * any margin call date is set.
     */
    protected Date lastMarginCallDate = stdlib.mkdate(1900, 1, 1);
    protected String leverageProfileId = "";
    protected double m2mEquity = 0.0;
    protected boolean maintenanceFlag = false;
    protected String maintenanceType = "";
    protected String managerAccountId = "";
    /**
     * Held as a String, unlike the boolean maintenanceFlag, so callers compare text here rather
     * than test a boolean.
     */
    protected String marginCallFlag = "";
    protected String refreshProfileFlags = "";
    protected String rolloverProfileId = "";
    protected double nonTradeEquity = 0.0;
    /**
     * The nine fields from equity to dayPL share names and types with AccountCalculatedFields.
     */
    protected double equity = 0.0;
    protected double grossPL = 0.0;
    protected double usedMargin = 0.0;
    protected double usableMargin = 0.0;
    protected double usableMarginPercentage = 0.0;
    protected double usedMaintenanceMargin = 0.0;
    protected double usableMaintenanceMargin = 0.0;
    protected double usableMaintenanceMarginPercentage = 0.0;
    protected double dayPL = 0.0;
    protected String baseCurrency = "";
    protected int baseCurrencyPrecision = 0;
    protected double hedgeMarginPCT = 0.0;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountKind() {
        return accountKind;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getOrderAmountLimit() {
        return orderAmountLimit;
    }

    public String getATPId() {
        return atpId;
    }

    public double getBalance() {
        return balance;
    }

    public int getBaseUnitSize() {
        return baseUnitSize;
    }

    /**
     * Returns the stored Date object itself. Because java.util.Date is mutable, changing the
     * returned value changes this account's date too.
     */
    public Date getLastMarginCallDate() {
        return lastMarginCallDate;
    }

    public String getLeverageProfileId() {
        return leverageProfileId;
    }

    public double getM2MEquity() {
        return m2mEquity;
    }

    public boolean getMaintenanceFlag() {
        return maintenanceFlag;
    }

    public String getMaintenanceType() {
        return maintenanceType;
    }

    public String getManagerAccountId() {
        return managerAccountId;
    }

    public String getMarginCallFlag() {
        return marginCallFlag;
    }

    public String getRefreshProfileFlags() {
        return refreshProfileFlags;
    }

    public double getNonTradeEquity() {
        return nonTradeEquity;
    }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public int getBaseCurrencyPrecision() {
        return baseCurrencyPrecision;
    }

    public double getHedgeMarginPCT() {
        return hedgeMarginPCT;
    }

    public String getRolloverProfileId() {
        return rolloverProfileId;
    }

    public double getEquity() {
        return equity;
    }

    public double getGrossPL() {
        return grossPL;
    }

    public double getUsedMargin() {
        return usedMargin;
    }

    public double getUsableMargin() {
        return usableMargin;
    }

    public double getUsableMarginPercentage() {
        return usableMarginPercentage;
    }

    public double getUsedMaintenanceMargin() {
        return usedMaintenanceMargin;
    }

    public double getUsableMaintenanceMargin() {
        return usableMaintenanceMargin;
    }

    public double getUsableMaintenanceMarginPercentage() {
        return usableMaintenanceMarginPercentage;
    }

    public double getDayPL() {
        return dayPL;
    }
}
