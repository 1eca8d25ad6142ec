/*
 * Connection-status listener from the trading API that also accepts the app's status listener,
 * login callback and logout callback through setters, so these can be attached after the object is
 * created.
 */
package com.prilavan.domain.api_core.fc_lite.interf;

import com.pridaria.api.interfaces.connection.IConnectionStatusChangeListener;
import com.prilavan.domain.callback.IConnectionStatusListener;
import com.prilavan.domain.callback.IFCLoginCallback;
import com.prilavan.domain.callback.ILogoutCallback;

public interface IConnectionChangeListener extends IConnectionStatusChangeListener {

    void setUpConnectionStatusListener(IConnectionStatusListener statusListener);
    void setUpLoginCallback(IFCLoginCallback fcLoginCallback);
    void setUpLogOutCallback(ILogoutCallback fcLogOutCallback);
}
