/*
 * Builds an open-position trade from the shared trade fields. Unlike a closed position, it also
 * fills the stop and limit order IDs and the trailing values. The full constructor never sets
 * closeDate, so it stays 0. Parcelling reuses the base layout unchanged, and the Creator rebuilds
 * instances through the Parcel constructor.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Models an open position.
 * <p>
 * Unlike a closed position it also carries stops and limits.
 */
public class OpenPositionModel extends BaseTrade {

    /**
     * The arguments take limitOrderId before stopOrderId, the reverse of the stop and limit rates
     * just before them. Both IDs are Strings, so swapping them at a call site compiles and links
     * each order ID to the wrong side.
     */
    public OpenPositionModel(final String buySell, final String instrument, final int amount, final double pl,
                             final long openDate, final double openRate, final double closeRate,
                             final String tradeID, final String offerID, final String accountId,
                             final String accountName, final double roll, final double commission,
                             final double stop, final double limit, final String limitOrderId,
                             final String stopOrderId, final double trailStep, final double trailRate,
                             final String orderID, final double grossPl, final double dividend,
                             final int digits, final boolean isForex, final double amountPoint) {
        this.buySell = buySell;
        this.instrument = instrument;
        this.amount = amount;
        this.pl = pl;
        this.openDate = openDate;
        this.openRate = openRate;
        this.closeRate = closeRate;
        this.tradeID = tradeID;
        this.offerID = offerID;
        this.accountId = accountId;
        this.accountName = accountName;
        this.roll = roll;
        this.commission = commission;
        this.stop = stop;
        this.limit = limit;
        this.limitOrderId = limitOrderId;
        this.stopOrderId = stopOrderId;
        this.trailStep = trailStep;
        this.trailRate = trailRate;
        this.orderID = orderID;
        this.grossPl = grossPl;
        this.dividend = dividend;
        this.digits = digits;
        this.isForex = isForex;
        this.amountPoint = amountPoint;
    }

    public OpenPositionModel() {
    }

    /**
     * Sets only tradeID, which is all that equals and hashCode compare, so the result can serve as
     * a lookup key among other open positions.
     */
    public OpenPositionModel(final String tradeId) {
        this.tradeID = tradeId;
    }

    public OpenPositionModel(final Parcel in) {
        super(in);
    }

    /**
     * Each createFromParcel call goes through the base Parcel constructor, since this class adds
     * no fields of its own to the layout.
     */
    public static final Parcelable.Creator<OpenPositionModel> CREATOR = new Parcelable.Creator<OpenPositionModel>() {
        @Override
        public OpenPositionModel createFromParcel(Parcel in) {
            return new OpenPositionModel(in);
        }

        @Override
        public OpenPositionModel[] newArray(int size) {
            return new OpenPositionModel[size];
        }
    };
}
