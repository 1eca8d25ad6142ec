package com.prilavan.model.remote;

import com.prilavan.model.local.BaseEntity;

/**
 * Stores the balance and margin figures of an account, including its margin call flag.
 */
public class AccountModel extends BaseEntity {

    //The FXCM account number to which the account table data belongs.
    private String accountId;

    //Short FXCM account number
    private String accountName;

    //Net equity of the account
    private double equity;

    //Sum of all open positions PLs on this account
    private double grossPL;

    //Required margin amount
    private double usedMargin;

    //Usable margin amount for the new positions
    private double usableMargin;

    //Percent of usable margin to the new positions
    private double usableMarginPercent;

    //Margin amount for the current user account market without committing
    private double usedMargin3;

    //Usable maintenance margin amount
    private double usableMaintMargin;

    //Percent of usable maintenance margin
    private double usableMaintPercent;

    //Y - if margin call occurs on the account
    private String marginCallFlag;

    //Account cash balance
    private double balance;

    //Equity changed in the current trading day
    private double dayPL;

    //Whether this is the currently selected account
    private boolean isCurrent;

    private int baseUnitSize;

    private String accountKind;

    private String maintenanceType;

    private int amountLimit;

    private String leverageProfileID;

    /**
     * dayPL comes before usedMargin in this signature, unlike the field order, so callers must
     * pass arguments in exactly this order; adjacent doubles that are swapped still compile.
     * isCurrent is not a parameter and stays false until setCurrent is called.
     */
    public AccountModel(String accountId, String accountName, double equity, double grossPL,
                        double dayPL, double usedMargin, double usableMargin,
                        double usableMarginPercent, double usedMargin3,
                        double usableMaintMargin, double usableMaintPercent, String marginCallFlag,
                        double balance, int baseUnitSize, String accountKind, String maintenanceType,
                        int amountLimit, String leverageProfileID) {
        this.accountId = accountId;
        this.accountName = accountName;
        this.equity = equity;
        this.grossPL = grossPL;
        this.dayPL = dayPL;
        this.usedMargin = usedMargin;
        this.usableMargin = usableMargin;
        this.usableMarginPercent = usableMarginPercent;
        this.usedMargin3 = usedMargin3;
        this.usableMaintMargin = usableMaintMargin;
        this.usableMaintPercent = usableMaintPercent;
        this.marginCallFlag = marginCallFlag;
        this.balance = balance;
        this.baseUnitSize = baseUnitSize;
        this.accountKind = accountKind;
        this.maintenanceType = maintenanceType;
        this.amountLimit = amountLimit;
        this.leverageProfileID = leverageProfileID;
    }

    /**
     * Short form carrying only name, equity and the current flag. accountId stays null, so every
     * instance built this way equals every other id-less instance, and all of them hash to 0.
     */
    public AccountModel(String accountName, double equity, boolean isCurrent) {
        this.accountName = accountName;
        this.equity = equity;
        this.isCurrent = isCurrent;
    }

    /**
     * This method returns FXCM account number
     *
     * @return account number
     */
    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * This method returns net equity of the account
     *
     * @return equity
     */
    public double getEquity() {
        return equity;
    }

    public void setEquity(double equity) {
        this.equity = equity;
    }

    /**
     * This method returns the sum of all open positions PLs on account
     *
     * @return gross profit-loss
     */
    public double getGrossPL() {
        return grossPL;
    }

    public void setGrossPL(double grossPL) {
        this.grossPL = grossPL;
    }

    /**
     * This method returns the equity changed in the current trading day
     *
     * @return day profit-loss
     */
    public double getDayPL() {
        return dayPL;
    }

    public void setDayPL(double dayPL) {
        this.dayPL = dayPL;
    }

    /**
     * This method returns the required margin amount
     *
     * @return used margin
     */
    public double getUsedMargin() {
        return usedMargin;
    }

    public void setUsedMargin(double usedMargin) {
        this.usedMargin = usedMargin;
    }

    /**
     * This method returns the usable margin amount for the new positions
     *
     * @return usable margin
     */
    public double getUsableMargin() {
        return usableMargin;
    }

    public void setUsableMargin(double usableMargin) {
        this.usableMargin = usableMargin;
    }

    /**
     * This method returns the margin amount for the current user account
     * market without committing
     *
     * @return used margin
     */
    public double getUsedMargin3() {
        return usedMargin3;
    }

    public void setUsedMargin3(double usedMargin3) {
        this.usedMargin3 = usedMargin3;
    }

    /**
     * This method returns the percent of usable margin to the new positions
     *
     * @return usable margin percent
     */
    public double getUsableMarginPercent() {
        return usableMarginPercent;
    }

    public void setUsableMarginPercent(double usableMarginPercent) {
        this.usableMarginPercent = usableMarginPercent;
    }

    /**
     * This method returns Y - if margin call occurs on the account
     *
     * @return margin call flag
     */
    public String getMarginCallFlag() {
        // Kept as a plain string; nothing here checks the value or turns it into a boolean.
        return marginCallFlag;
    }

    public void setMarginCallFlag(String marginCallFlag) {
        this.marginCallFlag = marginCallFlag;
    }

    /**
     * This method returns the percent of usable maintenance margin
     *
     * @return usable maintenance percent
     */
    public double getUsableMaintPercent() {
        return usableMaintPercent;
    }

    public void setUsableMaintPercent(double usableMaintPercent) {
        this.usableMaintPercent = usableMaintPercent;
    }

    /**
     * This method returns the usable maintenance margin amount
     *
     * @return usable maintenance margin
     */
    public double getUsableMaintMargin() {
        return usableMaintMargin;
    }

    public void setUsableMaintMargin(double usableMaintMargin) {
        this.usableMaintMargin = usableMaintMargin;
    }

    /**
     * This method returns the account cash balance
     *
     * @return cash balance
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Local selection state rather than account table data; it plays no part in equals or
     * hashCode.
     */
    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    /**
     * Identity is the account number alone: two models with the same accountId are equal even when
     * name, balance or margin figures differ. A null accountId equals only another null accountId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccountModel that = (AccountModel) o;

        return accountId != null ? accountId.equals(that.accountId) : that.accountId == null;

    }

    /**
     * Must agree with equals: hashes accountId only, and gives 0 when it is null.
     */
    @Override
    public int hashCode() {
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

    public void setMaintenanceType(String maintenanceType) {
        this.maintenanceType = maintenanceType;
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

    public String getLeverageProfileID() {
        return leverageProfileID;
    }

    public void setLeverageProfileID(String leverageProfileID) {
        this.leverageProfileID = leverageProfileID;
    }
}
