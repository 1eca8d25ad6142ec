package com.prilavan.ui.api_helpers.interf;

import com.prilavan.domain.callback.ISingleUpdateListener;
import com.prilavan.domain.callback.sessionStatusCode.ISessionStatusCode;

/**
 * Sets up a single listener for session status updates and subscribes or unsubscribes it.
 * */
public interface ISessionStatusUpdateHelper {
     void setStatusUpdateHelper(ISingleUpdateListener<ISessionStatusCode> updateHelper);
     /**
      * The listener is supplied only through setStatusUpdateHelper. Subscribe and unsubscribe take
      * no arguments.
      */
     void subscribeSessionStatus();
     void unsubscribeSessionStatus();
}
