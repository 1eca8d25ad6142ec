/*
 * A static log of wrapper lifetime messages; nothing is printed unless the indicore3 logger is set
 * to FINE or lower.
 */
package com.almenex.indicore3;

import java.util.logging.Level;

/**
 * Trace of the wrappers' object lifetimes, written at FINE level.
 */
final class Logger {
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("indicore3");

    private Logger() {
    }

    static void writeToLog(String message) {
        LOG.log(Level.FINE, message);
    }
}
