/*
 * Two chart color schemes, dark and light.
 */
package com.prilavan.model.chart;

public enum ChartColorScheme {
    DARK, LIGHT
}
