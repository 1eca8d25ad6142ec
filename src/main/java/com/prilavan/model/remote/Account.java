/*
 * Holds one trading account's margin and balance figures as a model entity, built either by
 * copying an O2GAccountTableRow or from just a name, equity and current flag. The row constructor
 * reads most figures directly, but it derives the two usable margins and the maintenance
 * percentage from equity. Those derived values therefore match the copied equity only at
 * construction, because each setter changes its field on its own. Equality and hash code depend
 * only on accountId.
 */
package com.prilavan.model.remote;

import com.prilavan.model.local.BaseEntity;
import com.velvotra.O2GAccountTableRow;

public class Account extends BaseEntity {

    private String accountId;

    private String accountName;

    private double equity;

    private double grossPL;

    private double dayPL;

    private double usedMargin;

    private double usableMargin;

    private double usableMarginPercent;

    private double usedMargin3;

    private double usableMaintMargin;

    private double usableMaintPercent;

    private String marginCallFlag;

    private double balance;

    private int baseUnitSize;

    private String accountKind;

    private String maintenanceType;

    private int amountLimit;

    private String leverageProfileID;

    /**
     * Set only by the three-argument constructor or setCurrent, so an account built from a table
     * row starts as false.
     */
    private boolean isCurrent;

    public Account(O2GAccountTableRow accountTableRow) {
        accountId = accountTableRow.getAccountID();
        accountName = accountTableRow.getAccountName();
        equity = accountTableRow.getEquity();
        grossPL = accountTableRow.getGrossPL();
        dayPL = accountTableRow.getDayPL();
        usedMargin = accountTableRow.getUsedMargin();
        // Derived here rather than read from the row: equity minus used margin, so equity 10000
        // and used margin 2500 give 7500.
        usableMargin = equity - usedMargin;
        // Unlike usableMaintPercent below, this percentage is taken from the row and is not
        // computed from usableMargin.
        usableMarginPercent = accountTableRow.getUsableMarginInPercentage();
        usedMargin3 = accountTableRow.getUsedMargin3();
        // Same pattern with usedMargin3: equity 10000 and usedMargin3 2500 give 7500, and the next
        // line turns that into 100 * 7500 / 10000 = 75.0.
        usableMaintMargin = equity - usedMargin3;
        // This is double division, so an equity of 0 yields NaN or an infinity rather than an
        // exception.
        usableMaintPercent = 100 * usableMaintMargin / equity;
        marginCallFlag = accountTableRow.getMarginCallFlag();
        balance = accountTableRow.getBalance();
        baseUnitSize = accountTableRow.getBaseUnitSize();
        accountKind = accountTableRow.getAccountKind();
        maintenanceType = accountTableRow.getMaintenanceType();
        amountLimit = accountTableRow.getAmountLimit();
        leverageProfileID = accountTableRow.getLeverageProfileID();
    }

    /**
     * Leaves accountId and every margin figure at their defaults, so all accounts built this way
     * compare equal to each other and hash to 0.
     */
    public Account(String accountName, double equity, boolean isCurrent) {
        this.accountName = accountName;
        this.equity = equity;
        this.isCurrent = isCurrent;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public double getEquity() {
        return equity;
    }

    public void setEquity(double equity) {
        this.equity = equity;
    }

    public double getGrossPL() {
        return grossPL;
    }

    public void setGrossPL(double grossPL) {
        this.grossPL = grossPL;
    }

    public double getDayPL() {
        return dayPL;
    }

    public void setDayPL(double dayPL) {
        this.dayPL = dayPL;
    }

    public double getUsedMargin() {
        return usedMargin;
    }

    public void setUsedMargin(double usedMargin) {
        this.usedMargin = usedMargin;
    }

    public double getUsableMargin() {
        return usableMargin;
    }

    public void setUsableMargin(double usableMargin) {
        this.usableMargin = usableMargin;
    }

    public double getUsedMargin3() {
        return usedMargin3;
    }

    public void setUsedMargin3(double usedMargin3) {
        this.usedMargin3 = usedMargin3;
    }

    public double getUsableMarginPercent() {
        return usableMarginPercent;
    }

    public void setUsableMarginPercent(double usableMarginPercent) {
        this.usableMarginPercent = usableMarginPercent;
    }

    public String getMarginCallFlag() {
        return marginCallFlag;
    }

    public void setMarginCallFlag(String marginCallFlag) {
        this.marginCallFlag = marginCallFlag;
    }

    public double getUsableMaintPercent() {
        return usableMaintPercent;
    }

    public void setUsableMaintPercent(double usableMaintPercent) {
        this.usableMaintPercent = usableMaintPercent;
    }

    public double getUsableMaintMargin() {
        return usableMaintMargin;
    }

    public void setUsableMaintMargin(double usableMaintMargin) {
        this.usableMaintMargin = usableMaintMargin;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain Account.
        if (o == null || getClass() != o.getClass())
            return false;

        Account account = (Account) o;

        // Compares only accountId: two accounts with different figures but the same ID are equal,
        // and two with null IDs are equal too.
        return accountId != null ? accountId.equals(account.accountId) : account.accountId == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, a null accountId hashes to 0.
        return accountId != null ? accountId.hashCode() : 0;
    }

    public int getBaseUnitSize() {
        return baseUnitSize;
    }

    public void setBaseUnitSize(int baseUnitSize) {
        this.baseUnitSize = baseUnitSize;
    }

    public String getAccountKind() {
        return accountKind;
    }

    public void setAccountKind(String accountKind) {
        this.accountKind = accountKind;
    }

    public String getMaintenanceType() {
        return maintenanceType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAmountLimit() {
        return amountLimit;
    }

    public void setAmountLimit(int amountLimit) {
        this.amountLimit = amountLimit;
    }

    public void setMaintenanceType(String maintenanceType) {
        this.maintenanceType = maintenanceType;
    }

    public String getLeverageProfileID() {
        return leverageProfileID;
    }

    public void setLeverageProfileID(String leverageProfileID) {
        this.leverageProfileID = leverageProfileID;
    }
}
