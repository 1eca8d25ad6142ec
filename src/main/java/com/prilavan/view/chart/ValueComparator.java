/*
 * Orders HistoricData by a single price field, chosen by side (bid or ask) and by Type, so it can
 * drive sorting or min and max searches over history.
 */
package com.prilavan.view.chart;

import com.prilavan.model.remote.HistoricData;

import java.util.Comparator;

public class ValueComparator implements Comparator<HistoricData> {

    private boolean mIsBid;
    private Type mType;

    public ValueComparator(boolean isBid, Type type) {
        mIsBid = isBid;
        mType = type;
    }

    public boolean isBid() {
        return mIsBid;
    }

    public void setBid(boolean bid) {
        mIsBid = bid;
    }

    @Override
    public int compare(HistoricData t1, HistoricData t2) {
        // MIN selects the low fields and any other Type selects the high fields. For example, on
        // the bid side with MIN, lows of 1.1 and 1.2 compare as negative. Double.compareTo needs
        // unboxed values, so a null price throws.
        boolean isMax = mType == Type.MIN;
        if (mIsBid) {
            Double bid1 = isMax ? t1.getBidLow() : t1.getBidHigh();
            Double bid2 = isMax ? t2.getBidLow() : t2.getBidHigh();
            return bid1.compareTo(bid2);
        } else {
            Double ask1 = isMax ? t1.getAskLow() : t1.getAskHigh();
            Double ask2 = isMax ? t2.getAskLow() : t2.getAskHigh();
            return ask1.compareTo(ask2);
        }
    }

    public enum Type {
        MIN,
        MAX
    }
}
