/*
 * Lists the price series an indicator can use as input, each tied to a string resource for its
 * label. fromValue treats its argument as the constant's position, so reordering constants changes
 * what stored indexes mean.
 */
package com.prilavan.model.Indicator;

import com.prilavan.tsmobile.R;

public enum IndicatorSource {

    OPEN(R.string.IndiCoreHistoryOpen),
    CLOSE(R.string.IndiCoreHistoryClose),
    HIGH(R.string.IndiCoreHistoryHigh),
    LOW(R.string.IndiCoreHistoryLow),
    VOLUME(R.string.IndiCoreHistoryVolume),
    TYPICAL(R.string.IndiCoreHistoryTypical),
    MEDIAN(R.string.IndiCoreHistoryMedian),
    WEIGHTED(R.string.IndiCoreHistoryWeighted);

    private int mValue;

    IndicatorSource(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        mValue = value;
    }

    /**
     * An index equal to or past the eight constants, such as 8, throws IllegalArgumentException
     * instead of returning a value.
     */
    public static IndicatorSource fromValue(int index) {
        IndicatorSource[] inputSources = values();

        if (index >= inputSources.length) {
            throw new IllegalArgumentException();
        }

        return inputSources[index];
    }
}
