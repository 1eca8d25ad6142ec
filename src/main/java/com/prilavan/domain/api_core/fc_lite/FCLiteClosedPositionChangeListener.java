/*
 * Forwards closed-position events from the trading API to an app-level update listener. The
 * incoming ClosedPositionInfo is mapped to a ClosePositionModel directly on the calling thread,
 * with no extra lookup. Only the listener call is posted to the Handler, so the listener runs on
 * that handler's thread. Changes and additions are forwarded, and refresh events are dropped.
 */
package com.prilavan.domain.api_core.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.closedpositions.ClosedPositionInfo;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionChangeListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.ClosePositionModel;

public class FCLiteClosedPositionChangeListener implements IClosedPositionChangeListener {

    private final IDataUpdateListener<ClosePositionModel> listener;
    private final IMapper<ClosedPositionInfo, ClosePositionModel> mapper;
    private final Handler handler;

    public FCLiteClosedPositionChangeListener(IDataUpdateListener<ClosePositionModel> listener,
                                              Handler handler, IMapper<ClosedPositionInfo, ClosePositionModel> mapper) {
        this.listener = listener;
        this.mapper = mapper;
        this.handler = handler;
    }

    @Override
    public void onChange(ClosedPositionInfo closedPositionInfo) {
        // The model is built once before posting, so the posted task only delivers it and does no
        // mapping work on the handler's thread.
        ClosePositionModel closePositionModel = mapper.map(closedPositionInfo);
        handler.post(() -> listener.onDataChanged(closePositionModel));
    }

    @Override
    public void onAdd(ClosedPositionInfo closedPositionInfo) {
        ClosePositionModel closePositionModel = mapper.map(closedPositionInfo);
        handler.post(() -> listener.onDataAdded(closePositionModel));
    }

    /**
     * A refresh triggers no listener call.
     */
    @Override
    public void onRefresh() {
    }
}
