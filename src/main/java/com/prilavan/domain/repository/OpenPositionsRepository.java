/*
 * Lists the current account's open trades as OpenPosition objects, each linked to its cached
 * offer, and subscribes listeners to the trades table. getOpenPositions loads the table and
 * registers it as the base table. getUpdates subscribes to whichever table the last
 * getOpenPositions call loaded, so it must be called afterwards.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.forex.TableListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.model.remote.OpenPosition;
import com.velvotra.O2GTableType;
import com.velvotra.O2GTradeTableRow;
import com.velvotra.O2GTradesTable;

import java.util.ArrayList;
import java.util.List;

public class OpenPositionsRepository extends BaseTradeRepository<OpenPosition> {
    private static final String TAG = OpenPositionsRepository.class.getSimpleName();
    private static OpenPositionsRepository sInstance = null;

    private O2GTradesTable mTradesTable;
    private ForexConnectHelper mHelper;

    public static OpenPositionsRepository getInstance() {
        if (sInstance == null) {
            synchronized (OpenPositionsRepository.class) {
                if (sInstance == null) {
                    sInstance = new OpenPositionsRepository();
                }
            }
        }
        return sInstance;
    }

    private OpenPositionsRepository() {
        mHelper = ForexConnectHelper.getInstance();
    }

    /**
     * Keeps only rows whose account ID equals currentAccountID exactly, so no match gives an empty
     * list. Each position's offer is looked up in the cache by its offer ID.
     */
    public List<OpenPosition> getOpenPositions(String currentAccountID) throws TableNotReadyException {
        mTradesTable = (O2GTradesTable) mHelper.getTable(O2GTableType.TRADES);
        setBaseTable(mTradesTable);
        List<OpenPosition> list = new ArrayList<>();
        ForexConnectCache cache = ForexConnectCache.getInstance();

        for (int i = 0; i < mTradesTable.size(); i++) {
            O2GTradeTableRow tradeTableRow = mTradesTable.getRow(i);
            if (tradeTableRow.getAccountID().equals(currentAccountID)) {
                OpenPosition openPosition = new OpenPosition(tradeTableRow);
                openPosition.setOffer(cache.getOffer(openPosition.getOfferID()));
                list.add(openPosition);
            }
        }

        return list;
    }

    /**
     * Each call adds a new TableListener without removing earlier ones. Repeated calls therefore
     * leave several listeners on the table.
     */
    @Override
    public void getUpdates(DataUpdateListener<OpenPosition> dataUpdateListener) {
        mHelper.subscribeListeners(mTradesTable, new TableListener<>(dataUpdateListener));
    }

}
