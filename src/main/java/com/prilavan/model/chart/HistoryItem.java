/*
 * One row of price history whose values are already formatted strings; the dialog shows them
 * exactly as given, and there are no setters, so a built row never changes.
 */
package com.prilavan.model.chart;

/**
 * One row of the price history dialog: the period, its change in percent and its low and high.
 */
public class HistoryItem {

    private String title;

    private String change;

    private String low;

    private String high;

    /**
     * Leaves every field null, and no setter can fill them later.
     */
    public HistoryItem() {
    }

    public HistoryItem(String title, String change, String low, String high) {
        this.title = title;
        this.change = change;
        this.low = low;
        this.high = high;
    }

    public String getTitle() {
        return title;
    }

    public String getChange() {
        return change;
    }

    public String getLow() {
        return low;
    }

    public String getHigh() {
        return high;
    }
}
