/*
 * Minimal error contract exposing only a message text, used as the error type of connection and
 * load states.
 */
package com.pridaria.api.interfaces.errors;

public interface IFXConnectLiteError {
  String getMessage();
}
