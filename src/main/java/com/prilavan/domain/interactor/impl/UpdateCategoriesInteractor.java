/*
 * Rebuilds the static and dynamic category lists from the currently subscribed instruments and
 * saves both to shared preferences. execute submits one task that skips the work when the
 * inherited running flag is already set. Otherwise it feeds the subscribed instruments to the
 * categories repository, asks it for the static and then the dynamic categories, and stores each
 * list. When a listener is given, completion is then posted through the Handler.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.IUpdateCategoriesInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.ICategoriesRepository;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;
import com.prilavan.model.local.Category;
import com.prilavan.util.SharedPrefsUtil;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class UpdateCategoriesInteractor extends ANewBaseInteractor implements IUpdateCategoriesInteractor {

    private final ICategoriesRepository categoriesRepository;
    private final IInstrumentsRepository instrumentRepository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final SharedPrefsUtil sharedPrefsUtil;
    private final Handler handler;

    /**
     * The parameter order differs from the field order, with the instruments repository first, so
     * callers must pass arguments in this order.
     */
    @Inject
    UpdateCategoriesInteractor(
            IInstrumentsRepository instrumentRepository,
            ICategoriesRepository categoriesRepository,
            ThreadPoolExecutor threadPoolExecutor,
            SharedPrefsUtil sharedPrefsUtil,
            Handler handler
    ) {
        this.categoriesRepository = categoriesRepository;
        this.instrumentRepository = instrumentRepository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.sharedPrefsUtil = sharedPrefsUtil;
        this.handler = handler;
    }

    @Override
    public void execute(ISimpleResponseListener responseListener) {
        threadPoolExecutor.submit(() -> {
            // This check happens on the pool thread. When the flag is set, the task returns before
            // the try block, so onFinished is not called and no completion is posted.
            if (mIsRunning) {
                return;
            }
            mIsRunning = true;
            try {
            List<InstrumentDescriptorEntity> subbedInstruments = instrumentRepository.getSubbedInstruments();
            // The subscribed instruments are handed to the categories repository before
            // updateStatic and updateDynamic run.
            categoriesRepository.setInstruments(subbedInstruments);
            List<Category> list = categoriesRepository.updateStatic();
            List<Category> list1 = categoriesRepository.updateDynamic();

            // Save categories
            sharedPrefsUtil.setStaticCategories(list);
            // Both lists are written before completion is posted, so a listener that reads
            // preferences sees the new values.
            sharedPrefsUtil.setDynamicCategories(list1);

            // A null listener is allowed, and the categories are still rebuilt and saved.
            if (responseListener != null) {
                handler.post(responseListener::onRequestCompleted);
            }

            } finally {
                // Reached even without a listener, and also when any step above throws.
                onFinished();
            }
        });
    }
}
