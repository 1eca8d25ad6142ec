/*
 * Declares registering with DemoRegisterParams; the DemoRegisterResponse comes back through a data
 * listener rather than a return value.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.DemoRegisterParams;
import com.prilavan.model.remote.DemoRegisterResponse;

public interface IDemoRegisterInteractor {

    void execute(DemoRegisterParams params, IDataResponseListener<DemoRegisterResponse> responseListener);

}
