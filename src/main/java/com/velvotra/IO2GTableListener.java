/*
 * Every row callback passes the row ID and the row wrapper, so added, changed and deleted rows are
 * told apart only by which method is called.
 */
package com.velvotra;

/**
 * Receives a table's status changes and its row insertions, updates and deletions.
 */
public interface IO2GTableListener {
    void onStatusChanged(O2GTableStatus status);

    void onAdded(String rowID, O2GRow row);

    void onChanged(String rowID, O2GRow row);

    void onDeleted(String rowID, O2GRow row);
}
