/*
 * Each call gets the row's ID and the wrapper for that row.
 */
package com.velvotra;

/**
 * Called by O2GTable.forEachRow once for each row.
 */
public interface IO2GEachRowListener {
    void onEachRow(String rowID, O2GRow row);
}
