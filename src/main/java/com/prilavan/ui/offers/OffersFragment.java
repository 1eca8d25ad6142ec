/*
 * Shows the watchlist of offers as a sortable list fed by a running stream of price updates, and
 * lets the user open offer details, start market buy or sell orders, reorder or remove symbols in
 * an edit list, and search for more. On attach, dependencies are injected. loadData reads
 * read-only mode and asks getOfferListInteractor for the first list, and onDataLoaded then applies
 * the saved sort, opens any trade request from the launch URI and starts the update stream.
 * onPause stops that stream and sets dataFlowStopped, and onResume restarts it only when that flag
 * is set. mOffersAdapter holds the live list, and editOffersAdapter gets a copy of that list while
 * edit mode is on.
 */
package com.prilavan.ui.offers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.IAddDbOffersInteractor;
import com.prilavan.domain.interactor.interf.ICheckTradesInteractor;
import com.prilavan.domain.interactor.interf.IGetOfferListInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.domain.interactor.interf.IUpdateCategoriesInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.local.TradeAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseAdapter;
import com.prilavan.ui.base.WrapContentLinearLayoutManager;
import com.prilavan.ui.create_order.CreateOrderActivity;
import com.prilavan.ui.discover.CategoryType;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.offers.adapter.OffersAdapter;
import com.prilavan.ui.offers.adapter.OffersViewHolder;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.ui.offers.edit_adapter.EditOffersAdapter;
import com.prilavan.ui.offers.utils.IOfferActionListener;
import com.prilavan.ui.search.SearchActivity;
import com.prilavan.ui.trade.ABaseTradeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class OffersFragment
        extends ABaseTradeFragment<SimpleOfferEntity>
        implements IOfferActionListener {

    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IGetOfferListInteractor getOfferListInteractor;
    private IUpdateCategoriesInteractor updateCategoriesInteractor;
    private IAddDbOffersInteractor addDbOffersInteractor;
    private ISymbolsInteractor symbolsInteractor;
    private ICheckTradesInteractor checkTradesInteractor;
    private OffersComparator mOffersComparator;

    private OffersAdapter mOffersAdapter;
    private RecyclerView editOffersRecyclerView;
    private EditOffersAdapter editOffersAdapter;
    private IApiUIHelper apiUIHelper;
    private boolean mEditMode;
    private boolean mReadOnlyMode;
    private List<SimpleOfferEntity> mPendingOfferList;
    private boolean initCompleted = false;
    private boolean onResumeEvent = false;
    private TextView actionButton;
    private boolean dataFlowStopped;
    private TextView searchTextView;
    private View sortView;
    private View mOffersScrollview;

    /**
     * The arguments bundle is empty, so the fragment takes no launch parameters.
     */
    public static OffersFragment newInstance() {
        OffersFragment fragment = new OffersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives this fragment's own dependencies. It is called through
     * OffersFragment_MembersInjector when onAttach asks the app component to inject this instance.
     */
    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                   IApiUIHelper apiUIHelper,
                   IGetOfferListInteractor getOfferListInteractor,
                   IUpdateCategoriesInteractor updateCategoriesInteractor,
                   IAddDbOffersInteractor addDbOffersInteractor,
                   ISymbolsInteractor symbolsInteractor,
                   ICheckTradesInteractor checkTradesInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.apiUIHelper = apiUIHelper;
        this.getOfferListInteractor = getOfferListInteractor;
        this.updateCategoriesInteractor = updateCategoriesInteractor;
        this.addDbOffersInteractor = addDbOffersInteractor;
        this.symbolsInteractor = symbolsInteractor;
        this.checkTradesInteractor = checkTradesInteractor;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Dependencies are set before super.onAttach runs, so they are already in place for every
        // later lifecycle step.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_offers;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The scroll view's top anchor is switched in showNoDataText.
        mOffersScrollview = view.findViewById(R.id.offers_scrollview);
        // Turning off item animations means each new list from the update stream replaces rows
        // without animation.
        mRecyclerView.setItemAnimator(null);
        editOffersRecyclerView = (RecyclerView) view.findViewById(R.id.edit_offers_recyclerview);
        editOffersRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        searchTextView = view.findViewById(R.id.оffer_search_textview);
        sortView = view.findViewById(R.id.content_sort);
        View addMoreButton = view.findViewById(R.id.button_add_more);
        searchTextView.setOnClickListener(v -> loadSearch());
        addMoreButton.setOnClickListener(v -> loadSearch());

        // edit mode instances
        editOffersAdapter = new EditOffersAdapter(this::unsubscribe);
        editOffersRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        editOffersRecyclerView.setAdapter(editOffersAdapter);
        // Drag gestures in the edit list go through OffersTouchHelperCallback to
        // editOffersAdapter. The new order is saved only when updatePositions runs.
        ItemTouchHelper.Callback callback =
                new OffersTouchHelperCallback(editOffersAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(editOffersRecyclerView);
    }

    /**
     * Removes a symbol from the watchlist in two async steps. First checkTradesInteractor is asked
     * whether the symbol has trades. If it does, an error is shown and nothing changes. If it does
     * not, the symbol is unsubscribed, and the row leaves the edit list only after the request
     * succeeds.
     */
    private void unsubscribe(SimpleOfferEntity offer) {
        checkTradesInteractor.execute(offer.getSymbol(), (hasTrades) -> {
            if (hasTrades) {
                MainActivity activity = (MainActivity) getActivity();
                // The activity can be null when the callback arrives after detach, and the message
                // is then dropped.
                if (activity != null) {
                    String errorMessage = getString(R.string.MsgCurrencyHasTrades);
                    activity.showError(errorMessage);
                }
            } else {
                symbolsInteractor.unsubscribe(offer.getSymbol(), new ISimpleResponseListener() {
                    @Override
                    public void onRequestCompleted() {
                        editOffersAdapter.removeItem(offer);
                    }

                    @Override
                    public void onRequestFailed() {
                        // The failure may arrive after the fragment has detached, so a null
                        // activity just drops the message.
                        MainActivity activity = (MainActivity) getActivity();
                        if (activity != null) {
                            String errorMessage = getString(R.string.MsgCurrencyHasTrades);
                            activity.showError(errorMessage);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void setUpRecyclerView(@NonNull View view) {
        // mRecyclerView must be assigned before super.setUpRecyclerView, because the base setup
        // works on that field.
        mRecyclerView = view.findViewById(R.id.offers_recyclerview);
        super.setUpRecyclerView(view);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected ABaseAdapter<SimpleOfferEntity, OffersViewHolder> getAdapter() {
        // A new adapter is built on each call and kept in mOffersAdapter. It takes the read-only
        // flag as it stands at that moment.
        mOffersAdapter = new OffersAdapter(this);
        mOffersAdapter.setReadOnlyMode(mReadOnlyMode);
        return mOffersAdapter;
    }

    @Override
    public void initSortPanel() {
        super.initSortPanel();

        // The base panel supplies the sort items. This screen gives them sell, spread and buy
        // criteria, and only the third one gets a visibility and click-listener setup here.
        mSortItem2.setSortCriteria(SortCriteria.SELL);

        mSortItem3.setVisibility(View.VISIBLE);
        mSortItem3.setSortCriteria(SortCriteria.SPREAD);
        mSortItem3.setOnSortItemClickListener(this);

        mSortItem4.setSortCriteria(SortCriteria.BUY);
    }

    @Override
    protected Comparator<SimpleOfferEntity> getComparator(SortCriteria sortCriteria, SortOrder sortOrder) {
        // The comparator is kept in mOffersComparator so onDataAdded can later check its sort
        // order.
        return (this.mOffersComparator = new OffersComparator(sortOrder, sortCriteria));
    }

    @Override
    public void onOfferClicked(SimpleOfferEntity offer) {
        Intent intent = new Intent(getContext(), OfferDetailsActivity.class);
        intent.putExtra("offer_id", offer.getOfferId());
        intent.putExtra("read_only_mode", mReadOnlyMode);
        // The request is started through the activity, so the result goes to the activity's
        // onActivityResult and not to this fragment.
        requireActivity().startActivityForResult(intent, 1);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.TabWatchlist);
    }

    @Override
    protected void updateTabTitle(int offersCount) {
        // do nothing
    }

    @Override
    protected String setEmptyText() {
        return getString(R.string.watchlist_empty);
    }

    @Override
    protected void updateTotalPanel() {
        // do nothing
    }

    @Override
    protected void showNoDataText(boolean show) {
        super.showNoDataText(show);
        if (mNoDataTextView != null) {
            // The scroll view's top is anchored under the no-data text while that text shows, and
            // under the sort panel otherwise, so the two never overlap.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mOffersScrollview.getLayoutParams();
            layoutParams.topToBottom =  show ? mNoDataTextView.getId() : R.id.content_sort;
            mOffersScrollview.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBidClicked(SimpleOfferEntity offer) {
        // Read-only mode turns bid and ask taps into no-ops, so no order screen opens.
        if (!mReadOnlyMode) {
            loadOrderActivity(TradeAction.SELL, offer);
        }
    }

    @Override
    public void onAskClicked(SimpleOfferEntity offer) {
        if (!mReadOnlyMode) {
            loadOrderActivity(TradeAction.BUY, offer);
        }
    }

    /**
     * Always opens a MARKET order for the tapped offer. Sell comes from a bid tap and buy from an
     * ask tap.
     */
    private void loadOrderActivity(TradeAction tradeAction, SimpleOfferEntity offer) {
        Intent intent = new Intent(getContext(), CreateOrderActivity.class);
        intent.putExtra("order_type", OrderType.MARKET);
        intent.putExtra("action", tradeAction);
        intent.putExtra("offer_id", offer.getOfferId());
        intent.putExtra("show_toast", true);
        requireActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void loadData() {
        // The read-only flag is read again on each load, so a changed preference takes effect on
        // the next loadData.
        mReadOnlyMode = mSharedPrefs.getReadOnlyMode();
        getOfferListInteractor.execute(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // check if offer spread mode has been changed
        mOffersAdapter.setPipMode(
                mSharedPrefs.findSettingById("general_settings", R.string.OLhalfPipMode));

        // The stream is restarted only after onPause has stopped it. The first start comes from
        // onInitialDataLoad, so this check prevents a second subscription on the first resume.
        if (dataFlowStopped) {
            getUpdates();
            dataFlowStopped = false;
        }
        // After edit mode has been closed, the button label is set back to Edit, because onPause
        // toggles the mode without touching the button.
        if (actionButton != null && !mEditMode) {
            actionButton.setText(getString(R.string.BtnEdit));
        }
    }

    private void getUpdates() {
        // A non-null empty list is ignored, and the adapter keeps showing the previous rows.
        getOfferListInteractor.updateOffers(updatedList -> {
            if (updatedList == null) {
                // a null list ends the updates and forces a logout
                getOfferListInteractor.stop();
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.forceLogout();
                }
            } else if (updatedList.size() > 0) {
                // Each update is sorted with the current criteria before it reaches the adapter,
                // so incoming prices do not undo the user's chosen order.
                resortList(updatedList);
                mOffersAdapter.setItemList(updatedList);
                showNoDataText(false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        getOfferListInteractor.stop();
        dataFlowStopped = true;
        // With a null caller, onEditPressed only toggles the views back. It does not call
        // updatePositions, so any drag changes are not saved on pause.
        if (mEditMode) {
            onEditPressed(null);
        }
    }

    @Override
    protected void saveSortOrder(int position, SortCriteria sortCriteria, SortOrder sortOrder) {
        // Stored as three integers in a fixed layout: [0] the sort item position, [1] the
        // SortCriteria ordinal and [2] the SortOrder ordinal. onInitialDataLoad reads them back by
        // those indexes.
        List<Integer> sortOrderList = new ArrayList<>();
        sortOrderList.add(position);
        sortOrderList.add(sortCriteria.ordinal());
        sortOrderList.add(sortOrder.ordinal());
        mSharedPrefs.setOfferSortOrder(sortOrderList);
    }

    private void resortList(List<SimpleOfferEntity> offersModels) {
        // If either value is still unset, the list falls back to DEFAULT criteria with NONE order.
        if (mSortCriteria == null || mSortOrder == null) {
            mSortCriteria = SortCriteria.DEFAULT;
            mSortOrder = SortOrder.NONE;
        }

        Comparator<SimpleOfferEntity> comparator = getComparator(mSortCriteria, mSortOrder);
        // ASCENDING uses the comparator reversed. Any other order, including NONE, uses it as it
        // is.
        if (mSortOrder == SortOrder.ASCENDING) {
            comparator = Collections.reverseOrder(comparator);
        }
        // Sorts the given list in place. getUpdates passes this same list straight to the adapter.
        offersModels.sort(comparator);
    }

    @Override
    public void onDataAdded(SimpleOfferEntity item) {
        super.onDataAdded(item);
        // When no sort is active, the sort is reset to symbol on the first sort item with NONE
        // order, and then the view scrolls to the new item.
        if ((mOffersComparator == null)
                || mOffersComparator.getSortOrder().equals(SortOrder.NONE)) {
            onSortOrderChanged(mSortItem1, SortCriteria.SYMBOL, SortOrder.NONE);
        }
        List<SimpleOfferEntity> list = mOffersAdapter.getItemList();
        // If the item is not in the adapter's list, indexOf gives -1.
        mRecyclerView.scrollToPosition(list.indexOf(item));
    }

    /**
     * Toggles edit mode by reading the edit list's visibility: if it is GONE, edit mode turns on.
     * The edit list, sort panel, search box and main list are shown or hidden to match. Only a
     * real button tap (non-null callerView) updates the label, copies the current offers into the
     * edit list when entering, and saves positions when leaving.
     */
    public void onEditPressed(View callerView) {
        mEditMode = editOffersRecyclerView.getVisibility() == View.GONE;
        editOffersRecyclerView.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        sortView.setVisibility(mEditMode ? View.GONE : View.VISIBLE);
        searchTextView.setVisibility(mEditMode ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(mEditMode ? View.GONE : View.VISIBLE);
        if (callerView != null) {
            actionButton = (TextView) callerView;
            actionButton.setText(getString(mEditMode ? R.string.BtnDone : R.string.BtnEdit));
            if (mEditMode) {
                editOffersAdapter.setOfferList(mOffersAdapter.getItemList());
            } else {
                updatePositions();
            }
        }
    }

    /**
     * Saves the edit list's order to the database, applies the same order to the main adapter, and
     * then updates categories.
     */
    private void updatePositions() {
        List<SimpleOfferEntity> offerList = editOffersAdapter.getOfferList();
        addDbOffersInteractor.execute(offerList);
        mOffersAdapter.updatePositions(offerList);
        updateCategories();
    }

    private void updateCategories() {
        updateCategoriesInteractor.execute(null);
    }

    @Override
    public void onDataLoaded(List<SimpleOfferEntity> offers) {
        super.onDataLoaded(offers);

        onInitialDataLoad();
    }

    private void onInitialDataLoad() {
        // The offers-changed flag is cleared when the data first arrives.
        editOffersAdapter.setOffersChanged(false);
        MainActivity activity = (MainActivity) requireActivity();
        activity.dismissProgress();

        handleUriTrade();

        // apply saved sort-order
        List<Integer> sortOrderList = mSharedPrefs.getOfferSortOrder();
        // A saved order of NONE is skipped, so the default order from the base class stays.
        // Example: a saved list [2, c, o] with o not NONE calls setDefaultSortOrder(2,
        // SortCriteria.values()[c], SortOrder.values()[o]).
        if (sortOrderList != null && sortOrderList.size() > 1) {
            SortCriteria sortCriteria = SortCriteria.values()[sortOrderList.get(1)];
            SortOrder sortOrder = SortOrder.values()[sortOrderList.get(2)];
            if (!sortOrder.equals(SortOrder.NONE)) {
                int position = sortOrderList.get(0);
                setDefaultSortOrder(position, sortCriteria, sortOrder);
            }
        }
        // The update stream starts only after the first list has loaded, the launch URI has been
        // handled and the saved sort has been applied.
        getUpdates();
    }

    /**
     * Opens an order screen from a launch URI that has symbol, amount and execution query
     * parameters. It stops silently in read-only mode, when there is no URI, when symbol is
     * missing or empty, when execution does not name an OrderType, or when no loaded offer has
     * that symbol. The action is always BUY.
     */
    private void handleUriTrade() {
        if (mReadOnlyMode) {
            return;
        }
        Intent intent = requireActivity().getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        String instrument = uri.getQueryParameter("symbol");
        String amount = uri.getQueryParameter("amount");
        String execution = uri.getQueryParameter("execution");
        if (instrument == null || instrument.equals("")) {
            return;
        }
        OrderType orderType = parseOrderType(execution);
        if (orderType == null) {
            return;
        }
        Intent tradeIntent = new Intent(getContext(), CreateOrderActivity.class);
        tradeIntent.putExtra("order_type", orderType);
        tradeIntent.putExtra("action", TradeAction.BUY);
        tradeIntent.putExtra("show_toast", true);

        SimpleOfferEntity offer = getOffer(instrument);
        if (offer == null) {
            return;
        }
        tradeIntent.putExtra("offer_id", offer.getOfferId());
        // The amount is passed on as the raw query string and may be null.
        tradeIntent.putExtra("amount", amount);
        requireActivity().startActivityForResult(tradeIntent, 1);
    }

    /**
     * Matching is exact and case-sensitive against the OrderType constant names. A null or unknown
     * value gives null, not an exception.
     */
    private static OrderType parseOrderType(String execution) {
        if (execution == null) {
            return null;
        }
        try {
            return OrderType.valueOf(execution);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Returns the first offer whose symbol equals the instrument exactly, or null if none match.
     */
    private SimpleOfferEntity getOffer(String instrument) {
        for (SimpleOfferEntity offer : mOffersAdapter.getItemList()) {
            if (offer.getSymbol().equals(instrument)) {
                return offer;
            }
        }
        return null;
    }

    @Override
    protected void sendStatistics() {
        mpMainScreenDataInteractor.execute(ScreenName.RATES.getValue());
    }

    private void loadSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        // The cast makes putExtra pick its Parcelable overload for the category value.
        intent.putExtra("search_criteria", (Parcelable) CategoryType.NONE);
        requireActivity().startActivityForResult(intent, 1);
    }
}
