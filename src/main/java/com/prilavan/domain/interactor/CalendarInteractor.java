/*
 * Fetches the calendar items that match the user's stored calendar filters and delivers them
 * through the Handler. Reading the filters from SharedPrefsUtil and querying the repository both
 * happen on the pool thread. The item list or a failure is then posted back to the listener.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.ICalendarInteractor;
import com.prilavan.domain.repository.implementation.CalendarRepository;
import com.prilavan.model.local.CalendarFilterItem;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.util.SharedPrefsUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class CalendarInteractor implements ICalendarInteractor {

    private final ThreadPoolExecutor mThreadPoolExecutor;
    private final CalendarRepository mCalendarRepository;
    private final Handler mHandler;

    @Inject
    public CalendarInteractor(ThreadPoolExecutor threadPoolExecutor, CalendarRepository calendarRepository, Handler handler) {
        mThreadPoolExecutor = threadPoolExecutor;
        mCalendarRepository = calendarRepository;
        mHandler = handler;
    }

    @Override
    public void execute(SharedPrefsUtil sharedPrefsUtil, final IDataResponseListener<List<CalendarItem>> callback) {
        // Uses execute, so an unchecked exception thrown in the task goes to the pool thread's
        // uncaught exception handler instead of being held in a Future.
        mThreadPoolExecutor.execute(() -> {
            try {
                List<CalendarFilterItem> calendarFilterItems = sharedPrefsUtil.getCalendarFilters();
                List<CalendarItem> calendarItems = mCalendarRepository.getCalendarItems(calendarFilterItems);
                // A null or empty result counts as a failure, so the listener never gets
                // onDataLoaded with an empty list.
                if (calendarItems == null || calendarItems.size() == 0) {
                    mHandler.post(callback::onDataLoadFailed);
                    return;
                }
                mHandler.post(() -> callback.onDataLoaded(calendarItems));
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.post(callback::onDataLoadFailed);
            }
        });
    }
}
