/*
 * Callback given a ChartElement and a restore flag through onLoadProperties.
 */
package com.prilavan.view.chart;

import com.prilavan.model.chart.ChartElement;

public interface DrawListener {
    void onLoadProperties(ChartElement element, boolean restore);
}
