/*
 * No-argument callback with no result, fired through onDataRequested.
 */
package com.prilavan.view.chart;

public interface IDataRequestListener {
    void onDataRequested();
}
