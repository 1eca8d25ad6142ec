/*
 * Declares fetching a TopicsResponse for a token through a data response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.remote.TopicsResponse;

public interface IGetTopicsInteractor {

    void execute(String token, IDataResponseListener<TopicsResponse> listener);
}
