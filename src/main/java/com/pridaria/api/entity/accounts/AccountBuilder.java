/*
 * Mutable subclass of Account that sets each Account field through its own setter. Each setter
 * takes the field's own type directly, with no parsing. build does not copy: it returns this same
 * object typed as Account, so a caller that keeps the builder can still change an Account already
 * handed out. The extra toCalculate flag lives only here, and code holding the built Account must
 * cast back to AccountBuilder to read it.
 */
package com.pridaria.api.entity.accounts;

import java.util.Date;

public class AccountBuilder extends Account {

    /**
     * Defaults to false, so a new builder reports no recalculation until setNeedRecalculate(true)
     * is called.
     */
    protected boolean toCalculate = false;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountKind(String accountKind) {
        this.accountKind = accountKind;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * No range check, so zero or negative limits are stored unchanged.
     */
    public void setOrderAmountLimit(int orderAmountLimit) {
        this.orderAmountLimit = orderAmountLimit;
    }

    public void setATPId(String atpId) {
        this.atpId = atpId;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBaseUnitSize(int baseUnitSize) {
        this.baseUnitSize = baseUnitSize;
    }

    /**
     * Stores the caller's Date reference as is. Passing null replaces the mkdate default, and
     * getLastMarginCallDate then returns null.
     */
    public void setLastMarginCallDate(Date lastMarginCallDate) {
        this.lastMarginCallDate = lastMarginCallDate;
    }

    public void setLeverageProfileId(String leverageProfileId) {
        this.leverageProfileId = leverageProfileId;
    }

    public void setM2MEquity(double m2mEquity) {
        this.m2mEquity = m2mEquity;
    }

    public void setMaintenanceFlag(boolean maintenanceFlag) {
        this.maintenanceFlag = maintenanceFlag;
    }

    public void setMaintenanceType(String maintenanceType) {
        this.maintenanceType = maintenanceType;
    }

    public void setManagerAccountId(String managerAccountId) {
        this.managerAccountId = managerAccountId;
    }

    public void setMarginCallFlag(String marginCallFlag) {
        this.marginCallFlag = marginCallFlag;
    }

    public void setRefreshProfileFlags(String refreshProfileFlags) {
        this.refreshProfileFlags = refreshProfileFlags;
    }

    public void setNonTradeEquity(double nonTradeEquity) {
        this.nonTradeEquity = nonTradeEquity;
    }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public void setBaseCurrencyPrecision(int baseCurrencyPrecision) {
        this.baseCurrencyPrecision = baseCurrencyPrecision;
    }

    public void setHedgeMarginPCT(double hedgeMarginPCT) {
        this.hedgeMarginPCT = hedgeMarginPCT;
    }

    public void setRolloverProfileId(String rolloverProfileId) {
        this.rolloverProfileId = rolloverProfileId;
    }

    /**
     * Equity through dayPL are stored exactly as passed. Nothing here derives them from balance or
     * from each other.
     */
    public void setEquity(double equity) {
        this.equity = equity;
    }

    public void setGrossPL(double grossPL) {
        this.grossPL = grossPL;
    }

    public void setUsedMargin(double usedMargin) {
        this.usedMargin = usedMargin;
    }

    public void setUsableMargin(double usableMargin) {
        this.usableMargin = usableMargin;
    }

    public void setUsableMarginPercentage(double usableMarginPercentage) {
        this.usableMarginPercentage = usableMarginPercentage;
    }

    public void setUsedMaintenanceMargin(double usedMaintenanceMargin) {
        this.usedMaintenanceMargin = usedMaintenanceMargin;
    }

    public void setUsableMaintenanceMargin(double usableMaintenanceMargin) {
        this.usableMaintenanceMargin = usableMaintenanceMargin;
    }

    public void setUsableMaintenanceMarginPercentage(double usableMaintenanceMarginPercentage) {
        this.usableMaintenanceMarginPercentage = usableMaintenanceMarginPercentage;
    }

    public void setDayPL(double dayPL) {
        this.dayPL = dayPL;
    }

    /**
     * Reports the flag as last set, with no link to whether any figure has actually changed.
     */
    public boolean isNeedRecalculate() {
        return toCalculate;
    }

    public void setNeedRecalculate(boolean needUpdate) {
        this.toCalculate = needUpdate;
    }

    /**
     * No validation runs, and any field never set keeps the default declared in Account.
     */
    public Account build() {
        return this;
    }
}
