/*
 * A flat record of an Instrument's trading parameters: symbol, currency, precision, interest,
 * dividends, quantities, condition distances and price adjustments. The Instrument constructor
 * copies every value through its getters and derives isForex from the instrument type. The no-arg
 * constructor and the setters let a caller fill the record one field at a time instead. The class
 * has no equals or hashCode of its own, so two entities compare by reference.
 */
package com.prilavan.db.entity;

import com.pridaria.api.entity.instrument.Instrument;

public class InstrumentEntity {

    private String offerId;

    private String symbol;

    private String contractCurrency;

    private int digits;

    private double pointSize;

    private int instrumentType;

    private String tradingStatus;

    private double contractMultiplier;

    private double sellInterest;

    private double buyInterest;

    private String subscriptionStatus;

    private boolean hasDividendBuy;

    private double dividendBuy;

    private boolean hasDividendSell;

    private double dividendSell;

    private int baseUnitSize;

    /**
     * These fields are protected rather than private, so subclasses and classes in the same
     * package can reach them directly. Their getters and setters are not the only way in.
     */
    protected int minQuantity;

    protected int sortOrder;

    protected String priceStreamId;

    /**
     * The four condition distances and the two price adjustments are plain copies of the
     * Instrument values. This class does not combine or check them against each other.
     */
    protected double conditionDistStop;
    protected double conditionDistLimit;
    protected double conditionDistEntryStop;
    protected double conditionDistEntryLimit;
    protected double askAdjustment;
    protected double bidAdjustment;
    protected double fractionalPipSize;

    /**
     * Not copied from Instrument. It is derived once in the Instrument constructor, and afterwards
     * only setForex changes it.
     */
    protected boolean isForex;

    /**
     * Leaves numbers at zero, strings at null and both dividend flags and isForex at false, for
     * callers that fill the entity through setters.
     */
    public InstrumentEntity() {

    }

