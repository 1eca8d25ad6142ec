/*
 * Settings used when connecting: client identification, reconnect attempt count and spacing, a
 * login timeout, and a resilience policy.
 */
package com.pridaria.api.interfaces.connectionparameters;

import com.pridaria.api.entity.resilience.IResilience;

public interface IConnectionParameters {
  String getApplicationName();

  String getAgent();

  int getReconnectionsNumber();

  int getReconnectionDelayInSeconds();

  int getLoginTimeoutInSeconds();

  IResilience getResilience();
}
