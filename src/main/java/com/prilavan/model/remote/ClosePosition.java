/*
 * Represents a trade that has been closed, filling the shared BaseTrade fields either from a
 * closed-trade table row or from a Parcel. The row constructor converts the open and close
 * Calendar times into epoch milliseconds. On the Parcel path, BaseTrade decides the field order
 * and CREATOR only delegates to it.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvotra.O2GClosedTradeTableRow;

public class ClosePosition extends BaseTrade {

    public ClosePosition() {
    }

    /**
     * Sets closeDate and closeRate from the row's close values, and leaves the stop, limit,
     * trailing and order ID fields that OpenPosition fills at their defaults.
     */
    public ClosePosition(O2GClosedTradeTableRow closedTradeTableRow) {
        this.buySell = closedTradeTableRow.getBuySell();
        this.instrument = closedTradeTableRow.getInstrument();
        this.amount = closedTradeTableRow.getAmount();
        this.pl = closedTradeTableRow.getPL();
        this.openDate = closedTradeTableRow.getOpenTime().getTimeInMillis();
        this.closeDate = closedTradeTableRow.getCloseTime().getTimeInMillis();
        this.openRate = closedTradeTableRow.getOpenRate();
        this.closeRate = closedTradeTableRow.getCloseRate();
        this.tradeID = closedTradeTableRow.getTradeID();
        this.offerID = closedTradeTableRow.getOfferID();
        this.accountName = closedTradeTableRow.getAccountName();
        this.roll = closedTradeTableRow.getRolloverInterest();
        this.commission = closedTradeTableRow.getCommission();
        this.grossPl = closedTradeTableRow.getGrossPL();
        this.dividend = closedTradeTableRow.getDividends();
        this.accountId = closedTradeTableRow.getAccountID();
    }

    public ClosePosition(Parcel in) {
        super(in);
    }

    /**
     * Android calls this to rebuild instances when unparcelling, and it passes the Parcel straight
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<ClosePosition> CREATOR = new Parcelable.Creator<ClosePosition>() {
        @Override
        public ClosePosition createFromParcel(Parcel in) {
            return new ClosePosition(in);
        }

        @Override
        public ClosePosition[] newArray(int size) {
            return new ClosePosition[size];
        }
    };
}
