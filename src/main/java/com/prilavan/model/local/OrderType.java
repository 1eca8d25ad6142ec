/*
 * Three order kinds: market, entry and OCO.
 */
package com.prilavan.model.local;

public enum OrderType {
    MARKET, ENTRY, OCO
}
