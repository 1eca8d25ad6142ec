/*
 * Declares a single operation that maps a Date to server time.
 */
package com.pridaria.api.controllers.timecontroller;

import java.util.Date;

public interface ITimeController {
    Date toServerTime(Date time);
}
