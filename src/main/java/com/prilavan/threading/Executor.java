/*
 * Contract for running a BaseInteractor; scheduling is left to the implementation.
 */
package com.prilavan.threading;

import com.prilavan.domain.interactor.base.BaseInteractor;

public interface Executor {
    void execute(final BaseInteractor interactor);
}
