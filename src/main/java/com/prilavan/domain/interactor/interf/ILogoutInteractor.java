/*
 * Declares logging out, reporting completion through an ILogoutCallback.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.ILogoutCallback;

public interface ILogoutInteractor {

    void execute(ILogoutCallback callback);
}
