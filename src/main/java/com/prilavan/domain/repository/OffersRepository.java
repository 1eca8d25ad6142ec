/*
 * Turns the offers table into lists of Offer objects, keeping a locally saved display order. It
 * caches those lists and computes per-offer margin, rollover and pip cost against the current
 * account. It can also ask the server to update margins and subscribe listeners to offer changes.
 * Symbol mappings are fetched separately over REST and stored in shared prefs. mOffersTable is set
 * by getOffers or getOfferDetails and reused by both subscription methods, so one of those must
 * run first.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.callback.SingleUpdateListener;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.forex.TableListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.model.local.SSCFDResponse;
import com.prilavan.model.local.SSCFDSymbol;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.remote.Offer;
import com.prilavan.model.remote.OfferDetails;
import com.prilavan.rest.RestClient;
import com.prilavan.rest.SSCFDMapperService;
import com.prilavan.ui.offers.OffersComparator;
import com.prilavan.util.SharedPrefsUtil;
import com.velvotra.O2GAccountTableRow;
import com.velvotra.O2GAccountsTable;
import com.velvotra.O2GOfferTableRow;
import com.velvotra.O2GOffersTable;
import com.velvotra.O2GRequestFactory;
import com.velvotra.O2GRequestParamsEnum;
import com.velvotra.O2GSession;
import com.velvotra.O2GTableType;
import com.velvotra.O2GValueMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersRepository {
    private static final String TAG = OffersRepository.class.getSimpleName();
    private static OffersRepository sInstance = null;

    private TableListener mTableListener;
    /**
     * mOfferUpdatesTable remembers the table this listener was registered on, so it is
     * unsubscribed from that table even after mOffersTable is replaced.
     */
    private TableListener mOfferUpdatesListener;
    private O2GOffersTable mOfferUpdatesTable;
    private ForexConnectHelper mForexConnectHelper;
    private O2GAccountsTable mAccountsTable;
    private O2GOffersTable mOffersTable;
    private ForexConnectCache mCache;
    private SharedPrefsUtil mSharedPrefs;
    private SSCFDMapperService mSSCFDMapperService;

    public static OffersRepository getInstance() {
        if (sInstance == null) {
            synchronized (OffersRepository.class) {
                if (sInstance == null) {
                    sInstance = new OffersRepository();
                }
            }
        }
        return sInstance;
    }

    private OffersRepository() {
        mForexConnectHelper = ForexConnectHelper.getInstance();
        mSharedPrefs = SharedPrefsUtil.getInstance();
        mCache = ForexConnectCache.getInstance();
        mSSCFDMapperService = RestClient.getSSCFDMapperService();
    }

    /**
     * Asynchronous. It returns true as soon as the call is queued, before any response. Only a
     * successful response with a body updates the stored symbols; failures and error responses
     * leave the prefs unchanged.
     */
    public boolean getSSCFDMappings(String mappingId) throws IOException {
        Call<SSCFDResponse> call = mSSCFDMapperService.getMappings("alt", 160910, mappingId);
        call.enqueue(new Callback<SSCFDResponse>() {
            @Override
            public void onResponse(Call<SSCFDResponse> call, Response<SSCFDResponse> response) {
                if (response.isSuccessful()) {
                    SSCFDResponse body = response.body();
                    if (body != null) {
                        List<SSCFDSymbol> symbolList = body.getSymbolList();
                        mSharedPrefs.setSSCFDSymbols(symbolList);
                    }
                }
            }

            @Override
            public void onFailure(Call<SSCFDResponse> call, Throwable t) {

            }
        });
        return true;
    }

    /**
     * Builds a full list and a filtered list from the table. With includeDisabled, every status
     * except "D" is kept; without it, only "T" is kept. For example, rows with statuses "T", "D"
     * and any other value give two offers in the first case and one in the second. Only the
     * filtered list is returned.
     */
    public List<Offer> getOffers(boolean includeDisabled) throws TableNotReadyException {
        mOffersTable = (O2GOffersTable) mForexConnectHelper.getTable(O2GTableType.OFFERS);
        List<Offer> list = new ArrayList<>();
        List<Offer> enabledOnlyList = new ArrayList<>();
        Offer offer;

        for (int i = 0; i < mOffersTable.size(); i++) {
            O2GOfferTableRow offerTableRow = mOffersTable.getRow(i);
            offer = new Offer(offerTableRow);
            list.add(offer);

            String status = offer.getSubscriptionStatus();
            if (includeDisabled ? !status.equals("D") : status.equals("T")) {
                enabledOnlyList.add(offer);
            }
        }

        // Keep the local order the same across page reloads.
        fillLocalOrder(list);
        // The filtered list holds the same Offer objects as the full list, so orders set by the
        // previous call already show up here.
        fillLocalOrder(enabledOnlyList);

        Collections.sort(list, new OffersComparator(SortOrder.NONE, SortCriteria.DEFAULT));
        Collections.sort(enabledOnlyList, new OffersComparator(SortOrder.NONE, SortCriteria.DEFAULT));

        // The cache and the prefs get the full list. The prefs copy is what fillLocalOrder reads
        // on the next load.
        mCache.setOfferList(list);
        mCache.setOffersTable(mOffersTable);

        mSharedPrefs.setOfferList(list);
        return enabledOnlyList;
    }

    /**
     * Copies each non-zero saved local order onto the new offer with the same offer ID; zero
     * counts as unset. Nothing is copied when there is no saved list or the counts differ. For
     * example, 30 saved offers and 31 new ones leave every new order as built.
     */
    private void fillLocalOrder(List<Offer> offerList) {
        List<Offer> oldOfferList = mSharedPrefs.getOfferList();
        if (oldOfferList != null && oldOfferList.size() == offerList.size()) {
            for (Offer oldOffer : oldOfferList) {
                int oldOrder = oldOffer.getLocalOrder();
                if (oldOrder == 0) {
                    continue;
                }
                for (Offer newOffer : offerList) {
                    if (newOffer.getOfferID().equals(oldOffer.getOfferID())) {
                        newOffer.setLocalOrder(oldOrder);
                    }
                }
            }
        }
    }

    /**
     * Reloads the table when none is held or a refresh is asked for, then scans for the offer's
     * ID; on duplicates, the last matching row wins. No match throws TableNotReadyException. A
     * refresh also rereads the accounts table for the current account; otherwise the cached
     * account row is used.
     */
    public OfferDetails getOfferDetails(Offer offer, boolean requestRefresh) throws TableNotReadyException {
        if (mOffersTable == null || requestRefresh) {
            mOffersTable = (O2GOffersTable) mForexConnectHelper.getTable(O2GTableType.OFFERS);
        }
        O2GOfferTableRow currentRow = null;

        for (int i = 0; i < mOffersTable.size(); i++) {
            O2GOfferTableRow row = mOffersTable.getRow(i);
            if (row.getOfferID().equals(offer.getOfferID())) {
                currentRow = row;
            }
        }

        if (currentRow == null) {
            throw new TableNotReadyException("Current row null");
        }

        double mmr;
        double rolloverBuy;
        double rolloverSell;
        double pipCost;
        O2GAccountTableRow accountTableRow;

        if (requestRefresh) {
            String accountId = mSharedPrefs.getCurrentAccount().getAccountId();
            mAccountsTable = (O2GAccountsTable) mForexConnectHelper.getTable(O2GTableType.ACCOUNTS);
            accountTableRow = mAccountsTable.findRow(accountId);
        } else {
            accountTableRow = mCache.getCurrentAccountRow();
        }

        mmr = mForexConnectHelper.getMMR(offer.getInstrument(), accountTableRow);
        rolloverBuy = mForexConnectHelper.getRolloverBuy(currentRow, accountTableRow);
        rolloverSell = mForexConnectHelper.getRolloverSell(currentRow, accountTableRow);
        pipCost = mForexConnectHelper.getPipCost(accountTableRow, offer.getInstrument(), offer.getAsk(), offer.getBid());
        return new OfferDetails(mmr, rolloverBuy, rolloverSell, pipCost);
    }

    // Asks the server to update the margin requirements.
    public void updateMargins() {
        O2GSession session = mForexConnectHelper.getSession();
        O2GRequestFactory requestFactory = session.getRequestFactory();
        O2GValueMap valueMap = requestFactory.createValueMap();
        // Sent as a command through an order request. No response is awaited or handled here.
        valueMap.setString(O2GRequestParamsEnum.COMMAND, "UpdateMarginRequirements");
        valueMap.setString(O2GRequestParamsEnum.CUSTOM_ID, "TSM");
        session.sendRequest(requestFactory.createOrderRequest(valueMap));
    }

    /**
     * Subscribes to the table from the last getOffers or getOfferDetails call. Only one listener
     * is kept; the previous one is unsubscribed before it is replaced.
     */
    public void getOfferUpdates(DataUpdateListener<Offer> dataUpdateListener) {
        if (mOfferUpdatesListener != null) {
            mForexConnectHelper.unsubscribeListeners(mOfferUpdatesTable, mOfferUpdatesListener);
        }
        mOfferUpdatesTable = mOffersTable;
        mOfferUpdatesListener = new TableListener<>(dataUpdateListener);
        mForexConnectHelper.subscribeListeners(mOfferUpdatesTable, mOfferUpdatesListener);
    }

    /**
     * Only changes to the offer with offerId are forwarded; additions and removals are ignored.
     * The previous single-offer listener is replaced, independently of the one kept by
     * getOfferUpdates, so both can be active at once.
     */
    public void getSingleOfferUpdates(final String offerId, final SingleUpdateListener<Offer> singleUpdateListener) {
        if (mTableListener != null) {
            mForexConnectHelper.unsubscribeListeners(mOffersTable, mTableListener);
        }
        mTableListener = new TableListener<>(new DataUpdateListener<Offer>() {
            @Override
            public void onDataChanged(Offer newOffer) {
                if (newOffer.getOfferID().equals(offerId)) {
                    singleUpdateListener.onItemUpdated(newOffer);
                }
            }

            @Override
            public void onDataAdded(Offer newItem) {

            }

            @Override
            public void onDataRemoved(Offer oldItem) {

            }
        });
        mForexConnectHelper.subscribeListeners(mOffersTable, mTableListener);
    }
}
