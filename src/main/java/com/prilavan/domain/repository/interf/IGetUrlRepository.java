/*
 * Declares an asynchronous URL lookup for a button type. The string result goes to a response
 * listener.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.ButtonType;

public interface IGetUrlRepository {

    void getUrl(ButtonType buttonType, IDataResponseListener<String> responseListener);
}
