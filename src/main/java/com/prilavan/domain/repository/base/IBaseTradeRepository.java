package com.prilavan.domain.repository.base;

import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.remote.BaseTrade;

/**
 * Registers a listener that receives updates for trades of type T, and removes it again.
 */
public interface IBaseTradeRepository<T extends BaseTrade> {
    void getUpdates(IDataUpdateListener<T> dataUpdateListener);

    void removeUpdates(IDataUpdateListener<T> dataUpdateListener);
}
