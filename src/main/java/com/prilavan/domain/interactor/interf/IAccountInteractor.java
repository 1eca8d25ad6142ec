/*
 * Declares account access: execute delivers a list of AccountModel through a data listener,
 * getUpdates takes one account id with separate value and profile-change listeners, and refresh
 * and stop take no arguments.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IProfileChangeListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.model.remote.AccountModel;

import java.util.List;

public interface IAccountInteractor {

    void execute(IDataResponseListener<List<AccountModel>> responseListener);
    void getUpdates(String accId, IValueUpdateListener<AccountModel> valueUpdateListener,
                    IProfileChangeListener profileChangeListener);
    void refresh();
    void stop();
}
