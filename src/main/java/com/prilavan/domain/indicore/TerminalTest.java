/*
 * Every override ignores its arguments and changes no state, so an indicator may call these hooks
 * as often as it likes without any effect outside itself.
 */
package com.prilavan.domain.indicore;

import com.almenex.indicore3.IndicoreObject;
import com.almenex.indicore3.Terminal;
import com.almenex.indicore3.ValueMap;

import java.util.Calendar;

/**
 * Terminal handed to indicators by CalculateIndicatorsHostImpl. The chart only draws indicators:
 * alerts are not delivered and no order is placed, so every request reports that it was not done.
 */
public class TerminalTest extends Terminal {

    @Override
    public boolean alertMessage(IndicoreObject instance, String instrument, double price, String signalName, Calendar time) {
        // False tells the indicator that no alert was shown, whatever price, signal or time it
        // passed.
        return false;
    }

    @Override
    public boolean alertSound(IndicoreObject instance, String fileName, boolean repeatable) {
        // Neither the sound file nor the repeat flag is used.
        return false;
    }

    @Override
    public boolean alertEmail(IndicoreObject instance, String to, String subject, String text) {
        // Returns false without using the recipient, subject or text.
        return false;
    }

    @Override
    public String executeOrder(IndicoreObject instance, int actionID, ValueMap parameters) {
        // Returns an empty string rather than null, and nothing is sent for any action id or
        // parameters.
        return "";
    }
}
