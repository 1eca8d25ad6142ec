/*
 * Two login progress stages: connecting and loading tables.
 */
package com.prilavan.model.local;

public enum LoginStatus {
    CONNECTING,
    LOADING_TABLES
}
