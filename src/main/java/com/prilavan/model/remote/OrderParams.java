/*
 * Collects the fields of one order request as a mutable bean, with no checks between fields. Each
 * attached stop or limit has an enabled flag plus both a rate and an offset, so the caller decides
 * which of them applies. getRateMin and getRateMax derive the fill band of a range order from rate
 * and rateRange.
 */
package com.prilavan.model.remote;

import java.util.Date;

/**
 * What an order request carries: side, amount, rates, attached stop and limit (a rate, or an
 * offset in pips when the rate is 0) and trailing. A range order may fill within rateRange of rate.
 */
public class OrderParams {

    private String command;

    private String orderType;

    private String accountID;

    private String offerID;

    private String tradeID;

    private String orderID;

    private String buySell;

    /**
     * A long, so large unit amounts do not overflow an int.
     */
    private long amount;

    private double rate;

    private double currentRate;

    /**
     * Half the width of the fill band: a rate of 1.2000 with a rateRange of 0.0005 gives a band
     * from 1.1995 to 1.2005.
     */
    private double rateRange;

    /**
     * Nothing here ties this flag to rateRange; getRateMin and getRateMax compute the band whether
     * or not it is set.
     */
    private boolean rangeOrder;

    private String tif;

    /**
     * Date is mutable, and it is stored and returned as the same object.
     */
    private Date expireDate;

    /**
     * A plain flag; nothing in this class changes amount when it is set.
     */
    private boolean netQuantity;

    private double offset;

    /**
     * The flag is separate from the values, so stopRate and stopOffset can keep their values while
     * the stop is off.
     */
    private boolean stopEnabled;

    private double stopRate;

    private double stopOffset;

    private int trailingStopType;

    /**
     * An int, unlike the double rates and offsets, so it holds whole steps only.
     */
    private int trailRate;

    /**
     * Works like stopEnabled, for the limit side.
     */
    private boolean limitEnabled;

    private double limitRate;

    private double limitOffset;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getOfferID() {
        return offerID;
    }

    public void setOfferID(String offerID) {
        this.offerID = offerID;
    }

    public String getTradeID() {
        return tradeID;
    }

    public void setTradeID(String tradeID) {
        this.tradeID = tradeID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getBuySell() {
        return buySell;
    }

    public void setBuySell(String buySell) {
        this.buySell = buySell;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getCurrentRate() {
        return currentRate;
    }

    public void setCurrentRate(double currentRate) {
        this.currentRate = currentRate;
    }

    public double getRateRange() {
        return rateRange;
    }

    public void setRateRange(double rateRange) {
        this.rateRange = rateRange;
    }

    public boolean isRangeOrder() {
        return rangeOrder;
    }

    public void setRangeOrder(boolean rangeOrder) {
        this.rangeOrder = rangeOrder;
    }

    public String getTif() {
        return tif;
    }

    public void setTif(String tif) {
        this.tif = tif;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public boolean isNetQuantity() {
        return netQuantity;
    }

    public void setNetQuantity(boolean netQuantity) {
        this.netQuantity = netQuantity;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public boolean isStopEnabled() {
        return stopEnabled;
    }

    public void setStopEnabled(boolean stopEnabled) {
        this.stopEnabled = stopEnabled;
    }

    public double getStopRate() {
        return stopRate;
    }

    public void setStopRate(double stopRate) {
        this.stopRate = stopRate;
    }

    public double getStopOffset() {
        return stopOffset;
    }

    public void setStopOffset(double stopOffset) {
        this.stopOffset = stopOffset;
    }

    public int getTrailingStopType() {
        return trailingStopType;
    }

    public void setTrailingStopType(int trailingStopType) {
        this.trailingStopType = trailingStopType;
    }

    public int getTrailRate() {
        return trailRate;
    }

    public void setTrailRate(int trailRate) {
        this.trailRate = trailRate;
    }

    public boolean isLimitEnabled() {
        return limitEnabled;
    }

    public void setLimitEnabled(boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
    }

    public double getLimitRate() {
        return limitRate;
    }

    public void setLimitRate(double limitRate) {
        this.limitRate = limitRate;
    }

    public double getLimitOffset() {
        return limitOffset;
    }

    public void setLimitOffset(double limitOffset) {
        this.limitOffset = limitOffset;
    }

    /**
     * Subtracts rateRange from rate with no rounding, so a result such as 1.1995 may carry binary
     * floating-point error; a rateRange of 0 returns rate itself.
     */
    public double getRateMin() {
        return rate - rateRange;
    }

    /**
     * Adds rateRange to rate to give the upper end of the band; a negative rateRange would put
     * this below getRateMin.
     */
    public double getRateMax() {
        return rate + rateRange;
    }
}
