/*
 * Presents an offers table to indicore with one row, offer "1" for EUR/USD, and answers every
 * lookup from that list. Enumerators share the row list, and the table always reports itself as
 * filled, at version 1.
 */
package com.prilavan.domain.indicore.common.tables;

import com.almenex.indicore3.IndicoreException;
import com.almenex.indicore3.ParameterConstant;
import com.almenex.indicore3.TradingTable;
import com.almenex.indicore3.TradingTableEnumerator;
import com.almenex.indicore3.TradingTableRow;

import java.util.ArrayList;
import java.util.List;

public class IndicoreTable extends TradingTable {

    private final List<TradingTableRow> mRows = new ArrayList<>();

    IndicoreTable() {
        if (mRows.isEmpty()) {
            mRows.add(new IndicoreTradingTableRow("1", "EUR/USD"));
        }
    }

    @Override
    public TradingTableEnumerator getEnumerator() throws IllegalStateException {
        return new IndicoreTradingTableEnumerator(mRows);
    }

    @Override
    public TradingTableRow findRow(String s, ParameterConstant parameterConstant) throws IllegalStateException {
        // Returns the first row, whatever column or value is asked for.
        return mRows.get(0);
    }

    @Override
    public TradingTableEnumerator findAll(String s, ParameterConstant parameterConstant) throws IllegalStateException {
        // Likewise ignores the filter and enumerates all rows.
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
