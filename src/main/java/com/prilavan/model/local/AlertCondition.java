/*
 * Alert trigger conditions, each keyed by a short string code, with helpers that turn the
 * conditions, or a code, into localized labels through a Context.
 */
package com.prilavan.model.local;

import android.content.Context;

import com.prilavan.tsmobile.R;

public enum AlertCondition {

    CROSS("ab"),
    CROSS_ABOVE("a"),
    CROSS_BELOW("b"),
    CROSS_BELOW_OR_TOUCH("bt"),
    CROSS_ABOVE_OR_TOUCH("at"),
    CROSS_OR_TOUCH("abt");

    String value;

    AlertCondition(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Labels are listed in the constants' declaration order, so index i matches values()[i];
     * reordering either the constants or this array breaks that match.
     */
    public static String[] toStringArray(Context c) {
        String[] conditions = {
                c.getString(R.string.cross),
                c.getString(R.string.cross_above),
                c.getString(R.string.cross_below),
                c.getString(R.string.cross_bt),
                c.getString(R.string.cross_at),
                c.getString(R.string.cross_touch)
        };

        return conditions;
    }

    /**
     * Returns a label, not an enum constant; an unknown code falls back to the CROSS label, and a
     * null code throws NullPointerException from the string switch.
     */
    public static String fromValue(String value, Context c) {
        switch (value) {
            case "ab":
                return c.getString(R.string.cross);
            case "a":
                return c.getString(R.string.cross_above);
            case "b":
                return c.getString(R.string.cross_below);
            case "bt":
                return c.getString(R.string.cross_bt);
            case "at":
                return c.getString(R.string.cross_at);
            case "abt":
                return c.getString(R.string.cross_touch);
            default:
                return c.getString(R.string.cross);
        }
    }
}
