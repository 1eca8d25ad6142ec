/*
 * value starts at 0 and holds whatever the native call wrote once that call returns.
 */
package com.almenex.indicore3;

/**
 * Out-parameter that native calls fill with a long, such as the handle of an error list.
 */
final class OutLong {
    long value;

    long longValue() {
        return value;
    }
}
