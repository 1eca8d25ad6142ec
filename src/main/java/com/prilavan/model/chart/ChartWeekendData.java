/*
 * Three choices for weekend bars on a chart: show, hide or merge.
 */
package com.prilavan.model.chart;

public enum ChartWeekendData {
    SHOW,
    HIDE,
    MERGE
}
