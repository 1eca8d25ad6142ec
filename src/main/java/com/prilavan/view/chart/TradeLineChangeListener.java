/*
 * Callback with three methods, each receiving a float value for an entry, limit or stop change.
 */
package com.prilavan.view.chart;

public interface TradeLineChangeListener {
    void onEntryChange(float value);

    void onLimitChange(float value);

    void onStopChange(float value);
}
