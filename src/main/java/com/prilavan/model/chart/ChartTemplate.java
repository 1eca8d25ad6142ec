/*
 * Names a ChartSettings so it can sit in CheckedItem lists; equality uses only the name, so two
 * templates with the same name are equal whatever their settings.
 */
package com.prilavan.model.chart;

import com.prilavan.model.local.CheckedItem;

public class ChartTemplate extends CheckedItem {

    private ChartSettings chartSettings;

    public ChartTemplate(String name, ChartSettings chartSettings) {
        super(name);
        this.chartSettings = chartSettings;
    }

    public ChartSettings getChartSettings() {
        return chartSettings;
    }

    public void setChartSettings(ChartSettings chartSettings) {
        this.chartSettings = chartSettings;
    }
}
