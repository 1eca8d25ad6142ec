/*
 * Event holding an informational message text, which defaults to the empty string.
 */
package com.pridaria.api.interfaces.eventlogger;

public class InfoEvent extends BaseEvent {
  protected String message = "";

  public InfoEvent() {
  }

  public String getMessage() {
    return this.message;
  }
}
