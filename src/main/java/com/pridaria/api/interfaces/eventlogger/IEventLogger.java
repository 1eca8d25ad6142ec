/*
 * Sink for performance traces identified by name and traceId, which finish either normally or with
 * an error, and for direct submission of timing and error events.
 */
package com.pridaria.api.interfaces.eventlogger;

public interface IEventLogger {
  void performanceTraceStart(String name, String traceId);

  void performanceTraceFinish(String name, String traceId);

  void performanceTraceFinishWithError(String name, String traceId);

  void performance(ExecutionTimeEvent event);

  void error(ErrorEvent event);
}
