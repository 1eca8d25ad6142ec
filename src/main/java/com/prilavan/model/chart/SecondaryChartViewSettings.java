/*
 * Read-only view of another window: every getter forwards to the parent and both setters do
 * nothing, so this chart always shows what the parent currently holds.
 */
package com.prilavan.model.chart;

public class SecondaryChartViewSettings implements IChartViewSettings {

    private IChartViewSettings mParent;

    /**
     * parent must not be null, or any getter throws NullPointerException.
     */
    public SecondaryChartViewSettings(IChartViewSettings parent) {
        mParent = parent;
    }

    @Override
    public float getBars() {
        return mParent.getBars();
    }

    @Override
    public void setBars(float bars) {
    }

    @Override
    public float getFirstBar() {
        return mParent.getFirstBar();
    }

    @Override
    public float getLastBar() {
        return mParent.getLastBar();
    }

    @Override
    public void setFirstBar(float firstBar) {
    }

    @Override
    public float getCenter() {
        return mParent.getCenter();
    }

}
