/*
 * Orders Summary rows for the summary list. With order NONE it sorts by numeric offer ID
 * ascending; otherwise it sorts by the chosen criterion, largest first. Order and criterion can be
 * changed through setters, so one instance can be reused as the sort changes.
 * SummaryFragment.resortList reverses it for ascending order.
 */
package com.prilavan.ui.summary;

import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.remote.Summary;

import java.util.Comparator;

public class SummaryComparator implements Comparator<Summary> {

    private SortOrder mSortOrder;
    private SortCriteria mSortCriteria;

    public SummaryComparator(SortOrder sortOrder, SortCriteria sortCriteria){
        mSortOrder = sortOrder;
        mSortCriteria = sortCriteria;
    }

    @Override
    public int compare(Summary summary1, Summary summary2) {
        // The criterion is ignored on this path. Offer IDs must parse as int, or parseInt throws
        // NumberFormatException, and mSortOrder must be non-null.
        if(mSortOrder.equals(SortOrder.NONE)){
            Integer offerID1 = Integer.parseInt(summary1.getOfferID());
            Integer offerID2 = Integer.parseInt(summary2.getOfferID());
            //ascending
            return offerID1.compareTo(offerID2);
        }else{
            switch (mSortCriteria){
                case SYMBOL:
                    // Arguments are swapped in every case below, so larger values sort first. For
                    // example, pl 5.0 for summary1 against 2.0 for summary2 gives
                    // Double.compare(2.0, 5.0) < 0, which puts the 5.0 row first.
                    return summary2.getInstrument().compareTo(summary1.getInstrument());

                case NET_AMOUNT:
                    Integer amount1 = summary1.getAmount();
                    Integer amount2 = summary2.getAmount();
                    return amount2.compareTo(amount1);

                case NET_PL:
                    return Double.compare(summary2.getPl(),summary1.getPl());
                case GROSS_PL:
                    return Double.compare(summary2.getGrossPl(),summary1.getGrossPl());
                default:
                    // Any criterion other than the four handled, such as DEFAULT, throws here when
                    // the order is not NONE.
                    throw new IllegalArgumentException("Wrong Criteria");
            }
        }
    }

    public void setSortCriteria(SortCriteria sortCriteria){
        mSortCriteria = sortCriteria;
    }

    public void setSortOrder(SortOrder sortOrder){
        mSortOrder = sortOrder;
    }
}
