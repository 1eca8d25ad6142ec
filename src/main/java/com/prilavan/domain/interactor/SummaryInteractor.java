/*
 * Loads the summary rows of one account, posts them through mMainThread to the response listener,
 * and then registers the update listener for further changes. A TableNotReadyException from the
 * load posts onDataLoadFailed and skips the update registration, so a failed load leaves no
 * subscription behind.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.SummaryRepository;
import com.prilavan.model.remote.Summary;

import java.util.List;

public class SummaryInteractor extends BaseInteractor<Summary> {

    /**
     * Taken from the shared repository when the interactor is constructed.
     */
    private SummaryRepository mRepository = SummaryRepository.getInstance();
    private DataUpdateListener<Summary> mUpdateListener;
    private String mAccountId;
    private DataResponseListener<List<Summary>> mResponseListener;

    public SummaryInteractor(String accountId, DataResponseListener<List<Summary>> responseListener,
                             DataUpdateListener<Summary> updateListener) {

        mResponseListener = responseListener;
        mUpdateListener = updateListener;
        mAccountId = accountId;
    }

    @Override
    public void run() {

        try {
            // Final so that the posted Runnable can capture the list.
            final List<Summary> summaryList = mRepository.getSummary(mAccountId);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoaded(summaryList);
                }
            });
            mRepository.getUpdates(mUpdateListener);
        } catch (TableNotReadyException e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoadFailed();
                }
            });
        }
    }
}
