/*
 * Logging contract with five severity levels, from fatal down to debug, each taking a plain
 * message.
 */
package com.pridaria.api.interfaces.logger;

public interface ILogger {
  void error(String message);

  void fatal(String message);

  void warning(String message);

  void info(String message);

  void debug(String message);
}
