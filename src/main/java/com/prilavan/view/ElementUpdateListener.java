/*
 * Callback that receives the updated list of ChartElement objects.
 */
package com.prilavan.view;

import com.prilavan.model.chart.ChartElement;

import java.util.List;

public interface ElementUpdateListener {
    void onChartElementUpdate(List<ChartElement> elements);
}
