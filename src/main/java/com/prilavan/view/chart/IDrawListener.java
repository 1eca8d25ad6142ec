/*
 * Callback receiving a ChartElement plus a restore flag through onLoadProperties.
 */
package com.prilavan.view.chart;

import com.prilavan.model.chart.ChartElement;

public interface IDrawListener {
    void onLoadProperties(ChartElement element, boolean restore);
}
