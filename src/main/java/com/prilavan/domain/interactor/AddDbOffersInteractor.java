/*
 * Writes a list of offer entities to the local database on the injected thread pool, with no
 * callback to the caller.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.db.DbException;
import com.prilavan.db.DbHelper;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.interactor.interf.IAddDbOffersInteractor;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class AddDbOffersInteractor implements IAddDbOffersInteractor {

    private DbHelper mDbHelper;
    private ThreadPoolExecutor mThreadPoolExecutor;
    private Handler mHandler;

    @Inject
    public AddDbOffersInteractor(DbHelper dbHelper, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        mDbHelper = dbHelper;
        mThreadPoolExecutor = threadPoolExecutor;
        mHandler = handler;
    }

    @Override
    public void execute(List<SimpleOfferEntity> offers) {
        // Returns before the insert runs, so the offers list is read later on a pool thread and
        // the caller should not change it in the meantime.
        mThreadPoolExecutor.submit(() -> {
            try {
                mDbHelper.insertOffers(offers);
            } catch (DbException e) {
                // A DbException is only printed, so callers get no signal of success or failure.
                e.printStackTrace();
            }
        });
    }
}
