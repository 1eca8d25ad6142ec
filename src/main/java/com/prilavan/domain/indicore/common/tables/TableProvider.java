/*
 * Builds a new single-row offers table for the name "offers", and returns null otherwise.
 */
package com.prilavan.domain.indicore.common.tables;

import com.almenex.indicore3.TradingTable;

public class TableProvider {

    public TradingTable getTable(String tableName) {
        if (tableName.equals("offers"))
            return new IndicoreTable();
        return null;
    }

}
