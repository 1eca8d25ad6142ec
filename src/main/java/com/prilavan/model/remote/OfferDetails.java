/*
 * Bundles four numeric figures for an offer, mmr, roll buy, roll sell and pip cost, so they can be
 * passed between Android components as a Parcelable. They are set through the constructor or the
 * setters. The Parcel constructor reads the values in the same order writeToParcel writes them.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class OfferDetails implements Parcelable {

    private double mmr;

    private double rollBuy;

    private double rollSell;

    private double pipCost;

    public OfferDetails(double mmr, double rollBuy, double rollSell, double pipCost) {
        this.mmr = mmr;
        this.rollBuy = rollBuy;
        this.rollSell = rollSell;
        this.pipCost = pipCost;
    }

    /**
     * The order must match writeToParcel: mmr, rollBuy, rollSell, pipCost. The parcel stores the
     * values without names, so any swap silently mixes them up.
     */
    protected OfferDetails(Parcel in) {
        mmr = in.readDouble();
        rollBuy = in.readDouble();
        rollSell = in.readDouble();
        pipCost = in.readDouble();
    }

    public static final Creator<OfferDetails> CREATOR = new Creator<OfferDetails>() {
        @Override
        public OfferDetails createFromParcel(Parcel in) {
            return new OfferDetails(in);
        }

        @Override
        public OfferDetails[] newArray(int size) {
            return new OfferDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mmr);
        dest.writeDouble(rollBuy);
        dest.writeDouble(rollSell);
        dest.writeDouble(pipCost);
    }

    public double getMmr() {
        return mmr;
    }

    public void setMmr(double mmr) {
        this.mmr = mmr;
    }

    public double getRollBuy() {
        return rollBuy;
    }

    public void setRollBuy(double rollBuy) {
        this.rollBuy = rollBuy;
    }

    public double getRollSell() {
        return rollSell;
    }

    public void setRollSell(double rollSell) {
        this.rollSell = rollSell;
    }

    public double getPipCost() {
        return pipCost;
    }

    public void setPipCost(double pipCost) {
        this.pipCost = pipCost;
    }
}
