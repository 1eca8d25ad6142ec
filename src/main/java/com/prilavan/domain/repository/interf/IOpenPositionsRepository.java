/*
 * Declares open position access on top of the trade base: per-account lists, a has-trade check, a
 * count per offer id, and one update listener that is set and removed.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.model.remote.OpenPositionModel;

import java.util.List;

public interface IOpenPositionsRepository extends IBaseTradeRepository<OpenPositionModel> {

    boolean hasTrade(String offerId);

    int getCount(String offerId);

    void setUpdateListener(IDataUpdateListener<OpenPositionModel> dataUpdateListener);

    void removeUpdateListener();

    List<OpenPositionModel> getOpenPositions(String accountId);
}
