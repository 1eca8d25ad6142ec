/*
 * No codes are attached here, so each constant is known only by its name and ordinal.
 */
package com.velvotra;

/**
 * Target time zones of O2GTimeConverter.convert.
 */
public enum O2GTimeConverterTimeZone {
    LOCAL,
    EST,
    UTC,
    SERVER
}
