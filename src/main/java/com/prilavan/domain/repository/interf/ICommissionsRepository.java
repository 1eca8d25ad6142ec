/*
 * Declares commission access: a subscription whose listener carries no payload (typed Void), and
 * the commission for one request, which can throw TableNotReadyException.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.domain.callback.ISingleUpdateListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.model.local.CommissionRequest;

public interface ICommissionsRepository {

    void subscribeCommUpdates(ISingleUpdateListener<Void> listener);

    double getCommission(CommissionRequest request) throws TableNotReadyException;
}
