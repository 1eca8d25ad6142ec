/*
 * Checked exception that carries only a message string.
 */
package com.prilavan.domain.forex;

public class TableNotReadyException extends Exception {
    public TableNotReadyException(String message) {
        super(message);
    }
}
