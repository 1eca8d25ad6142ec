/*
 * Declares loading CalendarItem entries into a data listener; the caller must supply the
 * SharedPrefsUtil instance to use.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.util.SharedPrefsUtil;

import java.util.List;

public interface ICalendarInteractor {

    void execute(SharedPrefsUtil sp, IDataResponseListener<List<CalendarItem>> listener);
}
