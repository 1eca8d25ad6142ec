/*
 * Implements the time conversion by handing the given Date straight to stdlib.toutc and returning
 * whatever it gives back.
 */
package com.pridaria.api.controllers.timecontroller;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class TimeController implements ITimeController {

    @Override
    public Date toServerTime(Date time) {
        return stdlib.toutc(time);
    }
}
