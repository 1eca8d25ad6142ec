/*
 * Snapshot of a connection's state: four state checks plus an error accessor paired with hasError.
 */
package com.pridaria.api.interfaces.connection;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;

public interface IConnectionStatus {
  boolean isConnected();

  boolean isDisconnected();

  boolean isConnecting();

  boolean isReconnecting();

  boolean hasError();

  IFXConnectLiteError getError();
}
