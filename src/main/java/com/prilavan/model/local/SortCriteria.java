/*
 * Lists the sort keys of trade lists, each paired with the string resource of its column label.
 */
package com.prilavan.model.local;

import com.prilavan.tsmobile.R;

/**
 * What a trade list is sorted by. The value is the string resource of the column label (0 for
 * none). The P/L mode is stored as an ordinal, 0 meaning unset, so DEFAULT stays first.
 */
public enum SortCriteria {
    /**
     * Appending new keys at the end keeps stored ordinals valid; inserting or reordering constants
     * changes what saved numbers map to.
     */
    DEFAULT(0),
    SYMBOL(R.string.CHdrSymbol),
    GROSS_PL(R.string.CHdrGrossPL),
    PL(R.string.CHdrPL),
    NET_PL(R.string.CHdrNetPL),
    POINT(R.string.CHdrPoints),
    AMOUNT(R.string.CHdrAmount),
    NET_AMOUNT(R.string.CHdrNetAmount),
    SPREAD(R.string.CHdrSpread),
    SELL(R.string.CHdrSell),
    BUY(R.string.CHdrBuy),
    RATE(R.string.CHdrRate);

    private final int value;

    SortCriteria(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
