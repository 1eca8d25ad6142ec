/*
 * Reads the platform's short animation duration once, at construction, from the given context's
 * resources, and keeps it unchanged for the life of the object.
 */
package com.prilavan.view.chart;

import android.content.Context;

/**
 * Zoom animation settings of the chart: the length of one animated zoom step, taken from the
 * platform's short animation time. ChartView creates it with the view; zooming itself is done by
 * the pinch handler.
 */
public class Zoomer {

    private final int mAnimationDurationMillis;

    public Zoomer(Context context) {
        mAnimationDurationMillis = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }
}
