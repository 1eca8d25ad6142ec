/*
 * Minimal helper contract that exposes an identifier string for the current session.
 */
package com.prilavan.domain.forex;

public interface IForexHelper {
    String getSessionSubId();

}
