/*
 * Chart styles, each tied to a string resource id for its label, which getValue returns.
 */
package com.prilavan.model.chart;

import com.prilavan.tsmobile.R;

public enum ChartType {

    CANDLESTICK(R.string.LbChartTypeCandle),
    BAR(R.string.LbChartTypeBar),
    LINE(R.string.LbChartTypeOHLC);

    private int mValue;

    ChartType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

}
