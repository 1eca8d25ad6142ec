/*
 * Serves a fixed one-row trading table whose single row pairs offer id "1" with the EUR/USD
 * instrument; every lookup returns that row, or an enumerator over the row list, whatever column
 * or value is asked for. The table reports itself as filled at version 1, so callers never wait
 * for it to load.
 */
package com.prilavan.domain.indicore.fxconnectbridge.Tables;

import com.almenex.indicore3.IndicoreException;
import com.almenex.indicore3.ParameterConstant;
import com.almenex.indicore3.TradingTable;
import com.almenex.indicore3.TradingTableEnumerator;
import com.almenex.indicore3.TradingTableRow;

import java.util.ArrayList;
import java.util.List;

public class IndicoreTable extends TradingTable {
    private List<TradingTableRow> mRows = new ArrayList<TradingTableRow>();

    IndicoreTable() {
        // mRows is initialised before this body runs, so the check always finds it empty and the
        // row is always added.
        if (mRows.isEmpty())
            mRows.add(new IndicoreTradingTableRow("1", "EUR/USD"));
    }

    @Override
    public TradingTableEnumerator getEnumerator() throws IndicoreException, IllegalStateException {
        return new IndicoreTradingTableEnumerator(mRows);
    }

    @Override
    public TradingTableRow findRow(String columnName, ParameterConstant parameterValue) throws IndicoreException, IllegalStateException {
        // Both arguments are ignored; index 0 always exists because the constructor adds a row.
        return mRows.get(0);
    }

    @Override
    public TradingTableEnumerator findAll(String columnName, ParameterConstant parameterValue) throws IndicoreException, IllegalStateException {
        return new IndicoreTradingTableEnumerator(mRows);
    }

    @Override
    public void dispose() throws IndicoreException {
        super.dispose();
    }

    @Override
    public int getVersion() throws IllegalStateException {
        return 1;
    }

    @Override
    public boolean isFilled() throws IllegalStateException {
        return true;
    }


}
