/*
 * Four commission kinds with no data attached.
 */
package com.prilavan.model.builder;

public enum CommissionType {
    OPEN,
    CLOSE,
    TOTAL,
    OFFER
}
