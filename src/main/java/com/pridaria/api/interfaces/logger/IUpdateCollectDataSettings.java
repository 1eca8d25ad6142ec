/*
 * Writable form of the collect-data flags, adding a setter for each of the two switches.
 */
package com.pridaria.api.interfaces.logger;

public interface IUpdateCollectDataSettings extends ICollectDataSettings {
  void setSendErrorsEnabled(boolean enabled);

  void setSendMetricsEnabled(boolean enabled);
}
