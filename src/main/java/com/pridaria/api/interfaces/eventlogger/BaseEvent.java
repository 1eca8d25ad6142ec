/*
 * Common base for logged events, holding a name that defaults to the empty string and a date.
 */
package com.pridaria.api.interfaces.eventlogger;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class BaseEvent {
  protected String name = "";
  protected Date eventDate;

  public BaseEvent() {
    // The default date is whatever stdlib.mkdate builds from 1900, 1, 1. The subclasses' create
    // factories replace it with the caller's date.
    this.eventDate = stdlib.mkdate(1900, 1, 1);
  }

  public String getName() {
    return this.name;
  }

  public Date getDateTime() {
    return this.eventDate;
  }
}
