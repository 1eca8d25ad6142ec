/*
 * Wraps calls on an indicator instance in static helpers. Most of them catch any Exception and
 * return a fallback instead: false, null, Error, or nothing at all. prepare is the one exception
 * and lets failures propagate.
 */
package com.prilavan.domain.indicore;

import com.almenex.indicore3.IOutputStreams;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicoreException;
import com.almenex.indicore3.Instance;
import com.almenex.indicore3.ValueMap;

public class InstanceCallerHelper {

    /**
     * Not guarded: any failure from prepare reaches the caller.
     */
    public static boolean prepare(boolean onlyName, IndicatorInstance instance) throws IndicoreException {
        return instance.prepare(onlyName);
    }

    /**
     * A failed update returns false, the same value as an update that reports false, so callers
     * cannot tell the two apart.
     */
    public static boolean updateAll(IndicatorInstance instance) throws IndicoreException {
        try {
            return instance.updateAll();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns null on failure, so callers must check for null before reading streams.
     */
    public static IOutputStreams getStreams(IndicatorInstance instance) {
        try {
            return instance.getStreams();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Also returns null when the name cannot be read.
     */
    public static String getName(IndicatorInstance instance) {
        try {
            return instance.getName();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A failure is reported as NotifyFinishedResult.Error rather than thrown.
     */
    public static Instance.NotifyFinishedResult  notifyFinished(int cookie, ValueMap arguments, IndicatorInstance instance) throws IndicoreException {
        try {
            return instance.notifyFinished(cookie, arguments);
        } catch (Exception ignored) {
            return Instance.NotifyFinishedResult.Error;
        }
    }

    /**
     * Failures from dispose are dropped, so the call returns normally even when disposal did not
     * complete.
     */
    public static void dispose(IndicatorInstance instance) throws IndicoreException {
        try {
            instance.dispose();
        } catch (Exception ignored) {

        }
    }
}
