/*
 * Shows the account's open positions as a live-updating list. loadData stops any running update
 * stream and fetches once; when data arrives, a saved sort is restored and updates start. Each
 * update is sorted, shown and totalled. Pausing stops updates, and resuming refreshes the
 * adapter's amount and P/L display modes before restarting them. A long press on the fourth sort
 * column switches between gross and plain P/L, and that choice is persisted and passed to the
 * details screen.
 */
package com.prilavan.ui.open_positions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prilavan.FXCMApp;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOpenPosInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.remote.OpenPositionModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.open_positions.details.OpenPosDetailsActivity;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.ui.trade.ABaseTradeFragment;
import com.prilavan.util.SoundsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class OpenPositionsFragment extends ABaseTradeFragment<OpenPositionModel>
        implements ABaseTradeAdapter.TradeDetailsListener<OpenPositionModel> {

    private static final String TAG = OpenPositionsFragment.class.getSimpleName();
    public static boolean sForceUpdate;

    private OpenPositionsAdapter mAdapter;
    public IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IOpenPosInteractor openPosInteractor;
    private IApiUIHelper apiUIHelper;

    /**
     * Guards against starting a second update subscription. It is set in getUpdates and cleared in
     * stopUpdates.
     */
    private boolean updatesRunning;
    /**
     * P/L criterion for the fourth sort column, either GROSS_PL or PL. Its ordinal is also sent to
     * the details screen.
     */
    private SortCriteria mDefaultSort;

    public static OpenPositionsFragment newInstance() {
        OpenPositionsFragment openPositionsFragment = new OpenPositionsFragment();
        openPositionsFragment.setArguments(new Bundle());
        return openPositionsFragment;
    }

    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor, IOpenPosInteractor openPosInteractor,
                   IApiUIHelper apiUIHelper){
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.openPosInteractor = openPosInteractor;
        this.apiUIHelper = apiUIHelper;
    }

    @Override
    public void onAttach(Context context) {
        // Dependencies are injected before the base attach step runs.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void loadData() {
        // Any live update stream is stopped before a fresh load, and onDataLoaded restarts it.
        stopUpdates();
        final String accountId = mSharedPrefs.getCurrentAccountId();
        openPosInteractor.execute(accountId, this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter exists only after getAdapter has been called, so settings are pushed only
        // when it is present.
        if (mAdapter != null) {
            Setting amountMode = mSharedPrefs.findSettingById("general_settings", R.string.OLamountMode);
            Setting plMode = mSharedPrefs.findSettingById("general_settings", R.string.OLplMode);

            mAdapter.setAmountMode(amountMode);
            mAdapter.setPlMode(plMode);
        }

        if (!updatesRunning) {
            getUpdates();
        }
    }


    private void getUpdates() {
        updatesRunning = true;
        final String accountId = mSharedPrefs.getCurrentAccountId();

        // Each update is sorted in place before display, so the adapter receives the list already
        // in the chosen order. A null or empty list switches to the empty text.
        openPosInteractor.getUpdates(accountId, list -> {
            resortList(list);
            showNoDataText(!(list != null && list.size() > 0));
            mAdapter.updateOpenPositions(list);
            updateTotalPanel();
        });
    }

    private void stopUpdates() {
        updatesRunning = false;
        openPosInteractor.stop();
    }

    private void resortList(List<OpenPositionModel> list) {
        // With no sort chosen, the code falls back to DEFAULT criteria and NONE order, which the
        // comparator treats as newest opened first.
        if (mSortCriteria == null || mSortOrder == null) {
            mSortCriteria = SortCriteria.DEFAULT;
            mSortOrder = SortOrder.NONE;
        }

        final Comparator comparator = getComparator(mSortCriteria, mSortOrder);
        // ASCENDING is the only order that reverses the comparator; NONE and the other orders use
        // it as is.
        Collections.sort(list, mSortOrder == SortOrder.ASCENDING ?
                Collections.reverseOrder(comparator) : comparator);
    }

    @Override
    public void initSortPanel() {
        super.initSortPanel();

        final int plMode = mSharedPrefs.getPLMode();
        // A stored mode of 0 is treated as unset, so GROSS_PL is chosen and its ordinal stored.
        // Any other value is read as a SortCriteria ordinal, with NET_PL shown as PL.
        if (plMode == 0) {
            mDefaultSort = SortCriteria.GROSS_PL;
            mSharedPrefs.setPLMode(mDefaultSort.ordinal());
        } else {
            mDefaultSort = SortCriteria.values()[plMode];
            if (mDefaultSort.equals(SortCriteria.NET_PL)) mDefaultSort = SortCriteria.PL;
        }

        mSortItem4.setSortCriteria(mDefaultSort);
        mAdapter.setSortCriteria(mDefaultSort);

        // A long press opens a picker of GROSS_PL and PL with the current one checked. A pick
        // updates the column, the stored mode, the adapter and the totals, then closes the dialog.
        mSortItem4.setLongClickListener(v -> {
            List<PickerItem> plModeItems = new ArrayList<>();
            final SortCriteria criteria = mSortItem4.getSortCriteria();
            plModeItems.add(new PickerItem(getString(SortCriteria.GROSS_PL.getValue()), SortCriteria.GROSS_PL.equals(criteria)));
            plModeItems.add(new PickerItem(getString(SortCriteria.PL.getValue()), SortCriteria.PL.equals(criteria)));
            final PopupDialogFragment plModeDialog = PopupDialogFragment.newInstance(getString(R.string.OLplMode), plModeItems, getString(R.string.BtnCancel), null);
            plModeDialog.setItemPickerListener(item -> {
                // Items are matched by their label text, so any label other than the GROSS_PL one
                // selects PL.
                if (item.getValue().equals(getString(SortCriteria.GROSS_PL.getValue()))) {
                    mDefaultSort = SortCriteria.GROSS_PL;
                } else {
                    mDefaultSort = SortCriteria.PL;
                }

                mSortItem4.setSortCriteria(mDefaultSort);
                mSharedPrefs.setPLMode(mDefaultSort.ordinal());

                mAdapter.setSortCriteria(mDefaultSort);
                updateTotalPanel();
                plModeDialog.dismiss();
            });

            plModeDialog.show(getFragmentManager(), TAG);
            return true;
        });
    }

    @Override
    protected String setTitle() {
        return getString(R.string.TabPositions);
    }

    @Override
    protected String setEmptyText() {
        return getString(R.string.MsgTradesEmpty);
    }

    @Override
    protected ABaseTradeAdapter getAdapter() {
        mAdapter = new OpenPositionsAdapter(getContext(), this, apiUIHelper);
        return mAdapter;
    }

    @Override
    public void onTradeClicked(OpenPositionModel position) {
        Intent intent = new Intent(getContext(), OpenPosDetailsActivity.class);
        // The details screen receives the current list, the tapped trade's id, the sort items, the
        // title and the P/L criterion. It is started through the activity, so the result for
        // request code 1 is delivered to the activity.
        intent.putParcelableArrayListExtra("base_trade_list", (ArrayList) mAdapter.getItemList());
        intent.putExtra("base_trade_id", position.getTradeID());
        intent.putStringArrayListExtra("sort_items", (ArrayList) getSortCriteria());
        intent.putExtra("title", setTitle());
        intent.putExtra("default_sort", mDefaultSort.ordinal());
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    protected Comparator getComparator(SortCriteria criteria, SortOrder order) {
        return new OpenPositionsComparator(order, criteria);
    }

    @Override
    protected void saveSortOrder(int index, SortCriteria criteria, SortOrder order) {
        // The saved sort is stored as [column index, criteria ordinal, order ordinal], the layout
        // that onDataLoaded reads back. Choosing NONE clears the saved sort.
        if (order != SortOrder.NONE) {
            final List<Integer> sortList = new ArrayList<>();
            sortList.add(index);
            sortList.add(criteria.ordinal());
            sortList.add(order.ordinal());
            mSharedPrefs.setTradesSortOrder(sortList);
        } else {
            mSharedPrefs.setTradesSortOrder(null);
        }
    }

    @Override
    protected void updateTabTitle(int itemCount) {
    }

    @Override
    public void onDataLoaded(List<OpenPositionModel> list) {
        super.onDataLoaded(list);

        // Restores the sort saved by saveSortOrder, reading the index, criteria and order from
        // positions 0, 1 and 2.
        final List<Integer> sortList = mSharedPrefs.getTradesSortOrder();
        if (sortList != null && sortList.size() > 1) {
            final SortCriteria criteria = SortCriteria.values()[sortList.get(1)];
            final SortOrder order = SortOrder.values()[sortList.get(2)];
            setDefaultSortOrder(sortList.get(0), criteria, order);
        }

        // Updates start only after a load completes, and only if none are already running.
        if (!updatesRunning) {
            getUpdates();
        }
    }

    @Override
    public void onDataAdded(OpenPositionModel item) {
        // A newly added position plays the position-open sound.
        SoundsUtil.getInstance().playSound(getContext(), SoundsUtil.SoundType.POS_OPEN);

        MainActivity mainActivity = (MainActivity) getActivity();
    }

    @Override
    protected void sendStatistics() {
        // Passes the open positions screen name to the main-screen data interactor.
        mpMainScreenDataInteractor.execute(ScreenName.OPEN_POS.getValue());
    }
}
