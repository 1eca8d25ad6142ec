/*
 * Declares sending an OptiMoveRequest body for an account and order id, with no result or
 * callback.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.model.local.OptiMoveRequest;

public interface IOptiMoveInteractor {

    void execute(String account, String orderId, OptiMoveRequest body);
}
