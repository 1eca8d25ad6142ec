/*
 * Orders calendar items by their date-time strings parsed with the yy-MM-dd'T'HH:mm:ss pattern,
 * earliest first.
 */
package com.prilavan.ui.research.calendar;

import com.prilavan.model.remote.CalendarItem;
import com.prilavan.util.DateTimeUtil;

import java.util.Comparator;
import java.util.Date;

public class CalendarItemComparator implements Comparator<CalendarItem> {
	@Override
	public int compare(CalendarItem o1, CalendarItem o2) {
		Date d1 = DateTimeUtil.parseDate(o1.getDateTime(), "yy-MM-dd'T'HH:mm:ss");
		Date d2 = DateTimeUtil.parseDate(o2.getDateTime(), "yy-MM-dd'T'HH:mm:ss");
		// Compares the millisecond values directly, so subtracting two longs cannot overflow.
		return Long.valueOf(d1.getTime()).compareTo(d2.getTime());
	}
}
