/*
 * Error event that carries a message text, normally built through create because the constructor
 * leaves every field at its default.
 */
package com.pridaria.api.interfaces.eventlogger;

import java.util.Date;

public class ErrorEvent extends BaseEvent {
  protected String errorMessage = "";

  public ErrorEvent() {
  }

  public String getErrorMessage() {
    return this.errorMessage;
  }

  /**
   * Stores the arguments as given, so a null name, date or message is kept instead of the
   * empty-string defaults.
   */
  public static ErrorEvent create(String eventName, Date eventDate, String errorMessage) {
    ErrorEvent eventt = new ErrorEvent();
    eventt.errorMessage = errorMessage;
    eventt.name = eventName;
    eventt.eventDate = eventDate;
    return eventt;
  }
}
