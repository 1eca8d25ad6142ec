/*
 * Shows the account's position summaries as a sortable list and keeps it current with live
 * updates. Dependencies are injected in onAttach. loadData stops any running updates and requests
 * an initial load; onDataLoaded then restores the saved sort and starts updates, and each update
 * is sorted before it replaces the adapter's items. mUpdatePending stops onResume and onDataLoaded
 * from subscribing twice, and onPause stops updates. The gross or net P/L criterion is chosen by a
 * long press, stored in preferences, and passed to the adapter and the details screen.
 */
package com.prilavan.ui.summary;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilavan.FXCMApp;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ISummaryInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.summary.details.SummaryDetailsActivity;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.ui.trade.ABaseTradeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SummaryFragment extends ABaseTradeFragment<Summary> implements ABaseTradeAdapter.TradeDetailsListener<Summary> {

    private static final String TAG = "SummaryFragment";

    public static SummaryFragment newInstance() {
        return new SummaryFragment();
    }

    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private ISummaryInteractor summaryInteractor;
    private IApiUIHelper apiUIHelper;

    /**
     * Holds the gross or net P/L criterion for the fourth sort column. It is set in initSortPanel
     * and by the long-press picker, and it is sent to the details screen as an ordinal.
     */
    private SortCriteria mDefaultSort;

    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                   ISummaryInteractor summaryInteractor,
                   IApiUIHelper apiUIHelper) {

        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.summaryInteractor = summaryInteractor;
        this.apiUIHelper = apiUIHelper;
    }

    /**
     * True from getUpdates until stopUpdates; this guards against starting a second update
     * subscription.
     */
    private boolean mUpdatePending = false;

    private SummaryAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the fields are set before the base attach logic
        // and every later callback runs.
        FXCMApp.getAppComponent().inject(this);

        super.onAttach(context);

    }

    @Override
    public void loadData() {
        // Clears the pending flag and stops the interactor, so onDataLoaded can start a fresh
        // update subscription after this load.
        stopUpdates();

        String accountId = mSharedPrefs.getCurrentAccountId();
        summaryInteractor.execute(accountId, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The amount mode is reapplied on every resume so a changed preference takes effect.
        // mAdapter is null until getAdapter has run, hence the check.
        Setting setting = mSharedPrefs.findSettingById("general_settings", R.string.OLamountMode);
        if(mAdapter != null) {
            mAdapter.setAmountMode(setting);
        }

        if(!mUpdatePending) {
            getUpdates();
        }
    }

    private void getUpdates() {
        mUpdatePending = true;

        String accountID = mSharedPrefs.getCurrentAccountId();
        // Each update is sorted in place with the current criteria before the adapter receives it,
        // so the list order follows the sort panel.
        summaryInteractor.getUpdates(accountID, items -> {
            resortList(items);
            showNoDataText(items == null || items.size() <= 0);
            mAdapter.setItemList(items);
        });
    }

    /**
     * Sort list by selected order and criteria
     * Sorting by offer ID by default
     * @param st summary list
     */
    private void resortList(List<Summary> st){
        // With no sort chosen yet, NONE order makes the comparator sort by offer ID ascending and
        // ignore the criterion.
        if (mSortCriteria == null || mSortOrder == null) {
            mSortCriteria = SortCriteria.DEFAULT;
            mSortOrder = SortOrder.NONE;
        }

        Comparator<Summary> c = getComparator(mSortCriteria, mSortOrder);
        // The comparator sorts largest first for every criterion, so ASCENDING wraps it in
        // reverseOrder. NONE and any other order use it as it is.
        Collections.sort(st, mSortOrder == SortOrder.ASCENDING ? Collections.reverseOrder(c) : c);
    }

    private void stopUpdates(){
        mUpdatePending = false;
        summaryInteractor.stop();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopUpdates();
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
        mAdapter = new SummaryAdapter(getContext(), apiUIHelper, this);
        return mAdapter;
    }

    @Override
    public void initSortPanel() {
        super.initSortPanel();

        // hide the third sort item
        mSortItem3.setVisibility(View.GONE);

        //Set right margin of sortItem2
        ConstraintLayout.LayoutParams email_button_layout_params = (ConstraintLayout.LayoutParams) mSortItem2.getLayoutParams();
        // Sets a right margin of 100 pixels on the second sort item. The params are set back so
        // the layout applies the change.
        email_button_layout_params.setMargins(0,0,100,0);
        mSortItem2.setLayoutParams(email_button_layout_params);
        mSortItem2.setSortCriteria(SortCriteria.NET_AMOUNT);

        // determine default P/L sort setting, changeable
        int PLMode = mSharedPrefs.getPLMode();
        // A stored 0 falls back to NET_PL. Any other value must be a valid SortCriteria ordinal,
        // and every criterion except GROSS_PL is mapped to NET_PL, so a stored non-zero GROSS_PL
        // ordinal restores GROSS_PL.
        if(PLMode != 0) {
            SortCriteria sortCriteria = SortCriteria.values()[PLMode];
            if(!sortCriteria.equals(SortCriteria.GROSS_PL)) {
                sortCriteria = SortCriteria.NET_PL;
            }
            mDefaultSort = sortCriteria;
        } else {
            mDefaultSort = SortCriteria.NET_PL;
        }

        mSortItem4.setSortCriteria(mDefaultSort);
        // mAdapter must already have been created by getAdapter, or this line throws
        // NullPointerException.
        mAdapter.setSortCriteria(mDefaultSort);


        // A long press lists the gross and net labels with the current criterion checked.
        // Returning true consumes the long click.
        mSortItem4.setLongClickListener(v -> {
            List<PickerItem> items = new ArrayList<>();
            SortCriteria sortCriterion = mSortItem4.getSortCriteria();
            items.add(new PickerItem(getString(SortCriteria.GROSS_PL.getValue()), SortCriteria.GROSS_PL.equals(sortCriterion)));
            items.add(new PickerItem(getString(SortCriteria.NET_PL.getValue()), SortCriteria.NET_PL.equals(sortCriterion)));

            PopupDialogFragment popupMenuFragment = PopupDialogFragment
                    .newInstance(getString(R.string.OLplMode), items, getString(R.string.BtnCancel), null);

            popupMenuFragment.setItemPickerListener(item -> {
                // The picked item is matched by its display label, so anything other than the
                // gross label selects NET_PL. The choice is stored as an ordinal, which
                // initSortPanel reads back through getPLMode.
                if(item.getValue().equals(getString(SortCriteria.GROSS_PL.getValue()))){
                    mDefaultSort = SortCriteria.GROSS_PL;
                }else{
                    mDefaultSort = SortCriteria.NET_PL;
                }
                mSortItem4.setSortCriteria(mDefaultSort);

                mSharedPrefs.setPLMode(mDefaultSort.ordinal());

                mAdapter.setSortCriteria(mDefaultSort);
                updateTotalPanel();

                popupMenuFragment.dismiss();
            });
            popupMenuFragment.show(getFragmentManager(), TAG);

            return true;
        });
    }

    @Override
    protected void saveSortOrder(int sortItemSelected, SortCriteria sortCriteria1, SortOrder sortOrder1) {
        // NONE order is not saved
        if(sortOrder1 != SortOrder.NONE) {
            // The stored list is [sort item index, criterion ordinal, order ordinal], and
            // onDataLoaded reads it back in the same positions. For example, item 2 sorted by
            // NET_AMOUNT ascending stores 2 followed by those two ordinals.
            List<Integer> array = new ArrayList<>();
            array.add(sortItemSelected);
            array.add(sortCriteria1.ordinal());
            array.add(sortOrder1.ordinal());
            mSharedPrefs.setSummarySortOrder(array);
        }
    }

    @Override
    public void onTradeClicked(Summary trade) {
        Intent intent = new Intent(getContext(), SummaryDetailsActivity.class);
        // The full current list goes along with the clicked row's offer ID. The raw cast needs the
        // adapter's list to be an ArrayList, and getSortCriteria must likewise return an ArrayList
        // of strings.
        intent.putParcelableArrayListExtra("base_trade_list", (ArrayList) mAdapter.getItemList());
        intent.putExtra("base_trade_id", trade.getOfferID());
        intent.putStringArrayListExtra("sort_items", (ArrayList<String>) getSortCriteria());
        intent.putExtra("title", getString(R.string.TabSummary));
        intent.putExtra("default_sort", mDefaultSort.ordinal());

        // The activity starts the details screen, so the result with request code 1 goes to the
        // activity's onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, 1);
    }

    /**
     * Creating Comparator depend on criteria
     * @param criteria criteria for compare
     * @return new Comparator
     */
    @Override
    protected Comparator<Summary> getComparator(SortCriteria criteria, SortOrder sortOrder){
        // Returns a new comparator on each call. The constructor takes the order first and the
        // criterion second, the reverse of this method's parameters.
        return new SummaryComparator(sortOrder, criteria);

    }

    /**
     * Builds the total P/L text for the tab title
     * @param summaryCount summary items count
     */
    @Override
    protected void updateTabTitle(int summaryCount) {
        String PL = mTotalPlTextView.getText().toString();

        // Falls back to "0" when the list is empty or the totals view has no text, giving a
        // newline followed by "(0)". With the text 12.50 the result is a newline followed by
        // "(12.50)".
        if(summaryCount == 0 || PL.equals(""))
            PL = "0";

        String totalPL = String.format(Locale.getDefault(),"\n%s", String.format(Locale.getDefault(),"(%s)", PL));
        MainActivity mainActivity = (MainActivity) getActivity();
    }

    /**
     * Override to restore the saved sort order
     */
    @Override
    public void onDataLoaded(List<Summary> items) {
        // The pool is cleared before the new items are bound, so no holder pooled for the previous
        // list is reused.
        mRecyclerView.getRecycledViewPool().clear();
        super.onDataLoaded(items);

        // setting sort order from last saved state
        List<Integer> data = mSharedPrefs.getSummarySortOrder();
        // Restores the sort only when a saved list exists. SortCriteria.values() and
        // SortOrder.values() turn the stored ordinals back into enums.
        if(data != null && data.size() > 1) {
            SortCriteria criterion = SortCriteria.values()[data.get(1)];
            SortOrder order = SortOrder.values()[data.get(2)];
            setDefaultSortOrder(data.get(0), criterion, order);
        }

        // Starts updates after the load unless they are already running.
        if(!mUpdatePending) {
            getUpdates();
        }
    }

    @Override
    protected void sendStatistics() {
        // Reports this screen's name through the main screen data interactor.
        mpMainScreenDataInteractor.execute(ScreenName.SUMMARY.getValue());
    }
}
