/*
 * Represents a currently open trade, filling BaseTrade fields from a trade table row or from a
 * Parcel. Besides prices and profit figures, the row constructor copies the stop and limit rates
 * with their order IDs, the trailing settings and the opening order ID. ClosePosition does not
 * fill any of these fields.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvotra.O2GTradeTableRow;

public class OpenPosition extends BaseTrade {

    public OpenPosition() {
    }

    /**
     * Only the open time is converted to epoch milliseconds, so closeDate keeps its default.
     * closeRate is taken from the row's getClose value.
     */
    public OpenPosition(O2GTradeTableRow tradeTableRow) {
        this.buySell = tradeTableRow.getBuySell();
        this.instrument = tradeTableRow.getInstrument();
        this.amount = tradeTableRow.getAmount();
        this.pl = tradeTableRow.getPL();
        this.openDate = tradeTableRow.getOpenTime().getTimeInMillis();
        this.openRate = tradeTableRow.getOpenRate();
        this.closeRate = tradeTableRow.getClose();
        this.tradeID = tradeTableRow.getTradeID();
        this.offerID = tradeTableRow.getOfferID();
        this.accountId = tradeTableRow.getAccountID();
        this.accountName = tradeTableRow.getAccountName();
        this.roll = tradeTableRow.getRolloverInterest();
        this.commission = tradeTableRow.getCommission();
        this.stop = tradeTableRow.getStop();
        this.limit = tradeTableRow.getLimit();
        this.limitOrderId = tradeTableRow.getLimitOrderID();
        this.stopOrderId = tradeTableRow.getStopOrderID();
        this.trailStep = tradeTableRow.getTrailStep();
        this.trailRate = tradeTableRow.getTrailRate();
        this.orderID = tradeTableRow.getOpenOrderID();
        this.grossPl = tradeTableRow.getGrossPL();
        this.dividend = tradeTableRow.getDividends();
        this.accountId = tradeTableRow.getAccountID();
    }

    /**
     * BaseTrade decides the field order on the parcel, and ClosePosition shares it through the
     * same super call.
     */
    public OpenPosition(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<OpenPosition> CREATOR = new Parcelable.Creator<OpenPosition>() {
        @Override
        public OpenPosition createFromParcel(Parcel in) {
            return new OpenPosition(in);
        }

        @Override
        public OpenPosition[] newArray(int size) {
            return new OpenPosition[size];
        }
    };

}
