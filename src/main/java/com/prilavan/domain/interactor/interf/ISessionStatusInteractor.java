/*
 * Contract that reports connection status through the given IConnectionStatusListener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IConnectionStatusListener;

public interface ISessionStatusInteractor {
    void execute(IConnectionStatusListener iConnectionStatusListener);
}
