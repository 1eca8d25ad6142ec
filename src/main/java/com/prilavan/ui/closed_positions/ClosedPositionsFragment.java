/*
 * Shows the current account's closed positions in the shared trade list, capping the list at the
 * history-size setting and restoring the saved sort order after each load. The interactor loads
 * the data and results come back through onDataLoaded, while onDataAdded handles one newly closed
 * position with a sound and the same cap. initSortPanel binds the fourth sort column to either
 * gross or plain P/L and lets a long press switch between them, saving the choice. A tap opens the
 * details screen with the full list and sort state.
 */
package com.prilavan.ui.closed_positions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prilavan.FXCMApp;
import com.prilavan.domain.interactor.interf.IClosedPosInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.remote.ClosePositionModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.closed_positions.details.ClosedPosDetailsActivity;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.ui.trade.ABaseTradeFragment;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.SoundsUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class ClosedPositionsFragment extends ABaseTradeFragment<ClosePositionModel>
        implements ABaseTradeAdapter.TradeDetailsListener<ClosePositionModel> {

    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IClosedPosInteractor closedPosInteractor;
    /**
     * Static flag any code can set; the next onResume reloads the data and clears it.
     */
    public static boolean sForceUpdate;
    private ClosedPositionsAdapter mAdapter;
    /**
     * Criterion of the P/L sort column, set in initSortPanel and sent with every tap to the
     * details screen.
     */
    private SortCriteria mDefaultSort;
    private IApiUIHelper apiUIHelper;

    private static final String TAG = "ClosedPositionsFragment";

    public static ClosedPositionsFragment newInstance() {
        ClosedPositionsFragment fragment = new ClosedPositionsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                   IClosedPosInteractor closedPosInteractor,
                   IApiUIHelper apiUIHelper) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.closedPosInteractor = closedPosInteractor;
        this.apiUIHelper = apiUIHelper;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the interactors and helper are set before the
        // base fragment starts using the fragment.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until getAdapter has been called, so the display modes are pushed
        // only after it exists.
        if (mAdapter != null) {
            Setting amountSetting = mSharedPrefs.findSettingById("general_settings", R.string.OLamountMode);
            Setting plSetting = mSharedPrefs.findSettingById("general_settings", R.string.OLplMode);
            mAdapter.setAmountMode(amountSetting);
            mAdapter.setPlMode(plSetting);
        }
        if (sForceUpdate) {
            // Reload comes before clearing the flag, so the request is consumed only once loading
            // has been started.
            loadData();
            sForceUpdate = false;
        }
    }

    @Override
    protected String setTitle() {
        return getString(R.string.TabClosedPositions);
    }

    @Override
    protected String setEmptyText() {
        return getString(R.string.MsgClosedTradesEmpty);
    }

    @Override
    public void loadData() {
        String id = mSharedPrefs.getCurrentAccountId();
        // Loads closed positions for the currently selected account id.
        closedPosInteractor.execute(id, this, this);
    }

    @Override
    protected void updateTabTitle(int size) {
    }

    @Override
    protected ABaseTradeAdapter getAdapter() {
        // Each call builds a new adapter and keeps it in mAdapter, so onResume, onDataAdded and
        // the sort panel all act on the one last created.
        mAdapter = new ClosedPositionsAdapter(getContext(), this, apiUIHelper);
        return mAdapter;
    }

    @Override
    public void onDataLoaded(List<ClosePositionModel> itemList) {
        int historySize = getHistorySize();
        // A history size of zero or less means no cap; otherwise the list is sorted first so the
        // kept rows are the top ones. Example: 45 items with size 30 are sorted and the first 30
        // kept.
        if (itemList.size() > historySize && historySize > 0) {
            sortList(itemList);
            // subList is only a view of the original list, so it is copied into a list of its own.
            List<ClosePositionModel> tmp = new ArrayList<>(itemList.subList(0, historySize));
            itemList = tmp;
        }
        super.onDataLoaded(itemList);
        List<Integer> sortOrderItems = mSharedPrefs.getClosedSortOrder();
        // The saved list is [sort item, criteria ordinal, order ordinal], as written by
        // saveSortOrder.
        if (sortOrderItems != null && sortOrderItems.size() > 1) {
            SortCriteria sortCriteria = SortCriteria.values()[sortOrderItems.get(1)];
            SortOrder sortOrder = SortOrder.values()[sortOrderItems.get(2)];
            setDefaultSortOrder(sortOrderItems.get(0), sortCriteria, sortOrder);
        }
    }

    @Override
    public void onDataAdded(ClosePositionModel closePosition) {
        super.onDataAdded(closePosition);
        SoundsUtil.getInstance().playSound(getContext(), SoundsUtil.SoundType.POS_CLOSED);

        List<ClosePositionModel> items = mAdapter.getItemList();
        int historySize = getHistorySize();
        if (items.size() > historySize && historySize > 0) {
            // Removes only one trailing item, enough when a single position has been added: 31
            // items with a size of 30 become 30.
            items.remove(items.size() - 1);
        }
        mAdapter.setItemList(items);
    }

    private int getHistorySize() {
        Setting historySizeSetting = SharedPrefsUtil.getInstance().findSettingById("general_settings",
                R.string.OLhistorySize);
        // A missing setting gives a cap of 30 positions.
        return (historySizeSetting == null) ? 30 : historySizeSetting.getValue();
    }

    @Override
    protected Comparator getComparator(SortCriteria sortCriteria, SortOrder sortOrder) {
        return new ClosedPositionsComparator(sortOrder, sortCriteria);
    }

    @Override
    public void onTradeClicked(ClosePositionModel trade) {
        Intent intent = new Intent(getContext(), ClosedPosDetailsActivity.class);
        // The details screen gets the whole current list, the clicked trade id, the sort items and
        // the ordinal of the P/L criterion.
        intent.putParcelableArrayListExtra("base_trade_list", (ArrayList) mAdapter.getItemList());
        intent.putExtra("base_trade_id", trade.getTradeID());
        intent.putStringArrayListExtra("sort_items", (ArrayList) getSortCriteria());
        intent.putExtra("default_sort", mDefaultSort.ordinal());
        intent.putExtra("title", setTitle());
        startActivity(intent);
    }

    @Override
    public void initSortPanel() {
        super.initSortPanel();
        int plMode = mSharedPrefs.getPLMode();
        // Mode 0 maps to GROSS_PL; any other mode is used as a SortCriteria ordinal, with NET_PL
        // replaced by PL, so the column ends up as GROSS_PL or PL.
        if (plMode == 0) {
            mDefaultSort = SortCriteria.GROSS_PL;
        } else {
            mDefaultSort = SortCriteria.values()[plMode];
            if (mDefaultSort.equals(SortCriteria.NET_PL)) {
                mDefaultSort = SortCriteria.PL;
            }
        }
        mSortItem4.setSortCriteria(mDefaultSort);
        mAdapter.setSortCriteria(mDefaultSort);
        // A long press offers the two P/L criteria, marking the one the column uses now.
        mSortItem4.setLongClickListener(view -> {
            List<PickerItem> plItems = new ArrayList<>();
            SortCriteria pl = mSortItem4.getSortCriteria();
            plItems.add(new PickerItem(getString(SortCriteria.GROSS_PL.getValue()),
                    SortCriteria.GROSS_PL.equals(pl)));
            plItems.add(new PickerItem(getString(SortCriteria.PL.getValue()),
                    SortCriteria.PL.equals(pl)));
            PopupDialogFragment dialog = PopupDialogFragment.newInstance(
                    getString(R.string.OLplMode), plItems,
                    getString(R.string.BtnCancel), null);
            dialog.setItemPickerListener(model -> {
                // The choice is recognised by comparing the displayed text with the GROSS_PL
                // label; any other pick becomes PL.
                if (model.getValue().equals(getString(SortCriteria.GROSS_PL.getValue()))) {
                    mDefaultSort = SortCriteria.GROSS_PL;
                } else {
                    mDefaultSort = SortCriteria.PL;
                }
                mSortItem4.setSortCriteria(mDefaultSort);
                // Saves the ordinal, which initSortPanel reads back as the P/L mode.
                mSharedPrefs.setPLMode(mDefaultSort.ordinal());
                mAdapter.setSortCriteria(mDefaultSort);
                updateTotalPanel();
                dialog.dismiss();
            });
            dialog.show(getFragmentManager(), TAG);
            // Returning true consumes the long press so no normal click follows.
            return true;
        });
    }

    @Override
    protected void saveSortOrder(int sortItem, SortCriteria sortCriteria, SortOrder sortOrder) {
        List<Integer> list;
        // A NONE order is not saved, so the previous saved order stays and is restored on the next
        // load.
        if (sortOrder != SortOrder.NONE) {
            list = new ArrayList<>();
            list.add(sortItem);
            list.add(sortCriteria.ordinal());
            list.add(sortOrder.ordinal());
            mSharedPrefs.setClosedSortOrder(list);
        }
    }

    @Override
    protected void sendStatistics() {
        mpMainScreenDataInteractor.execute(ScreenName.CLOSED_POS.getValue());
    }
}
