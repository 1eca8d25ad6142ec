/*
 * Generic contract in which the caller supplies both the trade repository and the update listener,
 * and both are typed to the same BaseTrade subtype M.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.model.remote.BaseTrade;

public interface ISingleUpdateInteractor<M extends BaseTrade> {
    void execute(IBaseTradeRepository<M> baseTradeRepository,
                 IDataUpdateListener<M> iDataUpdateListener);
}
