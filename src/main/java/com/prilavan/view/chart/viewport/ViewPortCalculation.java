/*
 * Returns a fixed free-region portion of 0.1; passed to MinMax padding, it widens each end by 5%
 * of the range.
 */
package com.prilavan.view.chart.viewport;

public class ViewPortCalculation {

    public static float getFreeRegionPortion() {
        return 0.1f;
    }
}
