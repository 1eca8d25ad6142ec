/*
 * Declares a single no-argument, no-result load action.
 */
package com.prilavan.domain.interactor.interf;

public interface ILoadInstrumentsInteractor {

    void execute();
}
