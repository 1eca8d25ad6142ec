/*
 * Immutable pair of strings compared by value. equals requires the same runtime class and equal
 * key and value, and hashCode combines the same two fields so equal pairs hash alike.
 */
package com.pridaria.api.luaxstdlib;

import java.util.Objects;

public class KeyValue {
    private String Key;
    private String Value;

    public KeyValue(String key, String value) {
        Key = key;
        Value = value;
    }

    public String getValue() {
        return Value;
    }

    public String getKey() {
        return Key;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Because of the getClass check, a subclass instance never equals a plain KeyValue even
        // when its fields match.
        if (obj == null || (getClass() != obj.getClass())) return false;
        KeyValue other = (KeyValue) obj;
        return Key.equals(other.Key) && Value.equals(other.Value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Key, Value);
    }

    @Override
    public String toString() {
        return "KeyValue{" +
                "Key='" + Key + '\'' +
                ", Value='" + Value + '\'' +
                '}';
    }
}
