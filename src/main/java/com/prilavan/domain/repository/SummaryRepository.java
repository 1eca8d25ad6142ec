/*
 * Loads the summary table for one account into Summary objects, each linked to its cached Offer,
 * and lets callers subscribe to changes in that same table. getSummary must be called before
 * getUpdates, because it stores the table that getUpdates subscribes to. The shared instance keeps
 * only the table from the latest getSummary call.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.forex.TableListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.model.remote.Summary;
import com.velvotra.O2GSummaryTable;
import com.velvotra.O2GSummaryTableRow;
import com.velvotra.O2GTableType;

import java.util.ArrayList;
import java.util.List;

public class SummaryRepository extends BaseTradeRepository<Summary> {

    private static final String TAG = SummaryRepository.class.getSimpleName();
    private static SummaryRepository sInstance;

    private ForexConnectHelper mHelper;
    private O2GSummaryTable mSummaryTable;

    private SummaryRepository() {
        mHelper = ForexConnectHelper.getInstance();
    }

    public static SummaryRepository getInstance() {
        if (sInstance == null) {
            synchronized (SummaryRepository.class) {
                if (sInstance == null) {
                    sInstance = new SummaryRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Unlike the orders list, rows are not filtered: the helper fetches the table for the account,
     * so every row becomes a Summary. Any TableNotReadyException from the helper propagates to the
     * caller.
     */
    public List<Summary> getSummary(String accountId) throws TableNotReadyException {
        mSummaryTable = (O2GSummaryTable) mHelper.getAccountSpecificTable(O2GTableType.SUMMARY, accountId);
        setBaseTable(mSummaryTable);
        List<Summary> summary = new ArrayList<>();
        ForexConnectCache cache = ForexConnectCache.getInstance();
        for (int i = 0; i < mSummaryTable.size(); i++) {
            O2GSummaryTableRow summaryTableRow = mSummaryTable.getRow(i);
            Summary summaryItem = new Summary(summaryTableRow);
            summaryItem.setOffer(cache.getOffer(summaryItem.getOfferID()));
            summary.add(summaryItem);
        }
        return summary;
    }

    @Override
    public void getUpdates(DataUpdateListener<Summary> listener) {
        // Subscribes to the table from the latest getSummary call, for whichever account that was;
        // before any such call mSummaryTable is null.
        mHelper.subscribeListeners(mSummaryTable, new TableListener<>(listener));
    }
}
