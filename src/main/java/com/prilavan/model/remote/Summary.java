package com.prilavan.model.remote;

import com.prilavan.model.local.BaseEntity;

/**
 * Positions summary of one instrument: amounts, average open and close rates and profit per side.
 * pl is the net profit, grossPl the profit before costs.
 */
public class Summary extends BaseEntity {

    private String instrument;

    private int amount;

    private double pl;

    private double buyAvgOpen;

    private double buyAvgClose;

    private double sellAvgOpen;

    private double sellAvgClose;

    private int sortOrder;

    private String offerID;

    private double grossPl;

    private int buyAmount;

    private double buyGrossPl;

    private int sellAmount;

    private double sellGrossPl;

    private double dividend;

    private int digits;

    private boolean cfd;

    private double pipValue;

    public Summary(String instrument, int amount, double pl, double buyAvgOpen, double buyAvgClose, double sellAvgOpen, double sellAvgClose, int sortOrder, String offerID, double grossPl, int buyAmount, double buyGrossPl, int sellAmount, double sellGrossPl, double dividend, int digits, boolean cfd, double pipValue) {
        this.instrument = instrument;
        this.amount = amount;
        this.pl = pl;
        this.buyAvgOpen = buyAvgOpen;
        this.buyAvgClose = buyAvgClose;
        this.sellAvgOpen = sellAvgOpen;
        this.sellAvgClose = sellAvgClose;
        this.sortOrder = sortOrder;
        this.offerID = offerID;
        this.grossPl = grossPl;
        this.buyAmount = buyAmount;
        this.buyGrossPl = buyGrossPl;
        this.sellAmount = sellAmount;
        this.sellGrossPl = sellGrossPl;
        this.dividend = dividend;
        this.digits = digits;
        this.cfd = cfd;
        this.pipValue = pipValue;
    }

    public String getInstrument() {
        return instrument;
    }

    public int getAmount() {
        return amount;
    }

    public double getPl() {
        return pl;
    }

    public double getBuyAvgOpen() {
        return buyAvgOpen;
    }

    public double getBuyAvgClose() {
        return buyAvgClose;
    }

    public double getSellAvgOpen() {
        return sellAvgOpen;
    }

    public double getSellAvgClose() {
        return sellAvgClose;
    }

    public String getOfferID() {
        return offerID;
    }

    public double getGrossPl() {
        return grossPl;
    }

    public int getBuyAmount() {
        return buyAmount;
    }

    public double getBuyGrossPl() {
        return buyGrossPl;
    }

    public int getSellAmount() {
        return sellAmount;
    }

    public double getSellGrossPl() {
        return sellGrossPl;
    }

    public double getDividend() {
        return dividend;
    }

    public int getDigits() {
        return digits;
    }
}
