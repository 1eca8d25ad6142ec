/*
 * Returns a new offers table for the exact, case-sensitive name "offers" and null for any other
 * name.
 */
package com.prilavan.domain.indicore.fxconnectbridge.Tables;

import com.almenex.indicore3.TradingTable;

public class TableProvider {

    public TradingTable getTable(String name){
        return name.equals("offers") ? new IndicoreTable() : null;
    }
}
