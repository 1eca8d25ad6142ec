/*
 * Declares a one-shot action keyed by an instrument string, with no result or callback.
 */
package com.prilavan.domain.interactor.interf;

public interface IChangeOfferInteractor {

    void execute(String instrument);
}
