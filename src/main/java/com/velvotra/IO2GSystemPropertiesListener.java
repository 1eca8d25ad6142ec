/*
 * Each change arrives as one property's name and its new value, both as strings.
 */
package com.velvotra;

/**
 * Receives changes of the session's system properties.
 */
public interface IO2GSystemPropertiesListener {
    void onChangeProperty(String name, String value);
}
