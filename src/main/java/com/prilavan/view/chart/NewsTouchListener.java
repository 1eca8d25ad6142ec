/*
 * Callback given a string id and a list of calendar items when news is touched.
 */
package com.prilavan.view.chart;

import com.prilavan.model.remote.CalendarItem;

import java.util.List;

public interface NewsTouchListener {
    void onNewsTouched(String id, List<CalendarItem> calendarItems);
}
