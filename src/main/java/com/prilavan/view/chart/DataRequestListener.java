/*
 * Callback with no arguments and no result, raised through onDataRequested.
 */
package com.prilavan.view.chart;

public interface DataRequestListener {
    void onDataRequested();
}
