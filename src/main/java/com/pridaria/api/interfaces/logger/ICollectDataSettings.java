/*
 * Read-only flags saying whether errors and metrics may be sent.
 */
package com.pridaria.api.interfaces.logger;

public interface ICollectDataSettings {
  boolean isSendErrorsEnabled();

  boolean isSendMetricsEnabled();
}
