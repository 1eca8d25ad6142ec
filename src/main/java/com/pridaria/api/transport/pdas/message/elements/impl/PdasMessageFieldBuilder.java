/*
 * Each build call fills in this same object and returns it. The type code written to t is empty
 * for strings, and i, l or d for the numeric variants.
 */
package com.pridaria.api.transport.pdas.message.elements.impl;

public class PdasMessageFieldBuilder extends PdasMessageField {

    public PdasMessageField buildString(String tag, String value) {
        this.tag = tag;
        this.value = value;
        this.type = "";
        return (this);
    }

    public PdasMessageField buildInt(String tag, int value) {
        this.tag = tag;
        this.value = String.valueOf(value);
        this.type = "i";
        return (this);
    }

    public PdasMessageField buildLong(String tag, long value) {
        this.tag = tag;
        this.value = String.valueOf(value);
        this.type = "l";
        return (this);
    }

    public PdasMessageField buildDouble(String tag, double value) {
        this.tag = tag;
        // String.valueOf gives Java's double text, so 2 becomes "2.0" and 1e10 becomes "1.0E10".
        this.value = String.valueOf(value);
        this.type = "d";
        return (this);
    }

}
