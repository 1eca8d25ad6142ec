/*
 * A base fragment for sortable trade lists that loads its rows, hands them to a subclass adapter,
 * sorts them through four header items, keeps a totals panel of amount and P/L, and applies live
 * add, change and remove events that belong to the current account. onCreate reads the account
 * base unit size and the amount and P/L settings, then calls loadData. onCreateView builds the
 * headers and the recycler view. onDataLoaded sorts by the default comparator and fills the
 * adapter, and each change event adjusts the adapter, mListSize, the tab title and the totals.
 * Loading can finish before the view exists, so the adapter is created by whichever of
 * onCreateView and onDataLoaded runs first, and the no-data text is deferred through
 * mShowNoDataDelayed until onResume.
 */
package com.prilavan.ui.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.remote.Account;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.Offer;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.BaseActivity;
import com.prilavan.ui.base.BaseAdapter;
import com.prilavan.ui.base.BaseFragment;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.PriceUtils;
import com.prilavan.view.SortItem;
import com.velvotra.O2GInstrumentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base abstract class {@link BaseTradeFragment} for the common actions of the sortable trade lists.
 *
 * @param <T> Type of the items shown in the list
 */
public abstract class BaseTradeFragment<T> extends BaseFragment implements SortItem.OnSortItemClickListener,
        DataResponseListener<List<T>>, DataUpdateListener<T> {

    protected RecyclerView mRecyclerView;
    /**
     * Created only when null, in onCreateView or onDataLoaded, so items loaded before the view
     * exists stay in the same adapter once the view is built.
     */
    protected BaseAdapter mBaseAdapter;
    protected SortItem mSortItem1;
    protected SortItem mSortItem2;
    protected SortItem mSortItem3;
    protected SortItem mSortItem4;
    protected TextView mNoDataTextView;
    protected View mTotalPanel;
    protected TextView mTotalAmountTextView;
    protected TextView mTotalPlTextView;
    /**
     * Row count kept in step with the adapter: set on load, raised on each add, lowered on each
     * remove, and passed to updateTabTitle.
     */
    protected int mListSize = 0;
    /**
     * Set when showNoDataText runs before mNoDataTextView has been found; onResume then shows the
     * empty text.
     */
    protected boolean mShowNoDataDelayed = false;
    protected boolean mForceUpdate = false;

    private PriceUtils mPriceUtils;
    private SortOrder mSortOrder;
    private SortCriteria mSortCriteria;
    /**
     * Taken from the current account in onCreate and used as the divisor when scaling forex P/L.
     * It stays 0 if there is no current account.
     */
    private int mBaseUnitSize;
    /**
     * Holds the four headers in display order; an index into this list is what clearFilters
     * returns and what setDefaultSortOrder and saveSortOrder take.
     */
    private List<SortItem> mSortItemList;
    private String mCurrentAccountId;
    /**
     * Built from the stored P/L mode, which is used as an ordinal into SortCriteria; GROSS_PL
     * selects gross P/L in the totals.
     */
    private SortCriteria mPlSortCriteria;
    /**
     * A value of 0 selects raw trade amounts and the AMOUNT header; any other value selects
     * PriceUtils.calcAmount and the POINT header.
     */
    private Setting mAmountMode;
    /**
     * When its value is non-zero, each P/L is scaled by the trade amount divided by the base unit
     * size before it is summed.
     */
    private Setting mPlDisplay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPriceUtils = PriceUtils.getInstance();

        // With no current account the base unit size keeps its default of 0.
        Account currentAccount = mSharedPrefs.getCurrentAccount();
        if (currentAccount != null) {
            mBaseUnitSize = currentAccount.getBaseUnitSize();
        }

        mAmountMode = mSharedPrefs.findSettingById("general_settings", R.string.OLamountMode);

        mPlDisplay = mSharedPrefs.findSettingById("general_settings", R.string.OLplMode);
        // Runs before onCreateView, so a result reaching onDataLoaded early finds no views yet;
        // showNoDataText and the lazy adapter creation allow for that.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isAdded()) {
            return;
        }

        // Refreshed on every resume so isCurrentAccount filters events against the account
        // selected now.
        mCurrentAccountId = mSharedPrefs.getCurrentAccount().getAccountId(); // get the current account

        mPlSortCriteria = SortCriteria.values()[mSharedPrefs.getPLMode()]; // update P/L sort criteria
        Setting amountMode = mSharedPrefs.findSettingById("general_settings", R.string.OLamountMode);
        // The setting is replaced only when its value changed, and initSortPanel below then
        // relabels the second header to match.
        if (amountMode.getValue() != mAmountMode.getValue()) {
            mAmountMode = amountMode;
        }

        initSortPanel();

        updateTotalPanel();

        mBaseAdapter.setTimeZoneSetting(mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat));

        if (mBaseAdapter!= null){
            mBaseAdapter.notifyDataSetChanged();
        }

        // Applies an empty-list request that arrived while the view did not yet exist.
        if (mShowNoDataDelayed) {
            showNoDataText(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trade, container, false);
        mNoDataTextView = rootView.findViewById(R.id.no_data_textview);

        mSortItemList = new ArrayList<>();
        mSortItem1 = rootView.findViewById(R.id.sort_item_1);
        mSortItemList.add(mSortItem1);
        mSortItem2 = rootView.findViewById(R.id.sort_item_2);
        mSortItemList.add(mSortItem2);
        mSortItem3 = rootView.findViewById(R.id.sort_item_3);
        mSortItemList.add(mSortItem3);
        mSortItem4 = rootView.findViewById(R.id.sort_item_4);
        mSortItemList.add(mSortItem4);

        mTotalPanel = rootView.findViewById(R.id.content_total);
        mTotalAmountTextView = rootView.findViewById(R.id.total_amount_textview);
        mTotalPlTextView = rootView.findViewById(R.id.total_pl_textview);

        mRecyclerView = rootView.findViewById(R.id.trade_recyclerview);
        if  (mBaseAdapter == null) {
            mBaseAdapter = getAdapter();
        }
        initSortPanel();
        setUpRecyclerView();

        return rootView;
    }

    /**
     * Rows are cached up to 20 off screen, and change animations are off so updateItem rebinds a
     * row without animating it.
     */
    protected void setUpRecyclerView() {
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Only headers 1, 2 and 4 get a click listener; header 3 is hidden with DEFAULT criteria. A
     * null amount setting is treated like value 0 and gives AMOUNT.
     */
    public synchronized void initSortPanel() {
        mSortItem1.setSortCriteria(SortCriteria.SYMBOL);
        mSortItem1.setOnSortItemClickListener(this);
        // sort by either amount or point size depending on Amount/Points setting
        mSortItem2.setSortCriteria((mAmountMode == null || mAmountMode.getValue() == 0 ? SortCriteria.AMOUNT : SortCriteria.POINT));
        mSortItem2.setOnSortItemClickListener(this);
        mSortItem3.setVisibility(View.INVISIBLE);
        mSortItem3.setSortCriteria(SortCriteria.DEFAULT);
        mSortItem4.setSortCriteria(SortCriteria.PL);
        mSortItem4.setOnSortItemClickListener(this);
    }

    protected abstract Comparator getComparator(SortCriteria sortCriteria, SortOrder sortOrder);

    protected abstract BaseAdapter getAdapter();

    public abstract void loadData();

    /**
     * Always yields four entries, one per header in order, so a position in the list matches a
     * header index.
     */
    protected List<String> getSortCriteria() {
        List<String> sortCriteria = new ArrayList<>();
        checkSortCriteria(mSortItem1, sortCriteria);
        checkSortCriteria(mSortItem2, sortCriteria);
        checkSortCriteria(mSortItem3, sortCriteria);
        checkSortCriteria(mSortItem4, sortCriteria);
        return sortCriteria;
    }

    private void checkSortCriteria(SortItem sortItem, List<String> sortCriteria) {
        // The criteria value is a string resource id; 0 means no label, so an empty string keeps
        // the position filled.
        int sortCriteriaValue = sortItem.getSortCriteria().getValue();
        if (sortCriteriaValue != 0)
            sortCriteria.add(getString(sortCriteriaValue));
        else
            sortCriteria.add("");
    }

    /**
     * Offer lists have no totals and leave the panel untouched; an empty list clears both total
     * texts.
     */
    protected void updateTotalPanel() {
        List itemList = mBaseAdapter.getItemList();
        if (itemList == null || (itemList.size() > 0 && itemList.get(0) instanceof Offer)) {
            return;
        }

        if (itemList.size() == 0) {
            mTotalAmountTextView.setText("");
            mTotalPlTextView.setText("");
            return;
        }

        double totalAmount = 0;
        double totalPl = 0;
        double pl;
        for (Object object : itemList) {
            BaseTrade tradeModel = (BaseTrade) object;

            // Here a null amount setting falls to calcAmount, while initSortPanel treats null as
            // the raw amount mode.
            totalAmount += (mAmountMode!= null && mAmountMode.getValue() == 0 ? tradeModel.getAmount() : mPriceUtils.calcAmount(tradeModel));
            int baseUnitSize = 1;
            Offer offer = tradeModel.getOffer();
            // Only forex instruments divide by the account base unit size; every other instrument
            // divides by 1. Example: P/L 2.5, amount 10000, base unit 1000 gives 25.
            if (offer != null && offer.getInstrumentType() == O2GInstrumentType.INSTRUMENT_FOREX){
                baseUnitSize = mBaseUnitSize;
            }
            // The P/L mode is re-read for each item, so the total follows the latest stored
            // setting even between resumes.
            mPlSortCriteria =SortCriteria.values()[mSharedPrefs.getPLMode()];
            if (mPlSortCriteria.equals(SortCriteria.GROSS_PL)) {
                    pl = tradeModel.getGrossPl();
            }
            else
                pl = tradeModel.getPl();
                // Despite its indentation, this check runs after either branch, so both gross and
                // net P/L are scaled.
                if (mPlDisplay.getValue() != 0) {
                    pl = pl * tradeModel.getAmount() / baseUnitSize;
                }
            totalPl += pl;
        }

        String amountString;
        // Mode 0 truncates the sum to a long before short formatting, e.g. 12500.7 becomes 12500;
        // other modes round the double.
        if (mAmountMode.getValue() == 0) {
            amountString = mPriceUtils.formatAmountShort((long) totalAmount);
        } else{
            amountString = mPriceUtils.roundDoubleDefault(totalAmount);
        }
        mTotalAmountTextView.setText(amountString);

        // A total of exactly zero returns here and leaves the P/L view with the text it already
        // had.
        if (totalPl == 0) {
            return;
        }

        // Summary rows show two decimals and the other row types show one.
        int digitsAfterDot = itemList.get(0) instanceof Summary ? 2 : 1;
        String plString = PriceUtils.getInstance().roundDouble(totalPl, digitsAfterDot);
        // Colouring needs a context, so the text is set only while attached and visible; the
        // colour flag is true for totals of zero or more.
        if (isAdded() && isVisible()) {
            mTotalPlTextView.setText(ColorUtil.applyColor(getContext(), plString, totalPl >= 0));
        }
    }

    /**
     * The adapter list is updated only if the item belongs to the current account
     * or carries no account id.
     * Do not check the incoming account id if we are working with Offers
     */
    private boolean isCurrentAccount(T tradeModel) {
        // Offers carry no account, so every offer event is accepted.
        if (tradeModel instanceof Offer) {
            return true;
        }

        // Covers events arriving before onResume has stored the account id.
        if (mCurrentAccountId == null) {
            mCurrentAccountId = mSharedPrefs.getCurrentAccount().getAccountId();
        }

        String accountId =((BaseTrade) tradeModel).getAccountId();
        return accountId == null || accountId.equals(mCurrentAccountId);
    }

    /**
     * Clear the default filter of all sort items except the clicked item
     *
     * @param sortItem the clicked sort item
     * @return the index of the clicked item
     */
    protected int clearFilters(SortItem sortItem) {
        // Stays -1 when the clicked item is not one of the four headers.
        int index = -1;
        for (int i = 0; i < mSortItemList.size(); i++) {
            SortItem item = mSortItemList.get(i);
            if (item != sortItem) {
                item.clearFilters();
            } else {
                index = i;
            }
        }

        return index;
    }

    protected void setDefaultSortOrder(int index, SortCriteria sortCriteria, SortOrder sortOrder) {
        // Index must be within 0..3. The list is sorted first, then the header is set to show the
        // order that was applied.
        SortItem sortItem = mSortItemList.get(index);
        onSortOrderChanged(sortItem, sortCriteria, sortOrder);
        sortItem.setSortOrder(sortOrder);
    }

    @Override
    public void onSortOrderChanged(SortItem sortItem, SortCriteria sortCriteria, SortOrder sortOrder) {
        mSortOrder = sortOrder;
        mSortCriteria = sortCriteria;
        int index = clearFilters(sortItem);

        // ASCENDING wraps the subclass comparator in reverseOrder; DESCENDING and NONE use it
        // unchanged.
        Comparator comparator = getComparator(sortCriteria, sortOrder);
        if (sortOrder == SortOrder.ASCENDING) {
            comparator = Collections.reverseOrder(comparator);
        }

        //Note: We have to use basic order descending if we want the sort order descending
        List itemList = mBaseAdapter.getItemList();
        // The adapter's list is sorted in place and then redrawn as a whole.
        Collections.sort(itemList, comparator);

        mBaseAdapter.notifyDataSetChanged();

        // Persists the header index from clearFilters, which is -1 if the header was not found.
        saveSortOrder(index, sortCriteria, sortOrder);
    }

    protected abstract void saveSortOrder(int index, SortCriteria sortCriteria, SortOrder sortOrder);

    @Override
    public synchronized void onDataLoaded(List<T> list) {
        if (mBaseAdapter == null) {
            mBaseAdapter = getAdapter();
        }
        mBaseAdapter.setTimeZoneSetting(mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat));
        // In this branch neither mListSize nor the tab title is updated.
        if (list == null || list.size() == 0) {
            showNoDataText(true);
            mBaseAdapter.setItemList(new ArrayList<T>());
        } else {
            showNoDataText(false);
            // New data is sorted with DEFAULT/NONE, not with the header sort the user last chose.
            sortList(list);
            mBaseAdapter.setItemList(list);
            updateTotalPanel();
            mListSize = list.size();
            updateTabTitle(mListSize);
        }
    }

    public void sortList(List<T> list) {
        Collections.sort(list, getComparator(SortCriteria.DEFAULT, SortOrder.NONE));
    }

    /**
     * Synchronized like the data callbacks that call it, so the deferral flag and the view are
     * changed by one caller at a time.
     */
    private synchronized void showNoDataText(boolean show) {
        if (mNoDataTextView == null) { // view not created yet
            mShowNoDataDelayed = true;
            return;
        }
        if (isAdded()) {
            mNoDataTextView.setText(setEmptyText());
            mNoDataTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Any load failure ends the screen through the hosting BaseActivity with the lost-connection
     * message.
     */
    @Override
    public synchronized void onDataLoadFailed() {
        ((BaseActivity) getActivity()).showErrorAndFinish(getString(R.string.lost_connection));
    }

    @Override
    public synchronized void onDataAdded(T tradeModel) {
        // Events for other accounts are dropped without changing the count or totals.
        if (isCurrentAccount(tradeModel)) {
            showNoDataText(false);
            mBaseAdapter.addItem(tradeModel);
            mListSize++;
            updateTabTitle(mListSize);
            updateTotalPanel();
        }
    }

    @Override
    public synchronized void onDataChanged(T tradeModel) {
        if (isCurrentAccount(tradeModel)) {
            mBaseAdapter.updateItem(tradeModel);
            updateTotalPanel();
        }
    }

    @Override
    public synchronized void onDataRemoved(T tradeModel) {
        if (isCurrentAccount(tradeModel)) {

            List itemList = mBaseAdapter.getItemList();
            // A size of 1 means the item being removed is the last one, so the empty text is shown
            // before the deletion.
            if (itemList == null || itemList.size() == 1) {
                showNoDataText(true);
            }
            mBaseAdapter.deleteItem(tradeModel);

            updateTotalPanel();

            // Decremented after the delete, so the tab title and mListSize follow the adapter.
            mListSize--;
            updateTabTitle(mListSize);
        }
    }

    protected abstract String setTitle();

    protected abstract String setEmptyText();

    protected abstract void updateTabTitle(int size);

}
