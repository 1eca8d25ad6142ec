/*
 * Callback that receives a combined symbol string and its list of CalendarItem news.
 */
package com.prilavan.view.chart;

import com.prilavan.model.remote.CalendarItem;

import java.util.List;

public interface INewsTouchListener {
    void onNewsTouched(String fxSymbolCombine, List<CalendarItem> news);
}
