/*
 * Checked exception holding only a message, so callers must catch or declare it.
 */
package com.prilavan.view.chart;

public class ElementNotOnChartException extends Exception {

    public ElementNotOnChartException(String message) {
        super(message);
    }
}
