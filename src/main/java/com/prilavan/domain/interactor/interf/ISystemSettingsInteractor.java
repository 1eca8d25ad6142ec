/*
 * Contract that takes no input and delivers SystemSettings to an IValueResponseListener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.model.local.SystemSettings;

public interface ISystemSettingsInteractor {
    void execute(IValueResponseListener<SystemSettings> iValueResponseListener);
}
