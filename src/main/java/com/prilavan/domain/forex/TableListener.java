/*
 * Adapts the trading SDK's table row callbacks into model entities and delivers them to a
 * DataUpdateListener on the main thread. Each insert, change or delete posts a runnable. Inside
 * it, checkType wraps the row in the entity that matches its table type, so both conversion and
 * delivery run on the main thread. Status changes are ignored.
 */
package com.prilavan.domain.forex;

import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.model.local.BaseEntity;
import com.prilavan.model.remote.Account;
import com.prilavan.model.remote.ClosePosition;
import com.prilavan.model.remote.Offer;
import com.prilavan.model.remote.OpenPosition;
import com.prilavan.model.remote.Order;
import com.prilavan.model.remote.Summary;
import com.prilavan.threading.MainThread;
import com.prilavan.threading.MainThreadImpl;
import com.velvotra.IO2GTableListener;
import com.velvotra.O2GAccountTableRow;
import com.velvotra.O2GClosedTradeTableRow;
import com.velvotra.O2GOfferTableRow;
import com.velvotra.O2GOrderTableRow;
import com.velvotra.O2GRow;
import com.velvotra.O2GSummaryTableRow;
import com.velvotra.O2GTableStatus;
import com.velvotra.O2GTradeTableRow;

/**
 * T must be the entity type of the table this listener is subscribed to, because the cast to T is
 * unchecked.
 */
public class TableListener<T extends BaseEntity> implements IO2GTableListener {

    @SuppressWarnings("unused")
    private static final String TAG = TableListener.class.getSimpleName();

    private DataUpdateListener<T> mListener;
    private MainThread mMainThread;

    public TableListener(DataUpdateListener<T> listener){
        mListener = listener;
        mMainThread = MainThreadImpl.getInstance();
    }

    @Override
    public void onStatusChanged(O2GTableStatus status) {

    }

    /**
     * The lock covers only the posting; the row reference is captured here and read later, when
     * the runnable runs.
     */
    @Override
    public synchronized void onAdded(String rowID, final O2GRow row) {
        mMainThread.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                mListener.onDataAdded((T) checkType(row));
            }
        });
    }

    @Override
    public synchronized void onChanged(String rowID, final O2GRow row){
        mMainThread.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                mListener.onDataChanged((T) checkType(row));
            }
        });
    }

    @Override
    public synchronized void onDeleted(String rowID, final O2GRow row){
        mMainThread.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                mListener.onDataRemoved((T) checkType(row));
            }
        });
    }

    /**
     * Maps offers to Offer, accounts to Account, orders to Order, trades to OpenPosition, closed
     * trades to ClosePosition and summary to Summary. Any other table type throws
     * IllegalArgumentException inside the posted runnable.
     */
    private BaseEntity checkType(O2GRow row) {
        BaseEntity entity = null;

        switch (row.getTableType()){
            case OFFERS:
                entity = new Offer((O2GOfferTableRow) row);
                break;
            case ACCOUNTS:
                entity = new Account((O2GAccountTableRow) row);
                break;
            case ORDERS:
                entity = new Order((O2GOrderTableRow) row);
                break;
            case TRADES:
                entity = new OpenPosition((O2GTradeTableRow) row);
                break;
            case CLOSED_TRADES:
                entity = new ClosePosition((O2GClosedTradeTableRow) row);
                break;
            case SUMMARY:
                entity = new Summary((O2GSummaryTableRow) row);
                break;
            default:
                throw new IllegalArgumentException("Unkown table type");
        }

        return entity;
    }
}
