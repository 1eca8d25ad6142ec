/*
 * Lets chart views ask their host to redraw every chart.
 */
package com.prilavan.ui.chart;

public interface IChartFragmentController {

    void invalidateAllCharts();

}
