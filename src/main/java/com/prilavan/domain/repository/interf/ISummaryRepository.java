/*
 * Summary repository on top of the base trade repository: the positions summary manager of an
 * account arrives through a listener, a list of summaries is read from such a manager, and one
 * summary can be looked up by instrument.
 */
package com.prilavan.domain.repository.interf;

import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.model.remote.Summary;

import java.util.List;

public interface ISummaryRepository extends IBaseTradeRepository<Summary> {

    void loadSummaryManager(String accountId, IDataResponseListener<IPositionsSummaryManager> managerListener);

    List<Summary> getSummaryList(IPositionsSummaryManager summaryManager);

    Summary getSummary(String instrument);
}
