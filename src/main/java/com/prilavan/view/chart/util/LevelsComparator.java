/*
 * Orders price items by ascending price using Float.compare, which ranks NaN above all values and
 * -0 below 0.
 */
package com.prilavan.view.chart.util;

import com.prilavan.model.Indicator.IndicatorTrack;

import java.util.Comparator;

public class LevelsComparator implements Comparator<IndicatorTrack.PriceItem> {
    @Override // Comparator
    public int compare(IndicatorTrack.PriceItem o1, IndicatorTrack.PriceItem o2) {
        return Float.compare(o1.getPrice(), o2.getPrice());
    }
}
