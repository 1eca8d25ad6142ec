/*
 * Computes a commission for one offer, amount, side and commission type and keeps it current: run
 * fetches the value once, then subscribes to the commission provider so each update request
 * fetches it again. Each fetch posts either the value or a failure to the response listener on the
 * main thread, a failure meaning the repository threw TableNotReadyException. One run can
 * therefore produce many onDataLoaded calls.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.CommissionsRepository;
import com.velvotra.O2GCommissionProviderStatusListener;
import com.velvotra.O2GCommissionStatusCode;

public class CalcCommissionInteractor extends BaseInteractor {
    private CommissionsRepository mCommissionsRepository;
    private DataResponseListener<Double> mDataResponseListener;
    private String mOfferId;
    private int mAmount;
    private CommissionsRepository.CommissionType mCommissionType;
    private String mBuySell;

    public CalcCommissionInteractor(CommissionsRepository commissionsRepository,
                                    String offerId, int amount, String buySell,
                                    CommissionsRepository.CommissionType commissionType,
                                    DataResponseListener<Double> dataResponseListener) {
        mDataResponseListener = dataResponseListener;
        mCommissionsRepository = commissionsRepository;
        mOfferId = offerId;
        mAmount = amount;
        mBuySell = buySell;
        mCommissionType = commissionType;
    }

    @Override
    public void run() {
        getComm();
        // Subscribed after the first fetch, so the initial value is posted before any
        // update-driven one.
        mCommissionsRepository.subscribeCommUpdates(new O2GCommissionProviderStatusListener() {
            @Override
            public void onNeedUpdateCommissions() {
                getComm();
            }

            @Override
            public void onChangeCommissionProviderStatus(O2GCommissionStatusCode o2GCommissionStatusCode) {

            }
        });
    }

    private void getComm(){
        try {
            // Final so the posted Runnable can capture it; a TableNotReadyException skips this
            // post and posts onDataLoadFailed instead.
            final double comm = mCommissionsRepository.getCommission(mOfferId, mCommissionType, mAmount, mBuySell);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mDataResponseListener.onDataLoaded(comm);
                }
            });
        } catch (TableNotReadyException e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mDataResponseListener.onDataLoadFailed();
                }
            });
        }
    }
}
