/*
 * Orders offers for a list. With SortOrder.NONE it sorts ascending on each offer's local order, or
 * on its sort order when the local order is 0. With any other order it uses the chosen criterion
 * with the two arguments swapped, so larger values come first. The setters change the order and
 * criterion in place, so a list must be sorted again to reflect them.
 */
package com.prilavan.ui.offers;

import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;

import java.util.Comparator;

public class OffersComparator implements Comparator<SimpleOfferEntity> {

    private SortOrder mSortOrder;
    private SortCriteria mSortCriteria;

    public OffersComparator(SortOrder sortOrder, SortCriteria criteria) {
        mSortOrder = sortOrder;
        mSortCriteria = criteria;
    }

    @Override
    public int compare(SimpleOfferEntity compared, SimpleOfferEntity comparing) {
        if (mSortOrder.equals(SortOrder.NONE)) {
            // A local order of 0 falls back to the sort order. For example, offers (local 0, sort
            // 7) and (local 3) compare as 7 against 3, which is positive, so the second offer
            // comes first.
            return ((Integer) (compared.getLocalOrder() == 0 ? compared.getSortOrder() : compared.getLocalOrder()))
                    .compareTo(comparing.getLocalOrder() == 0 ? comparing.getSortOrder() : comparing.getLocalOrder());
        }

        switch (mSortCriteria) {
            case SYMBOL:
                // The arguments are reversed, so for bids of 1.2 and 1.5 this returns compare(1.5,
                // 1.2) = 1 and the 1.5 offer sorts first, giving descending order.
                return comparing.getSymbol().compareTo(compared.getSymbol());
            case SELL:
                return Double.compare(comparing.getBid(), compared.getBid());
            case BUY:
                return Double.compare(comparing.getAsk(), compared.getAsk());
            case SPREAD:
                return Double.compare(comparing.getSpread(), compared.getSpread());
            default:
                // Reached by any criterion not listed above; a null criterion fails earlier, at
                // the switch, with a NullPointerException.
                throw new IllegalArgumentException("Wrong Criteria");
        }
    }

    public void setSortCriteria(SortCriteria sortCriteria) {
        this.mSortCriteria = sortCriteria;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.mSortOrder = sortOrder;
    }

    public SortOrder getSortOrder() {
        return mSortOrder;
    }
}
