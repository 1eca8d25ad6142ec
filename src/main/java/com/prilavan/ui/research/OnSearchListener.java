/*
 * Contract for receiving a search text query from a caller.
 */
package com.prilavan.ui.research;

public interface OnSearchListener {

    void onSearchQuery(String query);

}
