/*
 * Read and write access to a chart's bar window: start, width, end and center.
 */
package com.prilavan.model.chart;

public interface IChartViewSettings {

    float getBars();

    void setBars(float bars);

    float getFirstBar();

    float getLastBar();

    void setFirstBar(float firstBar);

    float getCenter();

}
