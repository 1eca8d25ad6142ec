/*
 * Turns the open positions manager's data into OpenPositionModel objects and passes position
 * events on to listeners. There are two subscription paths. getUpdates and removeUpdates keep a
 * map from each caller's listener to a change listener built by the factory. setUpdateListener
 * instead subscribes the repository itself, and onAdd, onChange and onDelete forward to one stored
 * listener through the injected Handler. getOpenPositions filters the manager's snapshot by
 * account, maps it and caches the result, and hasTrade reads only that cached list.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.pridaria.api.entity.openpositions.RawOpenPosition;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionChangeListener;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManager;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOpenPositionChangeListenerFactory;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.IOpenPositionsRepository;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OpenPositionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OpenPositionsLiteRepository implements IOpenPositionsRepository, IOpenPositionChangeListener {

    private static final String TAG = "OpenPositionsLiteRepository";

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final IMapper<OpenPosition, OpenPositionModel> openPositionMapper;
    private final IFCLiteOpenPositionChangeListenerFactory positionChangeListenerFactory;
    private final Handler handler;

    /**
     * Single target for events this object receives itself. While it is null, posted events are
     * dropped when they run.
     */
    private IDataUpdateListener<OpenPositionModel> updateListener;
    /**
     * Keyed by the caller's listener so removeUpdates can find the exact object that was
     * subscribed to the manager.
     */
    private final Map<IDataUpdateListener<OpenPositionModel>, IOpenPositionChangeListener> changeListeners = new HashMap<>();

    /**
     * Holds the result of the last getOpenPositions call. It stays empty until that method runs,
     * so hasTrade returns false before then.
     */
    private List<OpenPositionModel> openPositionModelList = new ArrayList<>();

    @Inject
    public OpenPositionsLiteRepository(IForexConnectLiteHelper forexConnectLiteHelper, IMapper<OpenPosition, OpenPositionModel> openPositionMapper, IFCLiteOpenPositionChangeListenerFactory positionChangeListenerFactory, Handler handler) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.openPositionMapper = openPositionMapper;
        this.positionChangeListenerFactory = positionChangeListenerFactory;
        this.handler = handler;
    }

    @Override
    public synchronized void getUpdates(IDataUpdateListener<OpenPositionModel> listener) {
        // Each call subscribes a new listener made by the factory. removeUpdates unsubscribes it.
        IOpenPositionChangeListener changeListener = positionChangeListenerFactory.create(listener);
        // The map update and the subscription happen under the same instance lock that
        // removeUpdates takes, so a removal cannot run between them.
        changeListeners.put(listener, changeListener);
        forexConnectLiteHelper.getOpenPositionManager().subscribeOpenPositionChange(changeListener);
    }

    @Override
    public synchronized void removeUpdates(IDataUpdateListener<OpenPositionModel> listener) {
        // remove returns null for a listener that was never registered or was already removed. In
        // that case nothing is unsubscribed.
        IOpenPositionChangeListener changeListener = changeListeners.remove(listener);
        if (changeListener != null) {
            forexConnectLiteHelper.getOpenPositionManager().unsubscribeOpenPositionChange(changeListener);
        }
    }

    @Override
    public List<OpenPositionModel> getOpenPositions(String accountId) {
        final IOpenPositionsManager openPositionsManager = forexConnectLiteHelper.getOpenPositionManager();
        // Reads a snapshot array, so positions added during the loop show up only on the next
        // call.
        final OpenPosition[] openPositions = openPositionsManager.getOpenPositionsSnapshot();
        final List<OpenPositionModel> list = new ArrayList<>();
        for (OpenPosition openPosition : openPositions) {
            if (openPosition.getAccountId().equals(accountId)) {
                final OpenPositionModel positionModel = openPositionMapper.map(openPosition);
                // Positions that the mapper turns into null are skipped. For example, three
                // positions for account A with one mapped to null give a list of two.
                if (positionModel != null) {
                    list.add(positionModel);
                }
            }
        }
        // The field is replaced as a whole rather than filled in place. hasTrade therefore sees
        // one complete list for the last requested account.
        openPositionModelList = list;
        return list;
    }

    @Override
    public boolean hasTrade(String instrument) {
        // Linear scan of the cached list by instrument. The manager is not consulted here.
        for (OpenPositionModel model : openPositionModelList) {
            if (model.getInstrument().equals(instrument)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount(String offerId) {
        final IOpenPositionsManager openPositionsManager = forexConnectLiteHelper.getOpenPositionManager();
        // Counts raw positions whose offer id equals offerId. Two raw positions on offer X and one
        // on offer Y give 2 for X. An empty snapshot gives 0.
        final RawOpenPosition[] openPositions = openPositionsManager.getRawOpenPositionsSnapshot();
        int count = 0;
        for (RawOpenPosition rawOpenPosition : openPositions) {
            if (rawOpenPosition.getOfferId().equals(offerId)) {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public void setUpdateListener(final IDataUpdateListener<OpenPositionModel> updateListener) {
        final IOpenPositionsManager openPositionsManager = forexConnectLiteHelper.getOpenPositionManager();
        // Subscribes only when no listener is stored yet. Replacing one listener with another
        // therefore keeps a single subscription instead of registering this object twice.
        if (this.updateListener == null) {
            openPositionsManager.subscribeOpenPositionChange(this);
        }
        this.updateListener = updateListener;
    }

    @Override
    public void removeUpdateListener() {
        final IOpenPositionsManager openPositionsManager = forexConnectLiteHelper.getOpenPositionManager();
        // Unsubscribes even if no listener was set. Clearing the field afterwards lets a later
        // setUpdateListener subscribe again.
        openPositionsManager.unsubscribeOpenPositionChange(this);
        this.updateListener = null;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onChange(final OpenPositionInfo openPositionInfo) {
        // Only the position id goes into the model. The full position is not mapped on this path.
        final OpenPositionModel model = new OpenPositionModel(openPositionInfo.getId());
        handler.post(() -> {
            // The field is read when the posted task runs, not when the event arrives. A listener
            // removed in between gets nothing, and one set in between receives the event.
            IDataUpdateListener<OpenPositionModel> updateListener = this.updateListener;
            if (updateListener != null) {
                updateListener.onDataChanged(model);
            }
        });
    }

    @Override
    public void onAdd(final OpenPositionInfo openPositionInfo) {
        // Same Handler hand-off as onChange, reported as an addition.
        final OpenPositionModel model = new OpenPositionModel(openPositionInfo.getId());
        handler.post(() -> {
            IDataUpdateListener<OpenPositionModel> updateListener = this.updateListener;
            if (updateListener != null) {
                updateListener.onDataAdded(model);
            }
        });
    }

    @Override
    public void onDelete(final OpenPositionInfo openPositionInfo) {
        // Same Handler hand-off as onChange, reported as a removal.
        final OpenPositionModel model = new OpenPositionModel(openPositionInfo.getId());
        handler.post(() -> {
            IDataUpdateListener<OpenPositionModel> updateListener = this.updateListener;
            if (updateListener != null) {
                updateListener.onDataRemoved(model);
            }
        });
    }
}
