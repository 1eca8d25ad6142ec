/*
 * Contract with a single stop call that takes no arguments and returns no result.
 */
package com.prilavan.domain.interactor.interf;

public interface IStopAllActiveIndicatorsInteractor {
    void stop();
}
