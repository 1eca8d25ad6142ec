/*
 * Reads one account's closed trades from the ForexConnect closed-trades table and lets callers
 * subscribe to changes in it. getClosedPositions() fetches the table, stores it here and as the
 * base table, and builds a ClosePosition with its cached offer for each row of the account.
 * getUpdates() subscribes to the table stored by the latest getClosedPositions() call, so that
 * call has to come first.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.forex.TableListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.model.remote.ClosePosition;
import com.velvotra.O2GClosedTradeTableRow;
import com.velvotra.O2GClosedTradesTable;
import com.velvotra.O2GTableType;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository to work with {@link com.prilavan.model.remote.ClosePosition} model and provide the retrieved data
 */
public class ClosedPositionsRepository extends BaseTradeRepository<ClosePosition> {
    private static final String TAG = ClosedPositionsRepository.class.getSimpleName();

    /**
     * One shared instance, created on the first getInstance() call under a class lock.
     */
    private static ClosedPositionsRepository sInstance = null;

    private O2GClosedTradesTable mClosedTradesTable;

    public static ClosedPositionsRepository getInstance() {
        if (sInstance == null) {
            synchronized (ClosedPositionsRepository.class) {
                if (sInstance == null) {
                    sInstance = new ClosedPositionsRepository();
                }
            }
        }
        return sInstance;
    }

    private O2GClosedTradesTable getTable() throws TableNotReadyException {
        O2GClosedTradesTable table = (O2GClosedTradesTable) mForexConnectHelper.getTable(
                O2GTableType.CLOSED_TRADES);
        // Also storing it as the base table points getSingleUpdates() in the superclass at the
        // same table this class reads.
        setBaseTable(table);
        return table;
    }

    public List<ClosePosition> getClosedPositions(String accountId) throws TableNotReadyException {
        mClosedTradesTable = getTable();

        List<ClosePosition> positions = new ArrayList<>();
        ForexConnectCache cache = ForexConnectCache.getInstance();
        for (int i = 0; i < mClosedTradesTable.size(); i++) {
            O2GClosedTradeTableRow row = mClosedTradesTable.getRow(i);
            // Rows of other accounts are skipped; an account with no rows gives an empty list, not
            // null.
            if (row.getAccountID().equals(accountId)) {
                ClosePosition position = new ClosePosition(row);
                // The offer is looked up in the cache by the position's offer id, and whatever the
                // cache returns is attached.
                position.setOffer(cache.getOffer(position.getOfferID()));
                positions.add(position);
            }
        }
        return positions;
    }

    /**
     * Subscribes the listener to updates of the closed trades table
     *
     * @param listener to be notified of all {@link ClosePosition} updates
     */
    @Override
    public void getUpdates(DataUpdateListener<ClosePosition> listener) {
        mForexConnectHelper.subscribeListeners(mClosedTradesTable, new TableListener<>(listener));
    }
}
