/*
 * Waits for the categories repository to report loaded by checking it every 50 ms on a scheduler
 * that belongs to this execute call, then builds the static list and after it the dynamic list.
 * Each list is posted to its own listener through the injected handler, so the callbacks run on
 * the handler's thread rather than the scheduler's. A non-empty list is also saved to shared
 * preferences, while a null or empty list posts onDataLoadFailed to that listener. After one pass
 * that finds the repository loaded, the scheduler is shut down, so each call reaches each listener
 * at most once.
 */
package com.prilavan.domain.interactor.db;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.ILoadCategoriesInteractor;
import com.prilavan.domain.repository.interf.ICategoriesRepository;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;
import com.prilavan.model.local.Category;
import com.prilavan.util.SharedPrefsUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LoadCategoriesInteractor implements ILoadCategoriesInteractor {
    private final IInstrumentsRepository instrumentsRepository;
    private final ICategoriesRepository categoriesRepository;
    private final ThreadPoolExecutor threadPoolExecutor;
    /**
     * Process-wide preferences singleton, taken once at construction; it caches every list
     * delivered to a listener.
     */
    private final SharedPrefsUtil mSharedPrefs;
    private final Handler handler;

    @Inject
    LoadCategoriesInteractor(
            final IInstrumentsRepository instrumentsRepository
            , final ICategoriesRepository categoriesRepository
            , final ThreadPoolExecutor threadPoolExecutor
            , final Handler handler) {
        this.instrumentsRepository = instrumentsRepository;
        this.categoriesRepository = categoriesRepository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
        mSharedPrefs = SharedPrefsUtil.getInstance();
    }

    @Override
    public void execute(
            IDataResponseListener<List<Category>> staticResponseListener,
            IDataResponseListener<List<Category>> dynamicResponseListener) {
        // Each call polls on its own scheduler, which its delivery shuts down, so one delivery
        // does not stop another caller.
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // The first tick runs at once, with delay 0, and later ticks follow every 50 ms; a tick
        // does nothing until isCategoriesLoaded is true. As with any ScheduledExecutorService, an
        // exception thrown by a tick cancels all later ticks, and then neither listener is called.
        executor.scheduleAtFixedRate(
                () -> {
                    if (categoriesRepository.isCategoriesLoaded()) {
                        // The repository gets the initial instruments before either offer list is
                        // built, so both lists are built after it has them.
                        categoriesRepository.setInstruments(instrumentsRepository.getInitialInstruments());
                        List<Category> listStat = categoriesRepository.addOffersToStatic();
                        if (listStat != null && !listStat.isEmpty()) {
                            handler.post(() -> {
                                staticResponseListener.onDataLoaded(listStat);
                            });
                            // This save runs on the scheduler thread after the post is queued, so
                            // the listener may run before or after the save.
                            mSharedPrefs.setStaticCategories(listStat);
                        } else
                            handler.post(() -> staticResponseListener.onDataLoadFailed());
                        List<Category> listDyn = categoriesRepository.addOffersToDynamic();
                        if (listDyn != null && !listDyn.isEmpty()) {
                            handler.post(() -> {
                                dynamicResponseListener.onDataLoaded(listDyn);
                            });
                            mSharedPrefs.setDynamicCategories(listDyn);
                        } else
                            handler.post(() -> dynamicResponseListener.onDataLoadFailed());
                        // shutdown lets this tick finish but stops any further fixed-rate runs,
                        // which ends the polling.
                        executor.shutdown();
                    }
                }
                , 0
                , 50
                , TimeUnit.MILLISECONDS
        );

    }
}
