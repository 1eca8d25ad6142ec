/*
 * Callback that is handed the IConnectionStatus when a connection's status changes.
 */
package com.pridaria.api.interfaces.connection;

public interface IConnectionStatusChangeListener {
  void onConnectionStatusChange(IConnectionStatus status);
}
