/*
 * A plain data holder for one chart news icon. Whoever builds it sets the events, bar index, price
 * and side through the setters and reads them back through the getters. Nothing here is computed.
 */
package com.prilavan.view.chart;

import com.prilavan.model.remote.CalendarItem;

import java.util.List;

/**
 * The economic-calendar events that fall within one bar of the chart, drawn as one news icon at
 * that bar: x is the bar index, y the price the icon is pinned to, and even tells whether it sits
 * under the bar (at its low) or over it (at its high).
 */
public class ChartNewsItem {

    /**
     * Stored as passed, so later changes to the caller's list show here too.
     */
    private List<CalendarItem> calendarItems;
    private float x;
    private float y;
    private boolean even;

    public List<CalendarItem> getCalendarItems() {
        return calendarItems;
    }

    public void setCalendarItems(List<CalendarItem> calendarItems) {
        this.calendarItems = calendarItems;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setEven(boolean even) {
        this.even = even;
    }
}
