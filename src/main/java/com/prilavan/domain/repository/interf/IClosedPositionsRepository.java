/*
 * Declares closed position access on top of the shared trade repository base. It adds a
 * per-account list that can throw TableNotReadyException.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.model.remote.ClosePositionModel;

import java.util.List;

public interface IClosedPositionsRepository extends IBaseTradeRepository<ClosePositionModel> {

    List<ClosePositionModel> getClosedPositions(String accountId) throws TableNotReadyException;
}
