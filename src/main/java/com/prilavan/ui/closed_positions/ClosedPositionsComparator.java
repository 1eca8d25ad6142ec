/*
 * Orders closed positions: with no sort order chosen, the newest close date comes first; otherwise
 * the base comparator applies the criteria and order.
 */
package com.prilavan.ui.closed_positions;

import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.remote.ClosePositionModel;
import com.prilavan.ui.base.APositionsComparator;

public class ClosedPositionsComparator extends APositionsComparator<ClosePositionModel> {

    private SortOrder mSortOrder;

    public ClosedPositionsComparator(SortOrder sortOrder, SortCriteria sortCriteria) {
        mSortOrder = sortOrder;
        // Field inherited from the base comparator, which super.compare reads.
        mSortCriteria = sortCriteria;
    }

    @Override
    public int compare(ClosePositionModel o1, ClosePositionModel o2) {
        if (mSortOrder.equals(SortOrder.NONE)) {
           // Arguments are swapped to sort descending: close dates 100 and 200 put the position
           // closed at 200 first.
           return Long.compare(o2.getCloseDate(), o1.getCloseDate());
        }
        return super.compare(o1, o2);
    }

    @Override
    protected void setSortCriteria(SortCriteria sortCriteria) {
        this.mSortCriteria = sortCriteria;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.mSortOrder = sortOrder;
    }
}
