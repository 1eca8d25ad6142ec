/*
 * Supplies commission figures and a repeating update signal from the trading API reached through
 * the helper. getCommission looks up the offer and the account by the ids in the request. It asks
 * the commissions manager for both the open and the close commission with the same amount, side
 * and rate, then picks one or sums them by commission type. subscribeCommUpdates runs a repeating
 * task on the repository's own single-thread scheduler. That task only posts a null update through
 * the handler, so the callback runs on the handler's thread, not on the scheduler's.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.interfaces.tradingdata.accountcommissions.IAccountCommissionsManager;
import com.prilavan.domain.callback.ISingleUpdateListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.repository.interf.ICommissionsRepository;
import com.prilavan.model.local.CommissionRequest;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class FCLiteCommissionsRepository implements ICommissionsRepository {

    private final Handler handler;
    private final IForexConnectLiteHelper forexConnectLiteHelper;
    /**
     * Created per instance in the constructor; its single thread runs every scheduled tick in
     * turn.
     */
    private final ScheduledExecutorService scheduledExecutorService;
    /**
     * Handle to the current repeating task, kept so the next subscription can cancel it.
     */
    private ScheduledFuture<?> commUpdatesFuture;

    @Inject
    public FCLiteCommissionsRepository(Handler handler, IForexConnectLiteHelper helper) {
        this.handler = handler;
        forexConnectLiteHelper = helper;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void subscribeCommUpdates(ISingleUpdateListener<Void> callback) {
        Runnable task = () -> handler.post(() -> callback.onItemUpdated(null));
        // Fires at once, then every 4000 ms. Each call replaces the earlier schedule.
        if (commUpdatesFuture != null) {
            // Passing false lets a tick that is already running finish while stopping later ones,
            // so only the newest callback keeps receiving updates.
            commUpdatesFuture.cancel(false);
        }
        commUpdatesFuture = scheduledExecutorService.scheduleAtFixedRate(task, 0, 1000*4, TimeUnit.MILLISECONDS);
    }

    @Override
    public double getCommission(CommissionRequest commissionRequest) throws TableNotReadyException {
        IAccountCommissionsManager commissionsManager = forexConnectLiteHelper.getAccountCommissionsManager();
        Offer offer = forexConnectLiteHelper.getOffersManager().getOfferById(commissionRequest.getOfferId());
        Account account = forexConnectLiteHelper.getAccountsManager().getAccountById(commissionRequest.getAccountId());

        // Both commissions are computed on every call, whatever the type, so a failure in either
        // call surfaces for any request.
        double openCommission = commissionsManager
                .getOpenCommission(offer, account, commissionRequest.getAmount(), commissionRequest.getBuySell(), commissionRequest.getRate());
        double closeCommission = commissionsManager
                .getCloseCommission(offer, account, commissionRequest.getAmount(), commissionRequest.getBuySell(), commissionRequest.getRate());
        switch (commissionRequest.getCommissionType()) {
            case CLOSE:
                return closeCommission;
            case OPEN:
                return openCommission;
            default:
                // Any type other than CLOSE or OPEN gets the total; for example, an open
                // commission of 1.5 and a close commission of 2.0 return 3.5.
                return openCommission + closeCommission;
        }
    }
}
