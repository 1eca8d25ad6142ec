/*
 * A public entry point that forwards to Utils.createValueMap, so callers outside the package can
 * get a new map.
 */
package com.almenex.indicore3;

/**
 * Makes new, empty value maps for code outside this package.
 */
public final class ValueMapFactory {
    private ValueMapFactory() {
    }

    /**
     * Null when the native side gives no map.
     */
    public static ValueMap createValueMap() {
        return Utils.createValueMap();
    }
}
