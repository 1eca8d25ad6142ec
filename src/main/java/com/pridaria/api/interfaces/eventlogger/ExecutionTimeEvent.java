/*
 * Event recording how long a named operation took, normally built through create, which fills in
 * the name, date and integer duration.
 */
package com.pridaria.api.interfaces.eventlogger;

import java.util.Date;

public class ExecutionTimeEvent extends BaseEvent {
  /**
   * The unit is not fixed here. The value stays 0 when only the no-argument constructor is used.
   */
  protected int duration = 0;

  public ExecutionTimeEvent() {
  }

  public int getDuration() {
    return this.duration;
  }

  public static ExecutionTimeEvent create(String eventName, Date eventDate, int duration) {
    ExecutionTimeEvent eventt = new ExecutionTimeEvent();
    eventt.duration = duration;
    eventt.name = eventName;
    eventt.eventDate = eventDate;
    return eventt;
  }
}
