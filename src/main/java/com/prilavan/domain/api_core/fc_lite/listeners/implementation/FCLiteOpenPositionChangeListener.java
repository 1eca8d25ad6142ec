/*
 * Relays open-position events from the trading API to an app-level IDataUpdateListener of
 * OpenPositionModel. Added and changed positions are converted with the injected mapper on the
 * thread that delivers the event, and they are dropped when the mapper returns null. Deleted
 * positions are reported by id only. Each notification is posted to the injected Handler, so the
 * listener runs on that handler's thread rather than on the delivering thread.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.implementation;

import android.os.Handler;

import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionChangeListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OpenPositionModel;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

public class FCLiteOpenPositionChangeListener implements IOpenPositionChangeListener {

    private final IMapper<OpenPositionInfo, OpenPositionModel> mapper;
    private final Handler handler;
    private final IDataUpdateListener<OpenPositionModel> listener;

    /**
     * The mapper and Handler come from the dependency graph. Only the listener is supplied by the
     * caller when the instance is created, through the matching factory's get.
     */
    @AssistedInject
    public FCLiteOpenPositionChangeListener(
            IMapper<OpenPositionInfo, OpenPositionModel> mapper,
            Handler handler,
            @Assisted("listener") IDataUpdateListener<OpenPositionModel> listener) {
        this.mapper = mapper;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onChange(OpenPositionInfo openPositionInfo) {
        OpenPositionModel openPositionModel = mapper.map(openPositionInfo);
        // A null result from the mapper means the change is silently skipped, and the listener is
        // never told about it.
        if (openPositionModel == null) return;
        handler.post(() -> listener.onDataChanged(openPositionModel));
    }

    @Override
    public void onAdd(OpenPositionInfo openPositionInfo) {
        OpenPositionModel openPositionModel = mapper.map(openPositionInfo);
        if (openPositionModel == null) return;
        handler.post(() -> listener.onDataAdded(openPositionModel));
    }

    @Override
    public void onDelete(OpenPositionInfo openPositionInfo) {
        // The mapper is not used here: the removal model carries only the position id, so a
        // deletion is reported without consulting the mapper at all.
        OpenPositionModel openPositionModel = new OpenPositionModel(openPositionInfo.getId());
        handler.post(() -> listener.onDataRemoved(openPositionModel));

    }

    /**
     * Refresh events produce no callback; only add, change and delete reach the listener.
     */
    @Override
    public void onRefresh() {

    }
}
