/*
 * Walks a list of table rows in order for the trading table, returning null once the rows run out;
 * reset starts a fresh iterator over the same list, so the walk can be repeated from the first
 * row.
 */
package com.prilavan.domain.indicore.fxconnectbridge.Tables;

import com.almenex.indicore3.TradingTableEnumerator;
import com.almenex.indicore3.TradingTableRow;

import java.util.Iterator;
import java.util.List;

class IndicoreTradingTableEnumerator extends TradingTableEnumerator {
    private List<TradingTableRow> mRows;
    private Iterator<TradingTableRow> mIterator;

    IndicoreTradingTableEnumerator(List<TradingTableRow> rows){
        // throw null raises a NullPointerException.
        if (rows == null)
            throw null;
        mRows = rows;
        mIterator = mRows.iterator();
    }

    @Override
    public void reset() throws IllegalStateException {
        mIterator = mRows.iterator();
    }

    @Override
    public TradingTableRow next() throws IllegalStateException {
        if(mIterator.hasNext()){
            return mIterator.next();
        }
        return null;
    }
}
