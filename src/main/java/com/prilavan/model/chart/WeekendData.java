/*
 * Three ways to treat weekend data: show it, hide it, or merge it into Monday.
 */
package com.prilavan.model.chart;

public enum WeekendData {
    SHOW,
    HIDE,
    MERGE_INTO_MONDAY
}
