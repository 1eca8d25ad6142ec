/*
 * Connects an ItemTouchHelper to an ITouchHelperAdapter, turning each drag step into an onItemMove
 * call with the from and to adapter positions.
 */
package com.prilavan.ui.offers;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.ui.offers.utils.ITouchHelperAdapter;

/**
 * Lets the rows of the watchlist edit list be dragged up and down; each move is handed to the
 * adapter. Rows are not swiped: removal goes through each row's remove button.
 */
public class OffersTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ITouchHelperAdapter mAdapter;

    public OffersTouchHelperCallback(ITouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so ItemTouchHelper never starts a swipe and onSwiped is never
        // reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // The adapter's boolean is returned as is; true tells ItemTouchHelper that the dragged row
        // now sits at the target position.
        return mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
