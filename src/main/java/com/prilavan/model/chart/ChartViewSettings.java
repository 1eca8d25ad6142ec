/*
 * Visible chart window measured in bars: a start and a width, both floats so they can be
 * fractional.
 */
package com.prilavan.model.chart;

public class ChartViewSettings implements IChartViewSettings {

    private float bars;
    private float firstBar;

    @Override
    public float getBars() {
        return bars;
    }

    @Override
    public void setBars(float bars) {
        this.bars = bars;
    }

    @Override
    public float getFirstBar() {
        return firstBar;
    }

    @Override
    public float getLastBar() {
        // End is start plus width; firstBar 10 with bars 50 gives 60.
        return firstBar + bars;
    }

    @Override
    public void setFirstBar(float firstBar) {
        this.firstBar = firstBar;
    }

    @Override
    public float getCenter() {
        // Midpoint of the window; firstBar 10 with bars 50 gives 35.
        return firstBar + (bars / 2f);
    }

}
