/*
 * Declares fetching of calendar items narrowed by a list of filter items. The fetch can throw an
 * IOException.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.model.local.CalendarFilterItem;
import com.prilavan.model.remote.CalendarItem;

import java.io.IOException;
import java.util.List;

public interface ICalendarRepository {

    List<CalendarItem> getCalendarItems(List<CalendarFilterItem> filterItemList) throws IOException;

}
