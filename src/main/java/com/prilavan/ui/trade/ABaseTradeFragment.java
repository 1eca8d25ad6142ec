/*
 * Shows a sortable list of trade-like items of type T, with four sort headers, a total amount and
 * P/L panel, and a no-data label. The full list comes in through onDataLoaded, and single items
 * come in through onDataAdded, onDataChanged and onDataRemoved. Single items are accepted only
 * when they belong to the current account, and each update refreshes the count shown in the tab
 * title and recomputes the totals. Clicking a header runs onSortOrderChanged, which sorts the
 * adapter list with a subclass comparator and saves the choice. Data can arrive before the view
 * exists, so the adapter is created lazily and a pending no-data state is replayed in onResume.
 */
package com.prilavan.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseAdapter;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.price.PriceUtils;
import com.prilavan.view.SortItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * T is the row type shared by the adapter, the comparators and the update callbacks; the code
 * treats it as either OfferEntity or BaseTrade.
 */
public abstract class ABaseTradeFragment<T> extends ABaseFragment implements SortItem.OnSortItemClickListener,
        IDataResponseListener<List<T>>,
        IDataUpdateListener<T> {

    protected RecyclerView mRecyclerView;
    protected ABaseAdapter mBaseAdapter;

    protected TextView mNoDataTextView;

    protected SortItem mSortItem1;
    protected SortItem mSortItem2;
    protected SortItem mSortItem3;
    protected SortItem mSortItem4;
    protected View mTotalPanel;
    /**
     * Holds the four headers in order, so a header's position in this list is the sortItemId
     * passed to saveSortOrder and setDefaultSortOrder.
     */
    private List<SortItem> mSortItemList;

    protected TextView mTotalAmountTextView;
    protected TextView mTotalPlTextView;

    protected SortCriteria mSortCriteria;
    protected SortOrder mSortOrder;

    private PriceUtils mPriceUtils;

    private SortCriteria mPlSortCriteria;
    private Setting mAmountMode;
    private Setting mPlDisplay;
    private String mCurrentAccountId;

    /**
     * Divides forex P/L by this in updateTotalPanel; it keeps its default of 0 when no current
     * account is stored.
     */
    private int mBaseUnitSize;

    /**
     * Mirrors the number of rows for updateTabTitle; onDataLoaded resets it, and the add and
     * remove callbacks step it by one.
     */
    protected int mListSize = 0; // initialize to 0
    /**
     * Records the last no-data request, so onResume can show the label once the view and the
     * attached state allow it.
     */
    protected boolean mShowNoDataDelayed = false;
    protected boolean mForceUpdate = false;

    @Override
    public void onAttach(Context context) {
        // Injects before super.onAttach, so mSharedPrefs is available by the time onCreate reads
        // the account and settings.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPriceUtils = PriceUtils.getInstance();
        AccountModel account = mSharedPrefs.getCurrentAccount();
        if (account != null) {
            mBaseUnitSize = account.getBaseUnitSize();
        }
        mAmountMode = mSharedPrefs.findSettingById("general_settings", R.string.OLamountMode);
        mPlDisplay = mSharedPrefs.findSettingById("general_settings", R.string.OLplMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAdded()) {
            return;
        }
        mCurrentAccountId = mSharedPrefs.getCurrentAccountId();
        // The stored P/L mode is an ordinal index into SortCriteria.values().
        mPlSortCriteria = SortCriteria.values()[mSharedPrefs.getPLMode()];
        Setting amountMode = mSharedPrefs.findSettingById("general_settings",
                R.string.OLamountMode);

        // update the amount mode
        if (amountMode.getValue() != mAmountMode.getValue()) {
            // Only the amount mode is refreshed here; mPlDisplay keeps the value read in onCreate.
            mAmountMode = amountMode;
        }

        // Rebuilds the headers because the amount mode decides whether the second header sorts by
        // POINT or by AMOUNT.
        initSortPanel();
        updateTotalPanel();
        mBaseAdapter.setTimeZoneSetting(mSharedPrefs
                .findSettingById("general_settings",
                        R.string.OLdateViewFormat));
        // Replays a no-data state that showNoDataText could not apply while the view was missing
        // or the fragment was detached.
        if (mShowNoDataDelayed) {
            showNoDataText(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        mNoDataTextView = (TextView) view.findViewById(R.id.no_data_textview);
        mSortItemList = new ArrayList<>();
        mSortItem1 = (SortItem) view.findViewById(R.id.sort_item_1);
        mSortItemList.add(mSortItem1);
        mSortItem2 = (SortItem) view.findViewById(R.id.sort_item_2);
        mSortItemList.add(mSortItem2);
        mSortItem3 = (SortItem) view.findViewById(R.id.sort_item_3);
        mSortItemList.add(mSortItem3);
        mSortItem4 = (SortItem) view.findViewById(R.id.sort_item_4);
        mSortItemList.add(mSortItem4);
        mTotalPanel = view.findViewById(R.id.content_total);
        mTotalAmountTextView = (TextView) view.findViewById(R.id.total_amount_textview);
        mTotalPlTextView = (TextView) view.findViewById(R.id.total_pl_textview);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.trade_recyclerview);

        // onDataLoaded may already have created the adapter and filled it, so it is reused to keep
        // those rows.
        if (mBaseAdapter == null) {
            mBaseAdapter = getAdapter();
        }

        initSortPanel();
        setUpRecyclerView(view);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected int getLayoutRes() {
        return R.layout.fragment_trade;
    }

    protected void setUpRecyclerView(View rootView) {
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        // A null animator turns off change animations, so whole-list refreshes after sorting
        // redraw without animation.
        mRecyclerView.setItemAnimator(null);
    }

    /**
     * The second header sorts by POINT when the amount mode is nonzero, and by AMOUNT when it is
     * zero or missing; the third header is hidden and set to DEFAULT.
     */
    public void initSortPanel() {
        mSortItem1.setSortCriteria(SortCriteria.SYMBOL);
        mSortItem1.setOnSortItemClickListener(this);
        mSortItem2.setSortCriteria((mAmountMode != null
                && mAmountMode.getValue() != 0)
                ? SortCriteria.POINT : SortCriteria.AMOUNT);
        mSortItem2.setOnSortItemClickListener(this);
        mSortItem3.setVisibility(View.INVISIBLE);
        mSortItem3.setSortCriteria(SortCriteria.DEFAULT);
        mSortItem4.setSortCriteria(SortCriteria.PL);
        mSortItem4.setOnSortItemClickListener(this);
    }

    /**
     * Returns one label per header in header order, using an empty string for a criteria whose
     * resource id is 0, so the list always has four entries.
     */
    protected List<String> getSortCriteria() {
        List<String> list = new ArrayList<>();
        checkSortCriteria(mSortItem1, list);
        checkSortCriteria(mSortItem2, list);
        checkSortCriteria(mSortItem3, list);
        checkSortCriteria(mSortItem4, list);
        return list;
    }

    private void checkSortCriteria(SortItem sortItem, List<String> list) {
        int resId = sortItem.getSortCriteria().getValue();
        if (resId != 0) {
            list.add(getString(resId));
        } else {
            list.add("");
        }
    }

    /**
     * Returns early for a null list or a list of OfferEntity rows, and clears both totals for an
     * empty list. Otherwise it sums amounts and P/L over all BaseTrade rows.
     */
    protected void updateTotalPanel() {

        List itemList = mBaseAdapter.getItemList();
        if (itemList == null
                || (itemList.size() > 0 && itemList.get(0) instanceof OfferEntity)) {
            return;
        }

        if (itemList.size() == 0) {
            mTotalAmountTextView.setText("");
            mTotalPlTextView.setText("");
            return;
        }
        double totalAmount = 0;
        double totalPl = 0;

        for (Object obj : itemList) {
            BaseTrade trade = (BaseTrade) obj;
            // Amount mode 0 adds the raw amount; any other value adds the amount in points.
            totalAmount += (mAmountMode != null && mAmountMode.getValue() == 0)
                    ? trade.getAmount() : trade.getAmountPoint();

            // For example, a forex P/L of 0.5 per unit on an amount of 20000 with a base unit size
            // of 1000 gives 0.5 * 20000 / 1000 = 10 when per-unit display is off.
            double divisor = trade.isForex() ? mBaseUnitSize : 1.0D;
            // set plMode
            mPlSortCriteria = SortCriteria.values()[mSharedPrefs.getPLMode()];
            // gross or net pl depending on the pl mode
            double pl = mPlSortCriteria.equals(SortCriteria.GROSS_PL)
                    ? trade.getGrossPl()
                    : trade.getPl();
            // check setting
            if (mPlDisplay.getValue() != 0) {
                pl = pl * trade.getAmount() / divisor;
            }

            totalPl += pl; // add pl
        }// for each

        // In amount mode 0 the total is cast to long before formatting, which drops any fraction.
        String amountString = (mAmountMode.getValue() == 0)
                ? mPriceUtils.formatAmountShort((long) totalAmount)
                : mPriceUtils.roundDoubleDefault(totalAmount);

        mTotalAmountTextView.setText(amountString);
        // End totalAmount

        // Start totalPl
        if (totalPl == 0) {
            // A total P/L of exactly zero leaves the P/L text showing whatever it was last set to.
            return;
        }
        // Summary rows are rounded to 2 decimals and other rows to 1; only the first row decides
        // this.
        int mdp = itemList.get(0) instanceof Summary ? 2 : 1;
        String result = PriceUtils.getInstance().roundDouble(totalPl, mdp);
        if (isAdded() && isVisible()) {
            // Colors the text by sign, treating a positive total as the positive color.
            mTotalPlTextView.setText(ColorUtil.applyColor(getContext(), result, totalPl >= 0));
        }
    }

    /**
     * Offers always pass. A trade passes when it has no account id or its id matches the current
     * one, which is read lazily if onResume has not stored it yet.
     */
    private boolean isCurrentAccount(T trade) {
        if (trade instanceof OfferEntity) {
            return true;
        }
        if (mCurrentAccountId == null) {
            mCurrentAccountId = mSharedPrefs.getCurrentAccountId();
        }
        String id = ((BaseTrade)trade).getAccountId();
        return id == null || id.equals(mCurrentAccountId);
    }

    public abstract void loadData();

    protected abstract ABaseAdapter getAdapter();

    protected abstract Comparator<T> getComparator(SortCriteria sortCriteria, SortOrder sortOrder);

    protected abstract void saveSortOrder(int sortItemId, SortCriteria sortCriteria, SortOrder sortOrder);

    protected abstract String setTitle();

    protected abstract String setEmptyText();

    protected abstract void updateTabTitle(int size);

    /**
     * Clears the filters of every header except the clicked one and returns the clicked header's
     * index, or -1 if it is not one of the four.
     */
    protected int clearFilters(SortItem sortItem) {
        int sortItemId = -1;
        for (int i = 0; i < mSortItemList.size(); i++) {
            SortItem item = mSortItemList.get(i);
            if (item != sortItem) {
                item.clearFilters();
            } else {
                sortItemId = i;
            }
        }

        return sortItemId;
    }

    /**
     * Sorts the list first and then sets the arrow on the header, so the header reflects an order
     * that has already been applied.
     */
    protected void setDefaultSortOrder(int sortItemId, SortCriteria sortCriteria, SortOrder sortOrder) {
        SortItem item = mSortItemList.get(sortItemId);
        onSortOrderChanged(item, sortCriteria, sortOrder);
        item.setSortOrder(sortOrder);
    }

    @Override
    public void onSortOrderChanged(SortItem sortItem,
                                   SortCriteria criteria, SortOrder order) {
        mSortOrder = order;
        mSortCriteria = criteria;
        int sortItemId = clearFilters(sortItem);
        Comparator<T> comparator = getComparator(criteria, order);
        // The subclass comparator is used as given for DESCENDING and NONE and reversed for
        // ASCENDING.
        if (order == SortOrder.ASCENDING) {
            comparator = Collections.reverseOrder(comparator);
        }

        List itemList = mBaseAdapter.getItemList();
        if (itemList != null) {
            // Sorts the list the adapter returns, then notifyDataSetChanged redraws every row.
            itemList.sort(comparator);
        }

        mBaseAdapter.notifyDataSetChanged();

        // Save sort order
        saveSortOrder(sortItemId, criteria, order);
    }

    @Override
    public void onDataLoadFailed() {
    }

    @Override
    public void onDataLoaded(List<T> data) {

        // This callback can run before onCreateView, so the adapter may still need creating here.
        if (mBaseAdapter == null) {
            mBaseAdapter = getAdapter();
        }
        mBaseAdapter.setTimeZoneSetting(mSharedPrefs
                .findSettingById("general_settings", R.string.OLdateViewFormat));

        if (data == null || data.size() == 0) {
            showNoDataText(true);
            mBaseAdapter.setItemList(new ArrayList<>());
            // The total views exist only after onCreateView, and updateTotalPanel writes to them.
            if (mTotalAmountTextView != null) {
                updateTotalPanel();
            }
            // The assignment inside the call resets the row count to zero and reports that value.
            updateTabTitle(mListSize = 0);
        } else {
            showNoDataText(false);
            // New data is sorted with the DEFAULT/NONE comparator, not with the header the user
            // last chose.
            sortList(data);
            mBaseAdapter.setItemList(data);
            if (mTotalAmountTextView != null) {
                updateTotalPanel();
            }
            updateTabTitle(mListSize = data.size());
        }
    }

    public void sortList(List<T> data) {
        data.sort(getComparator(SortCriteria.DEFAULT, SortOrder.NONE));
    }

    protected void showNoDataText(boolean isShown) {

        // The flag is stored before the view checks, so a request made too early is not lost.
        mShowNoDataDelayed = isShown;
        if (mNoDataTextView == null) {
            return;
        }

        // Skip if fragment not added
        if (!isAdded()) {
            return;
        }

        mNoDataTextView.setText(setEmptyText());
        mNoDataTextView.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataAdded(T item) {

        if (isCurrentAccount(item)) {
            showNoDataText(false);
            mBaseAdapter.addItem(item);
            updateTabTitle(++mListSize);
            updateTotalPanel();
            // Added rows are shown at the top, so the list scrolls there to reveal the new row.
            mRecyclerView.scrollToPosition(0); // scroll to top
        }
    }

    @Override
    public void onDataChanged(T item) {

        if (isCurrentAccount(item)) {
            mBaseAdapter.updateItem(item);
            updateTotalPanel();
        }
    }

    @Override
    public void onDataRemoved(T item) {

        if (isCurrentAccount(item)) {
            List itemList = mBaseAdapter.getItemList();
            // With one row left, this removal empties the list, so the label is shown before the
            // delete.
            if (itemList == null || itemList.size() == 1) {
                showNoDataText(true);
            }
            mBaseAdapter.deleteItem(item);
            updateTotalPanel();
            // Decrements the count after the delete to keep the tab title in step with the list
            // size.
            updateTabTitle(--mListSize);
        }

    }

}
