/*
 * Computes a commission for a CommissionRequest away from the caller's thread. execute queues
 * getComm on the shared pool. getComm asks the repository and posts the result or a failure
 * through handler to the listener.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.repository.interf.ICommissionsRepository;
import com.prilavan.model.local.CommissionRequest;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class CalcCommissionInteractor implements ICalcCommissionInteractor {

    private final ICommissionsRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    CalcCommissionInteractor(ICommissionsRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(final CommissionRequest commissionRequest, final IDataResponseListener<Double> dataResponseListener) {
        threadPoolExecutor.submit(() -> getComm(commissionRequest, dataResponseListener));
    }

    /**
     * Runs on a pool thread. TableNotReadyException becomes onDataLoadFailed. Any other exception
     * from the repository is held by the Future that submit returns and reaches no listener.
     */
    private void getComm(CommissionRequest commissionRequest, IDataResponseListener<Double> dataResponseListener) {
        try {
            final double comission = repository.getCommission(commissionRequest);
            // The primitive double is autoboxed to Double for the listener.
            handler.post(() -> dataResponseListener.onDataLoaded(comission));
        } catch (TableNotReadyException e) {
            handler.post(dataResponseListener::onDataLoadFailed);
        }
    }
}
