/*
 * Builds a closed-position trade from the shared trade fields and gives Android the Creator it
 * needs to unparcel one. The full constructor fills both open and close dates and rates but leaves
 * stop, limit, trailing and linked order fields at their defaults. Parcelling reuses the base
 * layout unchanged.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Models a closed position.
 */
public class ClosePositionModel extends BaseTrade {

    /**
     * Callers pass openDate and closeDate before openRate and closeRate, unlike the field order;
     * both pairs share a type, so swapping them compiles without error.
     */
    public ClosePositionModel(String buySell, String instrument, int amount, double pl,
            long openDate, long closeDate, double openRate, double closeRate, String tradeID,
            String offerID, String accountName, double roll, double commission, double grossPl,
            double dividend, String accountId, int digits, boolean isForex, final double amountPoint) {
        this.buySell = buySell;
        this.instrument = instrument;
        this.amount = amount;
        this.pl = pl;
        this.openDate = openDate;
        this.closeDate = closeDate;
        this.openRate = openRate;
        this.closeRate = closeRate;
        this.tradeID = tradeID;
        this.offerID = offerID;
        this.accountName = accountName;
        this.roll = roll;
        this.commission = commission;
        this.grossPl = grossPl;
        this.dividend = dividend;
        this.accountId = accountId;
        this.digits = digits;
        this.isForex = isForex;
        this.amountPoint = amountPoint;
    }

    public ClosePositionModel() {
    }

    public ClosePositionModel(final Parcel in) {
        super(in);
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild single instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<ClosePositionModel> CREATOR = new Parcelable.Creator<ClosePositionModel>() {
        @Override
        public ClosePositionModel createFromParcel(Parcel in) {
            return new ClosePositionModel(in);
        }

        @Override
        public ClosePositionModel[] newArray(int size) {
            return new ClosePositionModel[size];
        }
    };
}
