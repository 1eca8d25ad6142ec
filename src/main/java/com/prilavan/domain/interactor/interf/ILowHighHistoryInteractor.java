/*
 * Declares loading HistoricData for an OfferEntity and period, delivered as a list through a data
 * listener; unlike IHistoricDataInteractor it has no cancel.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.remote.HistoricData;

import java.util.List;

public interface ILowHighHistoryInteractor {

    void execute(OfferEntity offerEntity, int period, IDataResponseListener<List<HistoricData>> responseListener);

}
