/*
 * Receives each parsed JSON node that JsonSocketCommunicator passes on.
 */
package com.pridaria.api.transport.dxfeed;

import com.pridaria.api.luaxstdlib.jsonNode;

public interface ISocketReceiveJsonListener {

    void onReceive(jsonNode receivedJson);

}
