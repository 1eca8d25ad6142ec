/*
 * Exposes closed positions from the closed-positions manager, which it obtains through the helper,
 * in two ways: a one-off snapshot filtered by account, and a live change subscription.
 * getClosedPositions keeps the snapshot entries whose account id equals the requested one and maps
 * each with the ClosedPosition mapper. getUpdates wraps the caller's listener in an
 * FCLiteClosedPositionChangeListener built with the handler and the info mapper. At most one such
 * subscription is held at a time, in changeListener, paired with the listener it serves in
 * updateListener. Both subscription methods are synchronized on the repository, so replacing and
 * removing that pair cannot interleave.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.entity.closedpositions.ClosedPositionInfo;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionChangeListener;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionsManager;
import com.prilavan.domain.api_core.fc_lite.FCLiteClosedPositionChangeListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.repository.interf.IClosedPositionsRepository;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.ClosePositionModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FCLiteClosePositionRepository implements IClosedPositionsRepository {

    private final Handler handler;
    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final IMapper<ClosedPosition, ClosePositionModel> mapper;
    private final IMapper<ClosedPositionInfo, ClosePositionModel> infoMapper;
    /**
     * Non-null exactly while a subscription is registered with the manager; it is set and cleared
     * together with updateListener.
     */
    private IClosedPositionChangeListener changeListener;
    /**
     * Kept so removeUpdates can tell whether the caller still owns the current subscription.
     */
    private IDataUpdateListener<ClosePositionModel> updateListener;

    @Inject
    public FCLiteClosePositionRepository(IForexConnectLiteHelper forexConnectLiteHelper,
                                         Handler handler,
                                         IMapper<ClosedPosition, ClosePositionModel> mapper,
                                         IMapper<ClosedPositionInfo, ClosePositionModel> infoMapper) {
        this.handler = handler;
        this.mapper = mapper;
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.infoMapper = infoMapper;
    }

    @Override
    public synchronized void getUpdates(IDataUpdateListener<ClosePositionModel> dataUpdateListener) {
        IClosedPositionsManager closedPositionsManager =
                forexConnectLiteHelper.getClosedPositionsManager();

        // Drops the earlier subscription first, so a second call replaces the listener on the
        // manager rather than adding another one.
        if(changeListener != null) {
            closedPositionsManager.unsubscribeClosedPositionChange(changeListener);
        }

        changeListener = new FCLiteClosedPositionChangeListener(dataUpdateListener, handler, infoMapper);
        updateListener = dataUpdateListener;
        closedPositionsManager.subscribeClosedPositionChange(changeListener);
    }

    @Override
    public synchronized void removeUpdates(IDataUpdateListener<ClosePositionModel> dataUpdateListener) {
        // Unsubscribes only while the subscription is still this listener's, not one that replaced it.
        if (changeListener != null && updateListener == dataUpdateListener) {
            forexConnectLiteHelper.getClosedPositionsManager().unsubscribeClosedPositionChange(changeListener);
            changeListener = null;
            updateListener = null;
        }
    }

    @Override
    public List<ClosePositionModel> getClosedPositions(String accountID) throws TableNotReadyException {
        IClosedPositionsManager closedPositionsManager = forexConnectLiteHelper.getClosedPositionsManager();

        List<ClosePositionModel> mappedPositions = new ArrayList<>();
        // Scans the whole snapshot on each call, so an empty snapshot or an account with no
        // positions gives an empty list, never null.
        for (ClosedPosition closedPosition : closedPositionsManager.getClosedPositionsSnapshot()) {
            if(closedPosition.getAccountId().equals(accountID)){
                mappedPositions.add(mapper.map(closedPosition));
            }
        }
        return mappedPositions;
    }
}
