/*
 * Reorder hook taking the source and target positions of a dragged item.
 */
package com.prilavan.ui.offers.utils;

public interface ITouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);
}
