/*
 * Orders open positions. With no sort order chosen, the newest opened position comes first;
 * otherwise the base comparator decides using the stored criteria.
 */
package com.prilavan.ui.open_positions;

import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.remote.OpenPositionModel;
import com.prilavan.ui.base.APositionsComparator;

public class OpenPositionsComparator extends APositionsComparator<OpenPositionModel> {

    private SortOrder mSortOrder;

    public OpenPositionsComparator(SortOrder order, SortCriteria criteria) {
        mSortOrder = order;
        mSortCriteria = criteria;
    }

    @Override
    public int compare(OpenPositionModel o1, OpenPositionModel o2) {
        if (mSortOrder.equals(SortOrder.NONE)) {
            // The arguments are swapped to get descending time. Open dates 100 and 200 give 1, so
            // the position opened at 200 sorts first.
            return Long.compare(o2.getOpenDate(), o1.getOpenDate());
        } else {
            return super.compare(o1, o2);
        }
    }

    @Override
    protected void setSortCriteria(SortCriteria criteria) {
        mSortCriteria = criteria;
    }

    public void setSortOrder(SortOrder order) {
        mSortOrder = order;
    }
}
