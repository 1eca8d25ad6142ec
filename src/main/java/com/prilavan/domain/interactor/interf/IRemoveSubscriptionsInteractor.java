/*
 * Contract with one argument-free execute call that reports no result.
 */
package com.prilavan.domain.interactor.interf;

public interface IRemoveSubscriptionsInteractor {
    void execute();
}
