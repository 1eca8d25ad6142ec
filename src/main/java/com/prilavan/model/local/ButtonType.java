/*
 * Three fixed button kinds, used as plain enum values with no extra data.
 */
package com.prilavan.model.local;

public enum ButtonType {
    APPLY_NOW,
    DEPOSIT,
    MY_FXCM
}
