/*
 * Shows one order, picked by id from an order list passed in the intent, in an item fragment above
 * an options fragment offering stop, limit, change and delete actions. onCreate reads the list and
 * id, loadData builds both fragments, and updateLabels rewrites the stop and limit button texts
 * from the order's values. Picking an option puts a stop, limit or change fragment into the chart
 * area, while delete asks for confirmation and hands the order id to the delete interactor. The
 * success callback logs an action, returns the id as the activity result and closes the screen;
 * list updates from the orders interactor are passed on to the nested SingleOrderFragment, which
 * closes the activity when its order is removed.
 */
package com.prilavan.ui.orders.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.IDeleteOrderInteractor;
import com.prilavan.domain.interactor.interf.IOrdersInteractor;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.builder.RateType;
import com.prilavan.model.local.Action;
import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.model.remote.OrderParams;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.actions.ActionsManager;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.ABaseDetailsActivity;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.orders.OrdersAdapter;
import com.prilavan.ui.trade.ABaseSingleTradeFragment;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.ui.trade.AddLimitFragment;
import com.prilavan.ui.trade.AddStopFragment;
import com.prilavan.ui.trade.BaseTradeOptionsFragment;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.StringUtil;
import com.prilavan.util.price.PriceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * mBaseTrades, mTradeId, mOfferId, mChartFragment, mOffer, mSharedPrefs and mFragmentManager are
 * not declared here and come from ABaseDetailsActivity; this class fills and reads them.
 */
