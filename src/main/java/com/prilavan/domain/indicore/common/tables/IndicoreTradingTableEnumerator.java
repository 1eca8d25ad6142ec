/*
 * Walks a row list for indicore and returns null once the rows run out; reset starts a fresh
 * iterator over the same list.
 */
package com.prilavan.domain.indicore.common.tables;

import com.almenex.indicore3.TradingTableEnumerator;
import com.almenex.indicore3.TradingTableRow;

import java.util.Iterator;
import java.util.List;

class IndicoreTradingTableEnumerator extends TradingTableEnumerator {

    /**
     * Kept so that reset can restart; this list is shared with the table, not copied.
     */
    private final List<TradingTableRow> mRows;
    private Iterator<TradingTableRow> mIterator;

    IndicoreTradingTableEnumerator(List<TradingTableRow> rows) {
        mRows = rows;
        mIterator = rows.iterator();
    }

    @Override
    public void reset() throws IllegalStateException {
        mIterator = mRows.iterator();
    }

    @Override
    public TradingTableRow next() throws IllegalStateException {
        if (mIterator.hasNext()) return mIterator.next();
        else return null;
    }

}
