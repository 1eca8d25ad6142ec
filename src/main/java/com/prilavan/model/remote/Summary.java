/*
 * Holds the positions summary of one instrument and extends BaseTrade, whose shared fields the
 * main constructor assigns directly. Setting tradeID to offerID gives every summary of one
 * instrument the same trade id. Parceling writes BaseTrade's fields through super first, then this
 * class's nine, and the Parcel constructor reads them back in that same order.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Positions summary of one instrument: amounts, average open and close rates and profit per side.
 * pl is the net profit, grossPl the profit before costs; amountPoint is the value of one pip of the
 * whole amount. Its trade id is the offer id, so a summary equals the other summaries of its
 * instrument.
 */
public class Summary extends BaseTrade {

    private double buyAvgOpen;

    private double buyAvgClose;

    private double sellAvgOpen;

    private double sellAvgClose;

    /**
     * Passed in and parceled, but this class has no getter for it.
     */
    private int sortOrder;

    /**
     * buyAmount and sellAmount are ints kept beside the inherited amount; nothing here checks that
     * they agree with it.
     */
    private int buyAmount;

    private double buyGrossPl;

    private int sellAmount;

    private double sellGrossPl;

    /**
     * Takes eighteen positional arguments, many of the same type, so swapping two doubles such as
     * pl and grossPl still compiles.
     */
    public Summary(String instrument, int amount, double pl, double buyAvgOpen, double buyAvgClose,
                   double sellAvgOpen, double sellAvgClose, int sortOrder, String offerID, double grossPl,
                   int buyAmount, double buyGrossPl, int sellAmount, double sellGrossPl, double dividend,
                   int digits, boolean isForex, double amountPoint) {
        this.instrument = instrument;
        this.amount = amount;
        this.pl = pl;
        this.buyAvgOpen = buyAvgOpen;
        this.buyAvgClose = buyAvgClose;
        this.sellAvgOpen = sellAvgOpen;
        this.sellAvgClose = sellAvgClose;
        this.sortOrder = sortOrder;
        this.offerID = offerID;
        // tradeID takes offerID's value, so a null offerID leaves both null.
        this.tradeID = offerID;
        this.grossPl = grossPl;
        this.buyAmount = buyAmount;
        this.buyGrossPl = buyGrossPl;
        this.sellAmount = sellAmount;
        this.sellGrossPl = sellGrossPl;
        this.dividend = dividend;
        this.digits = digits;
        this.isForex = isForex;
        this.amountPoint = amountPoint;
    }

    /**
     * Reads BaseTrade's fields first, then this class's in the order writeToParcel writes them.
     */
    protected Summary(Parcel in) {
        super(in);
        // The nine reads mirror the writes below field for field; a new field must be added at the
        // same position in both.
        buyAvgOpen = in.readDouble();
        buyAvgClose = in.readDouble();
        sellAvgOpen = in.readDouble();
        sellAvgClose = in.readDouble();
        sortOrder = in.readInt();
        buyAmount = in.readInt();
        buyGrossPl = in.readDouble();
        sellAmount = in.readInt();
        sellGrossPl = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseTrade's fields go first, matching the super(in) call in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeDouble(buyAvgOpen);
        dest.writeDouble(buyAvgClose);
        dest.writeDouble(sellAvgOpen);
        dest.writeDouble(sellAvgClose);
        dest.writeInt(sortOrder);
        dest.writeInt(buyAmount);
        dest.writeDouble(buyGrossPl);
        dest.writeInt(sellAmount);
        dest.writeDouble(sellGrossPl);
    }

    /**
     * createFromParcel goes through the Parcel constructor, so both BaseTrade's and Summary's
     * fields are restored.
     */
    public static final Parcelable.Creator<Summary> CREATOR = new Parcelable.Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel in) {
            return new Summary(in);
        }

        @Override
        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };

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
}
