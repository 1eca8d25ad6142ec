/*
 * Sorts trades by the field held in mSortCriteria, always in descending order. Instruments compare
 * in reverse natural order, and amounts, P/L and gross P/L go from largest to smallest. Subclasses
 * decide how setSortCriteria stores the criterion, and compare reads the field directly.
 */
package com.prilavan.ui.base;

import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.remote.BaseTrade;

import java.util.Comparator;

public abstract class APositionsComparator<T extends BaseTrade> implements Comparator<T> {
    protected SortCriteria mSortCriteria;

    public APositionsComparator() {
    }

    protected abstract void setSortCriteria(SortCriteria sortCriteria);

    @Override
    public int compare(T position1, T position2) {

        // If mSortCriteria is null the switch throws NullPointerException, and a criterion with no
        // case throws IllegalArgumentException.
        switch (mSortCriteria) {
            case SYMBOL:
                return position2.getInstrument().compareTo(position1.getInstrument());
            case AMOUNT:
            // POINT shares this branch and also compares getAmount. Swapping the arguments gives
            // descending order: amounts 5 and 3 return a negative value, so the amount of 5 sorts
            // first.
            case POINT:
                Integer point1 = position1.getAmount();
                Integer point2 = position2.getAmount();
                return point2.compareTo(point1); //desc order
            case PL:
                return Double.compare(position2.getPl(), position1.getPl());
            case GROSS_PL:
                return Double.compare(position2.getGrossPl(), position1.getGrossPl());
            default:
                throw new IllegalArgumentException("Wrong Criteria");
        }
    }

}
