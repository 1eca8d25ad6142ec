/*
 * Loads the closed positions of one account on the shared thread pool, then subscribes an update
 * listener to later changes in the repository. Loaded data and failures reach the response
 * listener through the injected Handler. The update listener is handed to the repository as it is.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.interf.IClosedPosInteractor;
import com.prilavan.domain.repository.interf.IClosedPositionsRepository;
import com.prilavan.model.remote.ClosePositionModel;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class ClosedPosInteractor implements IClosedPosInteractor {

    private final IClosedPositionsRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    ClosedPosInteractor(IClosedPositionsRepository repository,
                               ThreadPoolExecutor threadPoolExecutor,
                               Handler handler) {

        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(String accountId, IDataResponseListener<List<ClosePositionModel>> dataResponseListener,
                        IDataUpdateListener<ClosePositionModel> dataUpdateListener) {
        threadPoolExecutor.submit(() -> {
            try {
                // A null response listener skips the initial load entirely, but the subscription
                // below still runs. For example, execute(id, null, updates) only registers
                // updates.
                if (dataResponseListener != null) {
                    List<ClosePositionModel> ordersList = repository.getClosedPositions(accountId);
                    handler.post(() -> dataResponseListener.onDataLoaded(ordersList));
                }
                // Runs only if getClosedPositions did not throw, because a TableNotReadyException
                // there jumps straight to the catch block.
                repository.getUpdates(dataUpdateListener);
            } catch (TableNotReadyException e) {
                // A failure from either repository call is reported as onDataLoadFailed, but only
                // when there is a response listener. With a null listener the failure goes
                // unreported.
                if (dataResponseListener != null) {
                    handler.post(dataResponseListener::onDataLoadFailed);
                }
            }
        });
    }
}
