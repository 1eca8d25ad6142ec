/*
 * Reads all stored offers from the local database on the injected thread pool and posts them to
 * the listener through the Handler. If the read throws DbException, onDataLoadFailed is posted
 * instead.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.db.DbException;
import com.prilavan.db.DbHelper;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IGetDbOffersInteractor;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class GetDbOffersInteractor implements IGetDbOffersInteractor {

    private DbHelper mDbHelper;
    private ThreadPoolExecutor mThreadPoolExecutor;
    private Handler mHandler;

    @Inject
    public GetDbOffersInteractor(DbHelper dbHelper, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        mDbHelper = dbHelper;
        mThreadPoolExecutor = threadPoolExecutor;
        mHandler = handler;
    }

    @Override
    public void execute(IDataResponseListener<List<SimpleOfferEntity>> dataResponseListener) {
        mThreadPoolExecutor.submit(() -> {
            try {
                // There is no null or empty check here, unlike the cached-offers loader: whatever
                // getOffers returns, even an empty list, goes to onDataLoaded.
                List<SimpleOfferEntity> offerEntities = mDbHelper.getOffers();
                mHandler.post(() -> dataResponseListener.onDataLoaded(offerEntities));
            } catch (DbException e) {
                e.printStackTrace();
                // The stack trace is only printed, so the listener's failure callback receives no
                // details of the error.
                mHandler.post(dataResponseListener::onDataLoadFailed);
            }
        });
    }
}