public class OrderDetailsActivity extends ABaseDetailsActivity<OrderModel>
    implements BaseTradeOptionsFragment.TradeOptionListener, IOrderResponseListener {


    private SingleOrderFragment mSingleOrderFragment;

    private ChangeOrderFragment mChangeOrderFragment;
    /**
     * Holds the option buttons whose texts updateLabels rewrites at indexes 1 (stop) and 2
     * (limit).
     */
    private BaseTradeOptionsFragment mBaseTradeOptionsFragment;
    private AddStopFragment mAddStopFragment;
    private AddLimitFragment mAddLimitFragment;


    /**
     * Besides being the shown text, mStopText is the value onTradeOptionClicked compares against
     * to recognise the stop button, so it has to match the text currently shown at index 1.
     */
    private String mStopText;
    private String mLimitText;

    /**
     * Guards updateLabels; it turns true only after loadData has created
     * mBaseTradeOptionsFragment, which updateLabels writes to.
     */
    private boolean mDataLoaded = false;

    private static final String TAG = "OrderDetailsActivity";
    private IOrdersInteractor ordersInteractor;
    private IDeleteOrderInteractor deleteOrderInteractor;

    /**
     * Dependency injection calls this method to supply both interactors; they stay null until
     * onCreate runs the injection.
     */
    @Inject void injection(IOrdersInteractor orderInteractor, IDeleteOrderInteractor deleteInteractor) {
        this.ordersInteractor = orderInteractor;
        this.deleteOrderInteractor = deleteInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the interactors are already set during any
        // base-class setup.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // The same two extra keys are reused as fragment argument keys in
        // SingleOrderFragment.newInstance.
        mBaseTrades = getIntent().getParcelableArrayListExtra("base_trade_list");
        mTradeId = getIntent().getStringExtra("base_trade_id");
        OrderModel orderModel = getOrder();
        // With no order matching mTradeId in the list, the screen closes at once and no fragments
        // are built.
        if (orderModel == null) {
            Log.d(TAG, "order null");
            finish();
        } else {
            mOfferId = getOrder().getOfferID();
            loadData(mTradeId);
        }
    }

    @Override
    public void loadData(String tradeId) {
        Log.d(TAG, "loadData");
        mTradeId = tradeId;
        OrderModel order = getOrder();
        if (order != null) {
            // The fragment receives the same list and the order id, and finds its order again by
            // that id.
            mSingleOrderFragment = SingleOrderFragment.newInstance(mBaseTrades, order.getOrderID());
            setItemFragment(mSingleOrderFragment);

            mStopText = getString(R.string.BtnStop);
            mLimitText = getString(R.string.BtnLimit);

            // stop and limit options only for accounts with maintenance type "0", otherwise only the first option
            int[] options = mSharedPrefs.getCurrentAccount().getMaintenanceType().equals("0")
                ? new int[]{1, 2} : new int[]{0};
            mBaseTradeOptionsFragment = BaseTradeOptionsFragment.newInstance(this, options, mStopText, mLimitText,
                getString(R.string.BtnChangeOrder), getString(R.string.BtnDelete));
            setDetailsFragment(mBaseTradeOptionsFragment);

            updateLabels(order, false);
            mDataLoaded = true;
        }
    }

    /**
     * Price updates for the offer go to each of the three fragments that has been created; null
     * ones are skipped.
     */
    @Override
    public void onValueUpdated(OfferEntity offer) {
        super.onValueUpdated(offer);
        if (mSingleOrderFragment != null) {
            mSingleOrderFragment.onItemUpdated(offer);
        }
        if (mAddLimitFragment != null) {
            mAddLimitFragment.onItemUpdated(offer);
        }
        if (mAddStopFragment != null) {
            mAddStopFragment.onItemUpdated(offer);
        }

    }

    /**
     * Subscribes to order list updates for the current account; each update either closes the
     * screen or replaces the whole list.
     */
    private void loadOrderUpdates() {
        Log.d(TAG, "loadOrderUpdates");
        String accountId = mSharedPrefs.getCurrentAccountId();
        ordersInteractor.getUpdates(accountId,  (List<OrderModel> orderModelList) ->  {
            String tag = OrderDetailsActivity.TAG;
            Log.d(tag, "order updates" + orderModelList.size());

            // When the order is no longer in the list, the fragment gets a removal built from
            // mTradeId so its removal handling can close the activity, and the interactor is
            // stopped so no further updates arrive.
            if (orderMissing(orderModelList)) {
                Log.d(tag, "order missing");
                mSingleOrderFragment.onDataRemoved(new OrderModel(mTradeId));
                ordersInteractor.stop();
                return;
            }

            // The fresh list replaces mBaseTrades and is pushed to the item fragment and, if
            // present, redrawn as chart lines.
            mBaseTrades = orderModelList;
            mSingleOrderFragment.setBaseTrades(mBaseTrades);
            if (mChartFragment != null) {
                mChartFragment.setBaseTradeLines(mBaseTrades, this);
            }
        });
    }

    /**
     * Linear search by order id; an empty list counts as missing and returns true.
     */
    private boolean orderMissing(List<OrderModel> orderModelList) {
        for (OrderModel orderModel : orderModelList) {
            if (orderModel.getOrderID().equals(mTradeId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the order whose id equals mTradeId, or null; several callers pass this result on
     * unchecked.
     */
    private OrderModel getOrder () {
        for (OrderModel orderModel : mBaseTrades) {
            if (orderModel.getOrderID().equals(mTradeId)) return orderModel;
        }

        return null;
    }

    /**
     * Matches by trade id rather than order id and replaces every matching entry with the given
     * model.
     */
    protected void setOrder(OrderModel model) {
        for (int i = 0; i < mBaseTrades.size(); i++) {
            if (mBaseTrades.get(i).getTradeID().equals(model.getTradeID())) {
                mBaseTrades.set(i, model);
            }
        }
    }

    /**
     * Called by the options fragment with a stop value; opens the stop editor seeded with it and
     * pushes it onto the back stack.
     */
    @Override
    public void onStopChange(float stop) {
        mAddStopFragment = AddStopFragment.newInstance(getOrder(), stop);
        setChartFragment(mAddStopFragment, true);
        updateTitle(getString(R.string.BtnChangeStop));
    }

    @Override
    public void onLimitChange(float limit) {
        mAddLimitFragment = AddLimitFragment.newInstance(getOrder(), limit);
        setChartFragment(mAddLimitFragment, true);
        updateTitle(getString(R.string.BtnChangeLimit));
    }

    /**
     * Same pattern as the stop and limit callbacks, but opens the order change editor with the
     * given entry rate.
     */
    @Override
    public void onEntryChange(float entryRate) {
        mChangeOrderFragment = ChangeOrderFragment.newInstance(getOrder(), entryRate);
        setChartFragment(mChangeOrderFragment, true);
        updateTitle(getString(R.string.BtnChangeOrder));
    }

    /**
     * Reached after a successful delete, since deleteOrder registers this activity as the
     * listener; the caller receives the id under "order_id" with RESULT_OK.
     */
    @Override
    public void onOrderSuccess(String orderId) {
        logAction(orderId);
        dismissProgress();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("order_id", orderId);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onOrderProgress() {

    }

    /**
     * Builds an action record from the order's amount, side, account and open rate; nothing is
     * logged if the order can no longer be found.
     */
    private void logAction(String orderId) {
        OrderModel orderModel = getOrder();
        if (orderModel == null) return;
        OrderParams params = new OrderParams();
        params.setAmount(orderModel.getAmount());
        params.setBuySell(orderModel.getBuySell());
        params.setAccountID(orderModel.getAccountId());
        params.setRate(orderModel.getOpenRate());
        Action action = new Action(params);
        action.setName(getString(R.string.BtnDelete) + " " + getString(R.string.BtnCreateEntryOrder));
        // The action time is the current time in epoch milliseconds.
        action.setDate(Calendar.getInstance().getTime().getTime());
        action.setInstrument(orderModel.getInstrument());
        action.setOrderId(orderId);
        ActionsManager.getInstance().logAction(action);
    }

    /**
     * Every add, change and remove event goes first to the base listener, then to the item
     * fragment, so both see the same sequence.
     */
    @Override
    public void loadBaseTrades() {
        String accountId = mSharedPrefs.getCurrentAccountId();
        ordersInteractor.execute(accountId, this,  new IDataUpdateListener<OrderModel>() {
            @Override
            public void onDataAdded(OrderModel item) {
                mBaseUpdateListener.onDataAdded(item);
                mSingleOrderFragment.onDataAdded(item);
            }

            @Override
            public void onDataChanged(OrderModel item) {
                mBaseUpdateListener.onDataChanged(item);
                mSingleOrderFragment.onDataChanged(item);

            }

            @Override
            public void onDataRemoved(OrderModel item) {
                mBaseUpdateListener.onDataRemoved(item);
                mSingleOrderFragment.onDataRemoved(item);
            }
        });
    }

    /**
     * After the base class handles the full list, the item fragment's positions are refreshed and
     * the changed flag is cleared.
     */
    @Override
    public void onDataLoaded(List<OrderModel> itemList) {
        super.onDataLoaded(itemList);
        Log.d(TAG, "data loaded " + itemList.size());

        mSingleOrderFragment.updatePositions(itemList);
        setBaseTradeChanged(false);
    }

    @Override
    public void onDataLoadFailed() {

    }

    /**
     * Returns without changes before data is loaded, while an editor is on the back stack unless
     * clear is true, or when baseTrade is null.
     */
    @Override
    public void updateLabels(BaseTrade baseTrade, boolean clear) {
        if (!mDataLoaded) {
            return;
        }

        // Keeps the button texts from changing while the user is inside a stop, limit or change
        // editor.
        if (mFragmentManager.getBackStackEntryCount() > 0 && !clear) {
            return;
        }

        if (baseTrade == null) {
            return;
        }

        double stop = baseTrade.getStop();
        double limit = baseTrade.getLimit();
        boolean isSell = baseTrade.getBuySell().equals("S");
        double trailStep = baseTrade.getTrailStep();
        OrderModel orderModel = (OrderModel) baseTrade;
        // When the stop type equals RATE_NON_PEGGED the value keeps its sign and uses the order's
        // digits; otherwise one digit is used and sell orders are negated. Example: a sell with
        // stop -12.5 and a type other than RATE_NON_PEGGED shows 12.5 rounded to one digit.
        boolean isStopPegged = orderModel.getTypeStop() == RateType.RATE_NON_PEGGED;
        int digits = 1;
        if (isStopPegged) {
            digits = orderModel.getDigits();
        }

        if (isSell && !isStopPegged) {
            stop = -stop;
        }

        // A nonzero trail step takes precedence, so the trailing text is used even when the stop
        // is 0; only when both are 0 does the plain label return.
        if (trailStep != 0) {
            mStopText = String.format(getString(R.string.BtnChangeTradeTrailingStop),
                PriceUtils.getInstance().roundDouble(stop, digits));
        } else if (stop != 0) {
            mStopText = String.format(getString(R.string.BtnChangeTradeStop),
                PriceUtils.getInstance().roundDouble(stop, digits));
        } else {
            mStopText = getString(R.string.BtnStop);
        }
        // Because onTradeOptionClicked compares against mStopText, the stored text and the button
        // text must be updated together.
        mBaseTradeOptionsFragment.updateText(1, mStopText);

        // Applies the same sign and digits rule as the stop, based on the limit type.
        boolean isLimitPegged = orderModel.getTypeLimit() == RateType.RATE_NON_PEGGED;
        if (!isLimitPegged && isSell) {
            limit = -limit;
        }
        digits = 1;
        if (isLimitPegged) {
            digits = orderModel.getDigits();
        }
        if (limit != 0) {
            mLimitText = String.format(getString(R.string.BtnChangeTradeLimit),
                PriceUtils.getInstance().roundDouble(limit, digits));
        } else {
            mLimitText = getString(R.string.BtnLimit);
        }
        // Index 2 holds the limit button, matching the {1, 2} options array used for that account
        // type.
        mBaseTradeOptionsFragment.updateText(2, mLimitText);
        // Writes the order back into mBaseTrades so the chart lines drawn next use this model.
        setOrder(orderModel);
        if (mChartFragment != null) {
            mChartFragment.setBaseTradeLines(mBaseTrades, this);
        }

    }

    @Override
    protected int setScreenId() {
        return 2;
    }

    /**
     * Title and arrow are restored before the base class pops the editor, so they show again on
     * the order view.
     */
    @Override
    public void onBackPressed() {
        updateTitle(setTitle());
        mSingleOrderFragment.setArrowVisibility(true);
        super.onBackPressed();

    }

    @Override
    public String setTitle() {
        OrderModel orderModel = getOrder();
        if (orderModel != null) {
            return getString(R.string.FldOrderId) + " " + orderModel.getOrderID();
        }
        return "";
    }

    /**
     * Options are identified by their displayed text; change and delete are checked first, then
     * the current mStopText, and any other value opens the limit editor.
     */
    @Override
    public void onTradeOptionClicked(String value) {
        setBaseTradeChanged(false);
        mSingleOrderFragment.setArrowVisibility(false);
        // Opening from the button passes 0 as the starting rate, unlike onEntryChange, which
        // passes a given rate.
        if (value.equals(getString(R.string.BtnChangeOrder))) {
            mChangeOrderFragment = ChangeOrderFragment.newInstance(getOrder(), 0);
            setChartFragment(mChangeOrderFragment, true);
            updateTitle(getString(R.string.BtnChangeOrder));
        } else if (value.equals(getString(R.string.BtnDelete))) {
            OrderModel orderModel = getOrder();
            if (orderModel != null) {
                showDialog(String.format(getString(R.string.confirmation_dialog), orderModel.getOrderID()),
                    new PopupDialogFragment.IDialogButtonListener() {
                        @Override
                        public void onPositiveButtonClick(PopupDialogFragment fragment) {
                            deleteOrder();
                        }

                        @Override
                        public void onNegativeButtonClick(PopupDialogFragment fragment) {

                        }
                    });
            }
        } else if (value.equals(mStopText)) {
            mAddStopFragment = AddStopFragment.newInstance(getOrder(), 0.0F);
            setChartFragment(mAddStopFragment, true);
            updateTitle(getString(R.string.BtnChangeStop));
        } else {
            mAddLimitFragment = AddLimitFragment.newInstance(getOrder(), 0.0F);
            setChartFragment(mAddLimitFragment, true);
            updateTitle(getString(R.string.BtnChangeLimit));
        }
    }

    /**
     * The delete result comes back through onOrderSuccess because this activity is passed as the
     * listener.
     */
    private void deleteOrder() {
        OrderModel orderModel = getOrder();
        if (orderModel != null) {
            deleteOrderInteractor.execute(orderModel.getOrderID(), this);

        }
    }


    @Override
    public String getScreenName() {
        // The offer symbol replaces the last part of the screen name through
        // StringUtil.replaceLast; without an offer or symbol the value is returned unchanged.
        ScreenName screenName = ScreenName.ORDER_DETAILS;
        if (mOffer != null) {
            String symbol = mOffer.getSymbol();
            if (symbol != null) {
                screenName.setValue(StringUtil.replaceLast(screenName.getValue(), symbol));
            }
        }
        return screenName.getValue();
    }

    /**
     * Item fragment that keeps its own order list and id from its arguments, redraws the order
     * from that list and closes the hosting activity when the order is removed.
     */
    public static class SingleOrderFragment extends ABaseSingleTradeFragment<OrderModel> {

        private OrderModel mOrder;
        private OfferEntity mOffer;
        private Setting mTimeZoneSetting;
        private IBaseTradeRepository<OrderModel> ordersRepository;
        private IApiUIHelper apiUIHelper;

        public static SingleOrderFragment newInstance(List<OrderModel> orderList,
            String orderId) {
            Bundle args = new Bundle();
            args.putString("base_trade_id", orderId);
            // The list is cast to ArrayList for the bundle, so the list passed in must be an
            // ArrayList.
            args.putParcelableArrayList("base_trade_list", (ArrayList<? extends Parcelable>) orderList);
            SingleOrderFragment fragment = new SingleOrderFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected OrderModel getBaseTrade() {
            for (OrderModel orderModel : mBaseTradeList) {
                if (orderModel.getOrderID().equals(mBaseTradeId)) {
                    return orderModel;
                }
            }

            return null;
        }

        /**
         * Replaces the list reference; redraws only while attached and visible, otherwise the next
         * updateUI reads the new list.
         */
        public void setBaseTrades(List<OrderModel> baseTrades) {
            mBaseTradeList = baseTrades;
            if (isAdded() && isVisible()) {
                updateUI();
            }
       }

        @Inject
        void injection(IBaseTradeRepository<OrderModel> ordersRepository, IApiUIHelper apiUIHelper) {
            this.ordersRepository = ordersRepository;
            this.apiUIHelper = apiUIHelper;
        }


        /**
         * Injection has to precede super.onAttach so the repository and helper are set before the
         * base fragment starts.
         */
        @Override
        public void onAttach(Context context) {
            FXCMApp.getAppComponent().inject(this);
            super.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mOrder = getBaseTrade();
            // The date format setting is read here and again in onResume so that a setting changed
            // elsewhere is picked up on return.
            mTimeZoneSetting = mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat);

        }

        public void onItemUpdated(OfferEntity offer) {
            mOffer = offer;
            if (isAdded() && isVisible()) {

                updateUI();
            }
        }

        /**
         * True only for type "RE" once the current price moves past the open rate by more than the
         * range. Example: a buy with open rate 1.1000, range 0.0010 and ask 1.1015 gives 1.1015 >
         * 1.1010, so true; a sell compares the bid below open rate minus range.
         */
        public boolean checkRangeActivated(OrderModel baseTrade) {
            if (!baseTrade.getType().equals("RE")) {
                return false;
            }

            // The type and range come from the argument, but the open rate always comes from
            // mOrder.
            boolean isBuy = "B".equals(baseTrade.getBuySell());
            if (mOffer == null) {
                return false;
            }
            if (isBuy) {
                return mOffer.getAsk() > (mOrder.getOpenRate() + baseTrade.getRange());
            } else {
                return mOffer.getBid() < (mOrder.getOpenRate() - baseTrade.getRange());
            }
        }

        @Override
        protected IBaseTradeRepository<OrderModel> setRepository() {
            return ordersRepository;
        }

        @Override
        public void onResume() {
            super.onResume();
            mTimeZoneSetting = mSharedPrefs.findSettingById("general_settings",
                R.string.OLdateViewFormat);

        }

        @Override
        protected ABaseTradeAdapter<OrderModel> setBaseTradeAdapter() {

            return new OrdersAdapter(getContext(), null, apiUIHelper);
        }

        @Override
        protected void updateUI() {
            // The order is looked up again on every redraw so replacements from setBaseTrades are
            // seen.
            mOrder = getBaseTrade();
            if (mOrder == null) {
                return;
            }
            if (!isAdded() || !isVisible()) {
                return;
            }
            // An activated range order is shown with status "Y"; the status is written onto the
            // model held in the list.
            if (checkRangeActivated(mOrder)) {
                mOrder.setStatus("Y");
            }
            mAdapter.bindViewsToData(mViewHolder, mOrder);
            mDivider.setVisibility(View.GONE);

            mAccountTextView.setText(String.format(getString(R.string.LbAccountId) + ": %s", mOrder.getAccountName()));
            mTicketTextView.setText(String.format(getString(R.string.LbOrderType) + ": %s", mOrder.getType()));
            // The expiry line is written only for time in force "GTD", formatted with the stored
            // date setting; otherwise the view keeps its current text.
            if (mOrder.getTimeInForce().equals("GTD")) {
                String date = DateTimeUtil.getDate(mOrder.getExpireDate(), "MM/dd/yy HH:mm", mTimeZoneSetting);
                mRollTextView.setText(String.format(getString(R.string.LbExpireDateField) + " %s", date));
            }
        }

        /**
         * Filtered updates skip the base handling completely, so they never reach the list or UI.
         */
        @Override
        public void onDataAdded(OrderModel item) {
            if (isDataInvalid(item)) return;
            super.onDataAdded(item);
        }

        @Override
        public void onDataChanged(OrderModel item) {
            if (isDataInvalid(item)) return;
            super.onDataChanged(item);
        }

        /**
         * Base removal handling is not called; a removal only matters when its id equals this
         * fragment's order id, and then the hosting activity closes.
         */
        @Override
        public void onDataRemoved(OrderModel item) {
            Log.d(TAG, "data removed");
            if (item.getOrderID().equals(mBaseTradeId)) {
                ABaseActivity activity = (ABaseActivity) getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }

        // updates for orders without a type or of type "ST", "L" or "S" are ignored
        private boolean isDataInvalid(OrderModel obj) {
            String dataType = obj.getType();
            if (dataType == null) return true;
            return dataType.equals("ST") || dataType.equals("L") || dataType.equals("S");
        }
    }
}
