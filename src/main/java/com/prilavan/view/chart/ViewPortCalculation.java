/*
 * Static helpers for indicator viewports: one collects a track's level prices, and the other picks
 * a free-region percentage based on how small a value range is.
 */
package com.prilavan.view.chart;

import com.prilavan.model.Indicator.IndicatorTrack;

import java.util.ArrayList;
import java.util.List;

public class ViewPortCalculation {

    private static final int DEFAULT_CHART_FREE_REGION = 1;
    private static final int DEFAULT_INDICATOR_FREE_REGION = 5;
    private static final float SMALL_VALUE = 2f;

    /**
     * Returns an empty list for a null track or null levels. Otherwise it collects level prices as
     * floats and stops at the first repeated value, returning what it has gathered up to that
     * point.
     */
    public static List<Float> getLevels(IndicatorTrack indicatorTrack) {
        List<Float> levels = new ArrayList<>();
        if (indicatorTrack == null || indicatorTrack.getLevels() == null) return levels;
        List<IndicatorTrack.StreamLevel> streamLevels = indicatorTrack.getLevels();
        for (int i = 0; i < streamLevels.size(); i++) {
            float value = (float) streamLevels.get(i).getPrice();
            if (levels.contains(value)) {
                return levels;
            }
            levels.add(value);
        }
        return levels;
    }

    /**
     * Returns 5 when the absolute difference is at most 2, and 1 otherwise; for example, -1.5
     * gives 5 and 3 gives 1.
     */
    public static int getFreeRegionPercents(float diff) {
        if (Float.compare(Math.abs(diff), SMALL_VALUE) <= 0) {
            return DEFAULT_INDICATOR_FREE_REGION;
        }
        return DEFAULT_CHART_FREE_REGION;
    }
}
