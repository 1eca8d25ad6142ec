/*
 * Shared base for repositories over a ForexConnect trade table: subclasses set mBaseTable and
 * supply getUpdates(), while getSingleUpdates() subscribes to that table and forwards only the
 * changes that concern one trade id. setBaseTable() has to come before getSingleUpdates(), because
 * the subscription uses whatever table is stored at that moment.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.callback.SingleUpdateListener;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.forex.TableListener;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.Summary;
import com.velvotra.O2GTable;

public abstract class BaseTradeRepository<T extends BaseTrade> {
    protected O2GTable mBaseTable;
    protected ForexConnectHelper mForexConnectHelper = ForexConnectHelper.getInstance();

    protected BaseTradeRepository() {
    }

    public void setBaseTable(O2GTable baseTable) {
        this.mBaseTable = baseTable;
    }

    public abstract void getUpdates(DataUpdateListener<T> listener);

    public void getSingleUpdates(final String tradeId, final SingleUpdateListener<T> listener) {
        mForexConnectHelper.subscribeListeners(mBaseTable, new TableListener<>(
                new DataUpdateListener<T>() {

                    @Override
                    public void onDataChanged(T model) {
                        // Summary models always pass; any other model passes only when its trade
                        // id equals tradeId, so tradeId "7" forwards changes to trade "7" alone.
                        // Adds and removals are ignored.
                        String id = model.getTradeID();
                        if (model instanceof Summary || tradeId.equals(id)) {
                            listener.onItemUpdated(model);
                        }
                    }

                    @Override
                    public void onDataAdded(T model) {

                    }

                    @Override
                    public void onDataRemoved(T model) {

                    }
                }));
    }
}