    /**
     * Reads each value straight from the Instrument getters in one pass, with no conversion. For
     * example, a digits of 5 or a pointSize of 0.0001 is stored as given.
     */
    public InstrumentEntity(Instrument instrument) {
        this.offerId = instrument.getOfferId();
        this.symbol = instrument.getSymbol();
        this.contractCurrency = instrument.getContractCurrency();
        this.digits = instrument.getDigits();
        this.pointSize = instrument.getPointSize();
        this.instrumentType = instrument.getInstrumentType();
        this.tradingStatus = instrument.getTradingStatus();
        this.contractMultiplier = instrument.getContractMultiplier();
        this.sellInterest = instrument.getSellInterest();
        this.buyInterest = instrument.getBuyInterest();
        this.subscriptionStatus = instrument.getSubscriptionStatus();
        this.hasDividendBuy = instrument.hasDividendBuy();
        this.dividendBuy = instrument.getDividendBuy();
        this.hasDividendSell = instrument.hasDividendSell();
        this.dividendSell = instrument.getDividendSell();
        this.baseUnitSize = instrument.getBaseUnitSize();
        this.minQuantity = instrument.getMinQuantity();
        this.sortOrder = instrument.getSortOrder();
        this.priceStreamId = instrument.getPriceStreamId();
        this.conditionDistStop = instrument.getConditionDistStop();
        this.conditionDistLimit = instrument.getConditionDistLimit();
        this.conditionDistEntryStop = instrument.getConditionDistEntryStop();
        this.conditionDistEntryLimit = instrument.getConditionDistEntryLimit();
        this.askAdjustment = instrument.getAskAdjustment();
        this.bidAdjustment = instrument.getBidAdjustment();
        this.fractionalPipSize = instrument.getFractionalPipSize();

        // Instrument type 1 denotes forex
        this.isForex = instrument.getInstrumentType() == 1;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getContractCurrency() {
        return contractCurrency;
    }

    public void setContractCurrency(String contractCurrency) {
        this.contractCurrency = contractCurrency;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public double getPointSize() {
        return pointSize;
    }

    public void setPointSize(double pointSize) {
        this.pointSize = pointSize;
    }

    public int getInstrumentType() {
        return instrumentType;
    }

    /**
     * Changing the type here does not recompute isForex. After setInstrumentType(1) on an entity
     * built with type 2, isForex() still returns false until setForex(true) is called.
     */
    public void setInstrumentType(int instrumentType) {
        this.instrumentType = instrumentType;
    }

    public String getTradingStatus() {
        return tradingStatus;
    }

    public void setTradingStatus(String tradingStatus) {
        this.tradingStatus = tradingStatus;
    }

    public double getContractMultiplier() {
        return contractMultiplier;
    }

    public void setContractMultiplier(double contractMultiplier) {
        this.contractMultiplier = contractMultiplier;
    }

    public double getSellInterest() {
        return sellInterest;
    }

    public void setSellInterest(double sellInterest) {
        this.sellInterest = sellInterest;
    }

    public double getBuyInterest() {
        return buyInterest;
    }

    public void setBuyInterest(double buyInterest) {
        this.buyInterest = buyInterest;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    /**
     * The flag and the dividendBuy amount are stored as separate fields and this class does not
     * tie one to the other, so a reader has to check both.
     */
    public boolean isHasDividendBuy() {
        return hasDividendBuy;
    }

    public void setHasDividendBuy(boolean hasDividendBuy) {
        this.hasDividendBuy = hasDividendBuy;
    }

    public double getDividendBuy() {
        return dividendBuy;
    }

    public void setDividendBuy(double dividendBuy) {
        this.dividendBuy = dividendBuy;
    }

    /**
     * Works like the buy-side flag: hasDividendSell and dividendSell are copied independently of
     * each other.
     */
    public boolean isHasDividendSell() {
        return hasDividendSell;
    }

    public void setHasDividendSell(boolean hasDividendSell) {
        this.hasDividendSell = hasDividendSell;
    }

    public double getDividendSell() {
        return dividendSell;
    }

    public void setDividendSell(double dividendSell) {
        this.dividendSell = dividendSell;
    }

    public int getBaseUnitSize() {
        return baseUnitSize;
    }

    public void setBaseUnitSize(int baseUnitSize) {
        this.baseUnitSize = baseUnitSize;
    }

    /**
     * This and the next accessors wrap the protected fields. The fields can also be changed
     * directly by subclasses, bypassing these setters.
     */
    public int getMinQuantity() {
        return this.minQuantity;
    }

    public void setMinQuantity(final int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getPriceStreamId() {
        return this.priceStreamId;
    }

    public void setPriceStreamId(final String priceStreamId) {
        this.priceStreamId = priceStreamId;
    }

    public double getConditionDistStop() {
        return this.conditionDistStop;
    }

    public void setConditionDistStop(final double conditionDistStop) {
        this.conditionDistStop = conditionDistStop;
    }

    public double getConditionDistLimit() {
        return this.conditionDistLimit;
    }

    public void setConditionDistLimit(final double conditionDistLimit) {
        this.conditionDistLimit = conditionDistLimit;
    }

    public double getConditionDistEntryStop() {
        return this.conditionDistEntryStop;
    }

    public void setConditionDistEntryStop(final double conditionDistEntryStop) {
        this.conditionDistEntryStop = conditionDistEntryStop;
    }

    public double getConditionDistEntryLimit() {
        return this.conditionDistEntryLimit;
    }

    public void setConditionDistEntryLimit(final double conditionDistEntryLimit) {
        this.conditionDistEntryLimit = conditionDistEntryLimit;
    }

    public double getAskAdjustment() {
        return this.askAdjustment;
    }

    public void setAskAdjustment(final double askAdjustment) {
        this.askAdjustment = askAdjustment;
    }

    public double getBidAdjustment() {
        return this.bidAdjustment;
    }

    public void setBidAdjustment(final double bidAdjustment) {
        this.bidAdjustment = bidAdjustment;
    }

    public double getFractionalPipSize() {
        return this.fractionalPipSize;
    }

    public void setFractionalPipSize(final double fractionalPipSize) {
        this.fractionalPipSize = fractionalPipSize;
    }

    /**
     * Returns the value derived at construction or set later through setForex. It does not re-read
     * instrumentType.
     */
    public boolean isForex() {
        return isForex;
    }

    /**
     * Overrides the derived flag directly. Nothing here checks that it still agrees with
     * instrumentType.
     */
    public void setForex(final boolean forex) {
        isForex = forex;
    }
}
