/*
 * Runs the markets screen, where the user can search offers, hide unsubscribed ones, drag rows
 * into a new order and toggle each offer's subscription. Offers are read from shared preferences
 * and polled every 500 ms until present, then bound to a MarketsAdapter. The full list, the
 * tradable-only list and the search results are kept apart, and the adapter shows one of them or
 * their intersection depending on isFiltered and isSearched. A toggle goes through
 * onOfferStatusChanged, which flips the status locally and queues the button and offer. The toggle
 * is then rolled back at once through onOrderFailed, or passed to interactors whose success and
 * failure callbacks consume those queues. Open positions loaded by OpenPosInteractor and kept
 * current by the DataUpdateListener callbacks keep an offer that has positions subscribed.
 */
package com.prilavan.ui.markets;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.callback.OrderResponseListener;
import com.prilavan.domain.interactor.MPMainScreenDataInteractor;
import com.prilavan.domain.interactor.OpenPosInteractor;
import com.prilavan.domain.interactor.SymbolsInteractor;
import com.prilavan.domain.interactor.UpdateMmrInteractor;
import com.prilavan.domain.repository.OffersRepository;
import com.prilavan.domain.tracking.MPHelper;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.SSCFDSymbol;
import com.prilavan.model.remote.Offer;
import com.prilavan.model.remote.OpenPosition;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.BaseActivity;
import com.prilavan.ui.base.BaseFragment;
import com.prilavan.ui.offers.OffersFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MarketsFragment extends BaseFragment implements
    MarketsAdapter.OfferStatusChangeListener, OrderResponseListener, DataResponseListener<List<OpenPosition>>, DataUpdateListener<OpenPosition>{

    private List<Offer> mOfferList;
    /**
     * Holds only the tradable offers while the switch is on; it is null while the switch is off.
     */
    private List<Offer> mFilteredOfferList;
    /**
     * Holds the offers that match the current search text; it is null while the search box is
     * empty.
     */
    private List<Offer> mSearchOfferList;
    private List<SSCFDSymbol> mSSCFDSymbols;
    private List<OpenPosition> mOpenPositions;

    private boolean isFiltered = false;
    private boolean isSearched = false;

    private EditText mSearchEditText;
    private SwitchCompat showSubSwitch;

    private MarketsAdapter mMarketsAdapter;
    private RecyclerView mSymbolsRecyclerView;

    /**
     * Holds the toggled buttons and offers waiting for a result. onOrderSuccess drops the oldest
     * entry and onOrderFailed drops the newest.
     */
    private List<CompoundButton> pendingUpdateList;
    private List<Offer> pendingOfferList;

    /**
     * True only when UNLIMITED_CCY_SUBSCRIPTION is "Y"; otherwise no more than 20 offers may be
     * subscribed.
     */
    private boolean mUnlimitedSymbols = false;
    private boolean mReadOnlyMode;

    public MarketsFragment() {}

    public static MarketsFragment newInstance() {
        MarketsFragment fragment = new MarketsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_markets, container, false);

        String mapUnlimitedSubs = mCache.getSystemProperty("UNLIMITED_CCY_SUBSCRIPTION");
        mUnlimitedSymbols = mapUnlimitedSubs != null && mapUnlimitedSubs.equals("Y");

        mSSCFDSymbols = mSharedPrefs.getSSCFDSymbols();

        mSearchEditText = (EditText) view.findViewById(R.id.search_edittext);
        // Search stays disabled until offers are loaded, because performSearch iterates
        // mOfferList.
        mSearchEditText.setEnabled(false);

        mSymbolsRecyclerView = (RecyclerView) view.findViewById(R.id.symbols_recyclerview);
        mSymbolsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        showSubSwitch = (SwitchCompat) view.findViewById(R.id.show_sub_switch);
        showSubSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean activated) {
                filterSubcribed(activated);
            }
        });

        View resetView = view.findViewById(R.id.button_reset);
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetDefault();
            }
        });

        mOfferList = mSharedPrefs.getOfferList();

        if (mOfferList != null) {
            initRecyclerView();
        } else {
            waitForOffers();
        }

        return view;
    }

    /**
     * Re-posts itself every 500 ms on the handler of the thread that calls it, with no retry
     * limit, until shared preferences return a non-null offer list.
     */
    private void waitForOffers() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOfferList = mSharedPrefs.getOfferList();
                if (mOfferList != null) {
                    initRecyclerView();
                } else {
                    waitForOffers();
                }
            }
        }, 500);
    }

    private void initRecyclerView() {
        mReadOnlyMode = mSharedPrefs.getReadOnlyMode();
        
        mMarketsAdapter = new MarketsAdapter(mOfferList, mReadOnlyMode, this);
        mSymbolsRecyclerView.setAdapter(mMarketsAdapter);
        initItemTouchHelper();
        // The queues are created together with the adapter; onOfferStatusChanged, which fills
        // them, can only fire from adapter rows.
        pendingUpdateList = new ArrayList<>();
        pendingOfferList = new ArrayList<>();
        String mCurrentAccountId = mSharedPrefs.getCurrentAccount().getAccountId();
        // The fragment is both listeners. mOpenPositions stays null until onDataLoaded, and until
        // then toggles skip the open-position check.
        new OpenPosInteractor(mCurrentAccountId, this, this).execute();
        enableSearch();
        // The switch listener runs only if the value changes, so a saved value of true applies the
        // filter here, and false leaves the full list.
        showSubSwitch.setChecked(mSharedPrefs.getHideSubs());
    }

    private void initItemTouchHelper() {
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder ViewHolder) {
                // Drag is allowed in all four directions; only drag flags are set, so swiping is
                // off.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                mMarketsAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Takes whatever list the adapter currently shows, then renumbers localOrder from
                // 1 and saves it. For example, dragging the third row above the second gives
                // orders 1, 2, 3 in the new sequence.
                mOfferList = mMarketsAdapter.getOfferList();

                if (mOfferList == null) return false;

                int offerCount = mOfferList.size();

                for (int index = 0; index < offerCount; index++) {
                    Offer offer = mOfferList.get(index);
                    offer.setLocalOrder(index + 1);
                    mOfferList.set(index, offer);
                }

                mSharedPrefs.setOfferList(mOfferList);
                // Tells OffersFragment to refresh with the new order.
                OffersFragment.sForceUpdate = true;

                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mSymbolsRecyclerView);
    }

    private void enableSearch() {
        mSearchEditText.setEnabled(true);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke reruns the search over the full list.
                String searchString = charSequence.toString();
                performSearch(searchString);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Builds the tradable list, intersects it with the search results when a search is active, and
     * saves the switch state. For example, search results [EURUSD, EURGBP] and tradable offers
     * [EURUSD, USDJPY] display [EURUSD].
     */
    public void filterSubcribed(boolean activated) {
        isFiltered = activated;
        if (isFiltered) {
            mFilteredOfferList = new ArrayList<>();

            for (Offer offer : mOfferList) {
                if (mMarketsAdapter.isOfferTradable(offer))
                    mFilteredOfferList.add(offer);
            }
            if (isSearched) {
                List<Offer> filteredList = new ArrayList<>();
                filteredList.addAll(mSearchOfferList);
                // retainAll keeps the search-result order and compares offers with Offer.equals.
                filteredList.retainAll(mFilteredOfferList);
                mMarketsAdapter.setOfferList(filteredList);
            } else
                mMarketsAdapter.setOfferList(mFilteredOfferList);
        } else {
            mFilteredOfferList = null;
            List<Offer> tempList = isSearched ? mSearchOfferList : mOfferList;
            mMarketsAdapter.setOfferList(tempList);
        }
        mSharedPrefs.setHideSubs(activated);
        mMarketsAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads offers from shared preferences and reapplies only the tradable filter; the search
     * results list is left as it was.
     */
    public void onSubscriptionChange() {
        mOfferList = mSharedPrefs.getOfferList();
        if (isFiltered) {
            mFilteredOfferList = new ArrayList<>();
            for (Offer offer : mOfferList) {
                if (mMarketsAdapter.isOfferTradable(offer))
                    mFilteredOfferList.add(offer);
            }
            mMarketsAdapter.setOfferList(mFilteredOfferList);
        } else mMarketsAdapter.setOfferList(mOfferList);
        mMarketsAdapter.notifyDataSetChanged();
    }

    private void performSearch(String searchInput) {
        // Only the empty string ends a search. Text made of spaces sets isSearched, but it trims
        // to "", which every name contains, so all offers are listed.
        isSearched = !"".equals(searchInput);
        if (isSearched) {
            mSearchOfferList = new ArrayList<>();
            for (Offer offer : mOfferList) {
                // Both sides are lowercased, so matching ignores case.
                String offerName = offer.getInstrument().toLowerCase();
                String searchQuery = searchInput.trim().toLowerCase();

                if (offerName.contains(searchQuery) ||
                        searchInMappings(offerName, searchQuery))
                    mSearchOfferList.add(offer);
            }
            if (isFiltered) {
                List<Offer> filteredList = new ArrayList<>(mSearchOfferList);
                filteredList.retainAll(mFilteredOfferList);
                mMarketsAdapter.setOfferList(filteredList);
            } else
                mMarketsAdapter.setOfferList(mSearchOfferList);
        } else {
            mSearchOfferList = null;
            List<Offer> tempList = isFiltered ? mFilteredOfferList : mOfferList;
            mMarketsAdapter.setOfferList(tempList);
        }
        mMarketsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when some mapped symbol's name contains the offer name and the query matches
     * that symbol's name, description or one of its alternates. For example, offer "xauusd" with
     * mapped name "XAUUSD", description "Gold" and query "gold" gives true. Entries with a null
     * name or description are skipped even if they have alternates.
     */
    private boolean searchInMappings(String offerName, String searchQuery) {
        if (mSSCFDSymbols == null)
            return false;

        for (SSCFDSymbol offer : mSSCFDSymbols) {
            String symbolName = offer.getName();
            String descriptionName = offer.getDesc();
            String[] alternates = offer.getAltsArray();

            if (symbolName == null || descriptionName == null)
                continue;

            if ((symbolName.toLowerCase().contains(searchQuery)
                    || descriptionName.toLowerCase().contains(searchQuery))
                    && symbolName.toLowerCase().contains(offerName.toLowerCase())) {
                return true;
            } else {
                if (alternates == null) continue;

                String[] symbolAlternates = offer.getAltsArray();
                for (String alternate : symbolAlternates) {
                    if (alternate.toLowerCase().contains(searchQuery)
                            && symbolName.toLowerCase().contains(offerName.toLowerCase())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void resetDefault() {
        // Sorts the full list in place by numeric offer id, ascending, then shows it. A
        // non-numeric id throws NumberFormatException. The new order is not written back to shared
        // preferences here.
        Collections.sort(mOfferList, new Comparator<Offer>() {
            @Override
            public int compare(Offer offer, Offer offer2) {
                return (Integer.parseInt(offer.getOfferID()) - Integer.parseInt(offer2.getOfferID()));
            }
        });

        mMarketsAdapter.setOfferList(mOfferList);
        mMarketsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOfferStatusChanged(CompoundButton compoundButton, Offer offer) {
        // The status is flipped before counting, so getCheckedItemCount already includes this
        // toggle. Checking a 21st offer gives 21 > 20 and is rejected through onOrderFailed, which
        // reverts the checkbox. The count covers only the list the adapter currently shows.
        pendingUpdateList.add(compoundButton);
        offer.setSubscriptionStatus(offer.getSubscriptionStatus().equals("T") ? "D" : "T");
        pendingOfferList.add(offer);

        int checkedItemCount = mMarketsAdapter.getCheckedItemCount();

        if (!mUnlimitedSymbols &&
                checkedItemCount > 20 && compoundButton.isChecked()) {
            offer.setSubscriptionStatus("T");
            onOrderFailed(getString(R.string.MsgSubscriptionLimitViolation));
        } else {
            // Any open position on this offer forces status "T" and calls onOrderFailed with an
            // empty message, which shows MsgCurrencyHasTrades.
            if (mOpenPositions != null) {
                for (int i = 0; i < mOpenPositions.size(); i++) {
                    OpenPosition position = mOpenPositions.get(i);
                    if (position.getOfferID().equals(offer.getOfferID())) {
                        offer.setSubscriptionStatus("T");
                        onOrderFailed("");
                        return;
                    }
                }
                // Runs only once open positions have loaded; before that only the margin update
                // below runs.
                new SymbolsInteractor(offer, this).execute();
            }
            new UpdateMmrInteractor(OffersRepository.getInstance()).execute();
        }
    }

    @Override
    public synchronized void onOrderSuccess(String message) {
        if (pendingUpdateList.size() > 0)
            pendingUpdateList.remove(0);
        if (pendingOfferList.size() > 0) {
            for (int i = 0; i < pendingOfferList.size(); i++)
                mMarketsAdapter.updateOffer(pendingOfferList.get(i));
            pendingOfferList.remove(0);
        }
        OffersFragment.sForceUpdate = true;
    }

    @Override
    public synchronized void onOrderProgress() {
    }

    @Override
    public synchronized void onOrderFailed(String errorMessage) {
        if (pendingUpdateList.size() > 0) {
            // The newest queued button is flipped back, undoing the toggle that triggered this
            // failure.
            CompoundButton compoundButton = pendingUpdateList.get(pendingUpdateList.size() - 1);
            compoundButton.setChecked(!compoundButton.isChecked());
            pendingUpdateList.remove(pendingUpdateList.size() - 1);
        }
        if (pendingOfferList.size() > 0)
            pendingOfferList.remove(pendingOfferList.size() - 1);

        // Any message other than the limit violation, including the empty one, becomes
        // MsgCurrencyHasTrades.
        if (!errorMessage.equals(getString(R.string.MsgSubscriptionLimitViolation)))
            errorMessage = getString(R.string.MsgCurrencyHasTrades);
        // The error is shown only while the fragment is attached and visible, and the host
        // activity must be a BaseActivity.
        if (isAdded() && isVisible())
            ((BaseActivity) getActivity()).showError(errorMessage);
    }

    @Override
    public void onDataLoadFailed() {
    }

    @Override
    public void onDataLoaded(List<OpenPosition> data) {
        // The loaded list is kept by reference and changed in place by the callbacks below.
        mOpenPositions = data;
    }

    @Override
    public void onDataAdded(OpenPosition object) {
        // Additions that arrive before the first load are ignored.
        if (mOpenPositions != null) {
            mOpenPositions.add(object);
        }
    }

    @Override
    public void onDataChanged(OpenPosition object) {
        if (mOpenPositions == null) return;
        // Positions are matched by trade id, and every match is replaced.
        for (int i = 0; i < mOpenPositions.size(); i++) {
            if (mOpenPositions.get(i).getTradeID().equals(object.getTradeID()))
                mOpenPositions.set(i, object);
        }
    }

    @Override
    public void onDataRemoved(OpenPosition object) {
        if (mOpenPositions == null) return;
        // The iterator is used to remove entries so the list can change while it is being walked.
        Iterator<OpenPosition> iterator = mOpenPositions.iterator();
        while (iterator.hasNext()){
            if (iterator.next().getTradeID().equals(object.getTradeID()))
                iterator.remove();
        }
    }

    @Override
    protected void sendStatistics() {
        // Reports the MARKETS screen name through MPMainScreenDataInteractor.
        new MPMainScreenDataInteractor(MPHelper.getInstance(), ScreenName.MARKETS.getValue()).execute();
    }
}
