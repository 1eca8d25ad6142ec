/*
 * Static helpers that wrap plain values into variant objects and unwrap them through the variant's
 * own as-methods, so the conversion rules and exceptions are variant's. Values are stored as
 * given, so a null argument yields a variant holding null.
 */
package com.pridaria.api.luaxstdlib;

import java.util.Date;

/**
 * Helpers for converting values to and from the {@link variant} class.
 */
public class variantCast {
    public static variant fromInt(int value) {
        return new variant(value);
    }

    public static variant fromReal(Double value) {
        return new variant(value);
    }

    /**
     * Boxes the int as a Double, so fromReal(3) reports isReal() true and isInt() false, yet still
     * equals fromInt(3) numerically.
     */
    public static variant fromReal(int value) {
        return new variant(Double.valueOf(value));
    }

    public static variant fromDatetime(Date value) {
        return new variant(value);
    }

    public static variant fromBoolean(Boolean value) {
        return new variant(value);
    }

    public static variant fromString(String value) {
        return new variant(value);
    }

    public static variant fromObject(Object value) {
        return new variant(value);
    }

    /**
     * Like the other cast helpers, this throws NullPointerException when given a null variant.
     */
    public static int castToInt(variant value) {
        return value.asInt();
    }

    public static double castToReal(variant value) {
        return value.asReal();
    }

    public static Date castToDatetime(variant value) {
        return value.asDatetime();
    }

    public static boolean castToBoolean(variant value) {
        return value.asBoolean();
    }

    public static String castToString(variant value) {
        return value.asString();
    }

    public static Object castToObject(variant value) {
        return value.asObject();
    }
}
