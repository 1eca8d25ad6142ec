/*
 * Shows the current account's orders and keeps them current. loadData asks the orders interactor
 * for the list, passing this fragment as both listeners, and mDataLoading blocks a second request
 * until onDataLoaded clears it. When a batch contains an order whose type contains "TE",
 * checkRangeUpdates subscribes to live updates; onStop, or onResume while a subscription is
 * queued, stops the interactor. The chosen sort is persisted as three integers by saveSortOrder
 * and reapplied after each load. Tapping a row opens the details screen with the whole list.
 */
package com.prilavan.ui.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.prilavan.FXCMApp;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOrdersInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.orders.details.OrderDetailsActivity;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.ui.trade.ABaseTradeFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment to display a list of user orders using OrdersAdapter
 * Extends ABaseTradeFragment
 * Implements ABaseTradeAdapter.TradeDetailsListener to set an onTradeClicked callback for showing orders details
 */

public class OrdersFragment extends ABaseTradeFragment<OrderModel>
        implements ABaseTradeAdapter.TradeDetailsListener<OrderModel> {
    private static final String TAG = "OrdersFragment";

    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IOrdersInteractor ordersInteractor;
    private IApiUIHelper apiUIHelper;
    private OrdersAdapter mAdapter;
    /**
     * Set when a request is sent and cleared in onDataLoaded; while it is set, loadData returns
     * without asking again.
     */
    private boolean mDataLoading = false;
    /**
     * True once loadOrderUpdates has subscribed. onResume uses it to stop that subscription, and
     * onStop clears it.
     */
    private boolean mOrderUpdatesQueued = false;
    /**
     * False until the first onResume, which skips loading; every later resume reloads.
     */
    private boolean mInitialLoad = false;

    public static OrdersFragment newInstance() {
        return new OrdersFragment();
    }

    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor, IOrdersInteractor ordersInteractor,
                   IApiUIHelper apiUIHelper) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.ordersInteractor = ordersInteractor;
        this.apiUIHelper = apiUIHelper;
    }

    @Override
    public void onAttach(Context context) {
        // Injects before super.onAttach, so the fields are already set when the base attach code
        // runs.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // A queued subscription is stopped here and is not restarted until checkRangeUpdates runs
        // again.
        if (mOrderUpdatesQueued) {
            Log.d(TAG, "ordersInteractor stop");
            ordersInteractor.stop();
        }

        Setting setting = mSharedPrefs.findSettingById("general_settings", R.string.OLamountMode);
        // The adapter exists only after getAdapter has been called. The amount mode is re-read on
        // each resume so that setting changes apply.
        if (mAdapter != null) {
            mAdapter.setAmountMode(setting);
        }

        if (mInitialLoad) {
            loadData();
        }
        mInitialLoad = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        mOrderUpdatesQueued = false;
        ordersInteractor.stop();
    }

    @Override
    public void loadData() {
        if (mDataLoading) {
            return;
        }

        Log.d(TAG, "load data");
        String activeAccId = mSharedPrefs.getCurrentAccountId();
        ordersInteractor.execute(activeAccId, this, this);
        mDataLoading = true;
    }

    @Override
    protected String setTitle() {
        return getString(R.string.TabOrders);
    }

    @Override
    protected String setEmptyText() {
        return getString(R.string.MsgOrdersEmpty);
    }

    @Override
    protected ABaseTradeAdapter<OrderModel> getAdapter() {
        // Builds a new adapter on each call and keeps it in mAdapter, which the click, remove and
        // change handlers read.
        mAdapter = new OrdersAdapter(getContext(), this, apiUIHelper);
        return mAdapter;
    }

    @Override
    public void initSortPanel() {
        // The fourth sort item is switched to RATE after the base panel setup, overriding whatever
        // the base set.
        super.initSortPanel();
        mSortItem4.setSortCriteria(SortCriteria.RATE);
    }

    /**
     * Callback to show order details activity OrderDetailsActivity
     * @param model param for activity
     */
    @Override
    public void onTradeClicked(OrderModel model) {
        Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
        // The casts require the adapter's item list and the sort criteria to be ArrayList
        // instances. The details screen is started through the activity with request code 1, so
        // the result goes to the activity.
        intent.putParcelableArrayListExtra("base_trade_list", (ArrayList<? extends Parcelable>) mAdapter.getItemList());
        intent.putExtra("base_trade_id", model.getOrderID());
        intent.putStringArrayListExtra("sort_items", (ArrayList<String>) getSortCriteria());
        intent.putExtra("title", setTitle());

        Activity activity = requireActivity();
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected Comparator<OrderModel> getComparator(SortCriteria criteria, SortOrder sortOrder) {
        return new OrdersComparator(sortOrder, criteria);
    }

    /**
     * Verifies orders received from server
     * If any order's type contains "TE" then explicitly call loadOrderUpdates()
     * @param orders list of received orders
     */
    public void checkRangeUpdates(List<OrderModel> orders) {
        Log.d(TAG, "checkRangeUpdates");
        for (OrderModel order : orders) {
            // Stopping after the first match means one batch subscribes at most once.
            if (order.getType().contains("TE")) {
                loadOrderUpdates();
                break;
            }
        }
    }

    /**
     * Supports order updates
     * Sets up a listener to OrdersInteractor for all possible changes
     * Calls onDataChanged for all updated orders whose type contains "TE"
     */
    private void loadOrderUpdates() {
        Log.d(TAG, "loadOrderUpdates");
        mOrderUpdatesQueued = true;
        String activeAccId = mSharedPrefs.getCurrentAccountId();
        // Each tick forwards only non-null orders whose type contains "TE" to onDataChanged; other
        // orders in the tick are ignored.
        ordersInteractor.getUpdates(activeAccId, models -> {
            Log.d(TAG, "getUpdates tick");
            for (OrderModel order : models) {
                if (order != null && order.getType().contains("TE")) {
                    onDataChanged(order);
                }
            }
        });
    }

    @Override
    public void onDataLoaded(List<OrderModel> dataList) {
        super.onDataLoaded(dataList);
        Log.d(TAG, "data loaded: " + dataList.size());
        mDataLoading = false;
        // The stored list is [spinner index, criteria ordinal, order ordinal], as written by
        // saveSortOrder. For example, [2, 3, 1] restores spinner 2 with SortCriteria.values()[3]
        // and SortOrder.values()[1].
        List<Integer> sortOrder = mSharedPrefs.getOrdersSortOrder();
        if (sortOrder != null && sortOrder.size() > 1) {
            SortCriteria sortCriteria = SortCriteria.values()[sortOrder.get(1)];
            SortOrder acquiredSortOrder = SortOrder.values()[sortOrder.get(2)];
            setDefaultSortOrder(sortOrder.get(0), sortCriteria, acquiredSortOrder);
        }
    }

    @Override
    public void onDataAdded(OrderModel data) {
        super.onDataAdded(data);
        Log.d(TAG, "data added");
    }

    @Override
    public void onDataRemoved(OrderModel data) {
        super.onDataRemoved(data);
        Log.d(TAG, "data removed");
        // Removing one OCO leg rebinds the first other row with the same contingent ID, so
        // setupConnectors recomputes its connectors against the shortened list.
        if (data.isOCO()) {
            List<OrderModel> orderList = mAdapter.getItemList();
            for (int i = 0; i < orderList.size(); i++) {
                OrderModel inst = orderList.get(i);
                if (!inst.getOrderID().equals(data.getOrderID()) &&
                        inst.getContingentOrderID().equals(data.getContingentOrderID())) {
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onDataChanged(OrderModel data) {
        Log.d(TAG, "data changed");
        // A row already shown with status "Y" keeps "Y" even if the update carries another status.
        // For example, an existing "Y" with an incoming "W" is passed on as "Y".
        for (OrderModel order : mAdapter.getItemList()) {
            if (order.getStatus().equals("Y") && order.getOrderID().equals(data.getOrderID())) {
                data.setStatus("Y");
            }
        }
        super.onDataChanged(data);
    }

    @Override
    protected void saveSortOrder(int spinnerIndex, SortCriteria criteria, SortOrder order) {
        // Choosing NONE leaves the previously saved sort in place.
        if (order != SortOrder.NONE) {
            List<Integer> temp = new ArrayList<>();
            temp.add(spinnerIndex);
            temp.add(criteria.ordinal());
            temp.add(order.ordinal());
            mSharedPrefs.setOrdersSortOrder(temp);
        }
    }

    @Override
    protected void updateTabTitle(int size) {
        // do nothing
    }

    @Override
    protected void sendStatistics() {
        // Reports the orders screen name through the main-screen data interactor.
        mpMainScreenDataInteractor.execute(ScreenName.ORDERS.getValue());
    }
}
