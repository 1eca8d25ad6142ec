/*
 * Holds the trading limits as a mutable bean with no logic; nothing here checks that minQuantity
 * is at most maxQuantity or that the distances are positive.
 */
package com.prilavan.model.local;

/**
 * Trading limits of the current instrument and account: condition distances and quantity bounds.
 */
public class TradingSettings {

    /**
     * The four condition distances are doubles, so they can hold fractional rates, while the
     * quantity bounds and unit size are ints.
     */
    private double condDistStop;

    private double condDistLimit;

    private double condDistEntryStop;

    private double condDistEntryLimit;

    /**
     * amountLimit and pipCost have setters but no getters, so they cannot be read back through
     * this class.
     */
    private int amountLimit;

    private int pipCost;

    /**
     * An int, so a unit size above Integer.MAX_VALUE cannot be stored.
     */
    private int baseUnitSize;

    private int minQuantity;

    /**
     * No check ties it to minQuantity or baseUnitSize.
     */
    private int maxQuantity;

    public double getCondDistStop() {
        return condDistStop;
    }

    public void setCondDistStop(double condDistStop) {
        this.condDistStop = condDistStop;
    }

    public double getCondDistLimit() {
        return condDistLimit;
    }

    public void setCondDistLimit(double condDistLimit) {
        this.condDistLimit = condDistLimit;
    }

    public double getCondDistEntryStop() {
        return condDistEntryStop;
    }

    public void setCondDistEntryStop(double condDistEntryStop) {
        this.condDistEntryStop = condDistEntryStop;
    }

    public double getCondDistEntryLimit() {
        return condDistEntryLimit;
    }

    public void setCondDistEntryLimit(double condDistEntryLimit) {
        this.condDistEntryLimit = condDistEntryLimit;
    }

    public void setAmountLimit(int amountLimit) {
        this.amountLimit = amountLimit;
    }

    public void setPipCost(int pipCost) {
        this.pipCost = pipCost;
    }

    public int getBaseUnitSize() {
        return baseUnitSize;
    }

    public void setBaseUnitSize(int baseUnitSize) {
        this.baseUnitSize = baseUnitSize;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }
}
