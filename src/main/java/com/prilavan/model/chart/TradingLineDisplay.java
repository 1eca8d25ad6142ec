/*
 * Three modes for showing trading lines: default, display or hide.
 */
package com.prilavan.model.chart;

public enum TradingLineDisplay {
    DEFAULT,
    DISPLAY,
    HIDE_LINES
}
