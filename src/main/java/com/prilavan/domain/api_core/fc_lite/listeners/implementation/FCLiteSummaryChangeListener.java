/*
 * Relays position-summary events, identified by instrument name, to an IDataUpdateListener of
 * String. Add, change and delete each post the instrument unchanged to the injected Handler, so
 * the listener runs on that handler's thread. Refresh events produce no callback.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.implementation;

import android.os.Handler;

import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryChangeListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.Summary;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

public class FCLiteSummaryChangeListener implements IPositionsSummaryChangeListener {

    private final IDataUpdateListener<String> listener;
    private final IMapper<String, Summary> mapper;
    private final Handler handler;

    @AssistedInject
    public FCLiteSummaryChangeListener(
            Handler handler,
            IMapper<String, Summary> mapper,
            @Assisted("listener") IDataUpdateListener<String> listener) {
        this.listener = listener;
        this.mapper = mapper;
        this.handler = handler;
    }

    /**
     * No conversion happens: the listener receives exactly the instrument string this method was
     * called with.
     */
    @Override
    public void onChange(String instrument) {
        handler.post(() -> listener.onDataChanged(instrument));
    }

    @Override
    public void onAdd(String instrument) {
        handler.post(() -> listener.onDataAdded(instrument));
    }

    @Override
    public void onDelete(String instrument) {
        handler.post(() -> listener.onDataRemoved(instrument));
    }

    @Override
    public void onRefresh() {

    }
}
