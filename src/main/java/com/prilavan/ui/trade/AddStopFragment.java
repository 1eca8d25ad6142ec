/*
 * Lets the user add, change or remove a stop on an open trade or a pending order. The trade comes
 * in as a parcelable argument. onCreateView asks the trading settings for the minimum stop
 * distance and the base unit size, and only builds the controls (initViews) once that answer
 * arrives. The stop can be entered either as an absolute rate or as a signed pip distance;
 * setupStop and togglePipValues convert the range item's value and bounds between the two modes,
 * and calcGrossPL shows the resulting P/L net of commission. On submit, createStopOrder validates
 * through checkStopValid and sends a new-stop or change request; the outcome returns through the
 * IOrderResponseListener callbacks, and error texts are mapped by parseError.
 */
package com.prilavan.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.interactor.interf.IChangeOrderInteractor;
import com.prilavan.domain.interactor.interf.IDeleteOrderInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IStopOrderInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.builder.CommissionType;
import com.prilavan.model.local.Action;
import com.prilavan.model.local.CommissionRequest;
import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.model.remote.OrderParams;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.actions.ActionsManager;
import com.prilavan.ui.base.ABaseDetailsActivity;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.base.AForexKeyboardActivity;
import com.prilavan.util.SoundsUtil;
import com.prilavan.util.StringUtil;
import com.prilavan.util.price.PriceUtils;
import com.prilavan.view.ForexKeyboard;
import com.prilavan.view.PickerButton;
import com.prilavan.view.RangeItem;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * Acts as the listener for its own range items, so taps and value edits come back through
 * onValueClicked and onValuesUpdated.
 */
public class AddStopFragment extends ABaseFragment implements IOrderResponseListener, RangeItem.ValueClickListener, RangeItem.ValuesUpdateListener {

    /**
     * Argument key for the parcelled trade or order that the stop belongs to.
     */
    public static final String BASE_TRADE = "base_trade";
    /**
     * Argument key for an optional stop rate; 0 keeps the trade's own stop.
     */
    public static final String DEFAULT_RATE = "default_rate";

    protected PickerButton mTrailingPicker; //trailing stop type spinner
    protected RangeItem mTrailingRangeItem; //trailing stop number of pips value
    protected RangeItem mStopRangeItem; //stop loss value field
    protected TextView mStopLossTextView; //stop loss P/L summary

    protected AppCompatButton cancelButton;
    protected AppCompatButton submitButton;
    protected AppCompatButton deleteButton;

    protected BaseTrade mBaseTrade;
    protected CheckBox mPipsCheckBox; //stop in pips check box
    protected ForexKeyboard mForexKeyboard; //pips keyboard

    protected boolean mIsBuy; // is it a buy trade
    protected boolean mNewOrder = false;

    protected OfferEntity mOffer;

    /**
     * Lower bound for pip-mode input: checkStopValid rejects distances below -maxPipDiff.
     */
    private int maxPipDiff; //maximum allowed difference in pips for stop placement

    protected double mCurrentRate; //open rate for orders, otherwise current Bid (buy) or Ask (sell)
    protected double mCommission;

    /**
     * Minimum stop distance in pips from the current rate, taken from the settings' condDistStop;
     * every bound in both modes is shifted by it.
     */
    protected double mAway = 0;
    /**
     * Divides the trade amount in calcGrossPL; a value of 0 is replaced there by 1000.
     */
    protected int mBaseUnitSize;
    protected Setting mPipMode;

    protected boolean mPipChecked = false;
    /**
     * Becomes true after the first value update and is passed to setupStop when leaving pip mode,
     * so an edited pip value is turned into a rate instead of restoring the saved stop.
     */
    private boolean mUserEdited;

    /**
     * Only createStopOrder builds this, so logAction reads null as a success that did not come
     * from submitting a stop.
     */
    protected OrderParams mOrderParams;

    /**
     * False until the first price update; after that setupStop uses live bid/ask instead of the
     * trade's stored close rate.
     */
    protected boolean mPriceRefresh = false;
    protected PriceUtils mPriceUtils;
    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private ITradingSettingsInteractor tradingSettingsInteractor;
    private ICalcCommissionInteractor calcCommissionInteractor;


    /**
     * A defaultRate of 0 is stored as-is, and getBaseTrade then ignores it.
     */
    public static AddStopFragment newInstance(BaseTrade baseTrade, float defaultRate) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BASE_TRADE, baseTrade);
        bundle.putFloat(DEFAULT_RATE, defaultRate);
        AddStopFragment addStopFragment = new AddStopFragment();
        addStopFragment.setArguments(bundle);
        return addStopFragment;
    }

    private IStopOrderInteractor stopOrderInteractor;
    private IChangeOrderInteractor changeOrderInteractor;
    private IDeleteOrderInteractor deleteOrderInteractor;

    /**
     * Called by the app component inside onAttach, before any lifecycle method reads these
     * interactors.
     */
    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor, IStopOrderInteractor stopOrderInteractor,
                   IChangeOrderInteractor changeOrderInteractor, IDeleteOrderInteractor deleteOrderInteractor,
                   ITradingSettingsInteractor tradingSettingsInteractor, ICalcCommissionInteractor calcCommissionInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.stopOrderInteractor = stopOrderInteractor;
        this.changeOrderInteractor = changeOrderInteractor;
        this.deleteOrderInteractor = deleteOrderInteractor;
        this.tradingSettingsInteractor = tradingSettingsInteractor;
        this.calcCommissionInteractor = calcCommissionInteractor;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the interactors are set before the base fragment
        // proceeds.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is an ABaseDetailsActivity; the offer supplies prices, digits and point
        // size for every later calculation.
        mOffer = ((ABaseDetailsActivity) getActivity()).getOffer();
        mIsBuy = "B".equals((getBaseTrade().getBuySell()));
        // A stop of 0 means the trade has no stop yet, so submitting will create one rather than
        // change one.
        mNewOrder = getBaseTrade().getStop() == 0;
        mPipMode = mSharedPrefs.findSettingById("general_settings", R.string.OLhalfPipMode);
        mPriceUtils = PriceUtils.getInstance();
        maxPipDiff = mSharedPrefs.getSystemSettings().getMaxRateDiff();
    }

    /**
     * Reads the argument lazily on first use and applies a non-zero default rate as the stop once.
     * onCreate calls this, which fills mBaseTrade before onCreateView reads the field directly.
     */
    protected BaseTrade getBaseTrade() {
        if (mBaseTrade == null) {
            mBaseTrade = getArguments().getParcelable(BASE_TRADE);
            float defaultRate = getArguments().getFloat(DEFAULT_RATE);
            if (defaultRate != 0) {
                mBaseTrade.setStop(defaultRate);
            }
        }
        return mBaseTrade;
    }

    /**
     * Runs from the trading-settings callback, so mAway and mBaseUnitSize are already known here.
     */
    protected void initViews() {
        if (isOrder()) {
            OrderModel order = (OrderModel) getBaseTrade();
            // STE and LTE orders can only carry a pip-distance stop, so pip mode is forced on and
            // locked.
            if (order.getType().equals("STE") || order.getType().equals("LTE")) {
                mPipsCheckBox.setChecked(true);
                mPipsCheckBox.setEnabled(false);
            } else if (order.getTypeStop().ordinal() >= 2) {
                mPipsCheckBox.setChecked(true);
            }
        }

        if (mPipsCheckBox.isChecked()) {
            //stop value is a distance in pips
            mStopRangeItem.setValues(getBaseTrade().getStop(), -1000, -mAway, 1, 1, true, true);
        } else {
            setupStop(true, false);
        }

        // Pip mode edits whole pips (1 digit, increment 1); rate mode uses the offer's digits and
        // point size for the keyboard.
        mPipsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int digits = isChecked ? 1 : mOffer.getDigits();
            double minIncrement = isChecked ? 1 : mOffer.getPointSize();
            mForexKeyboard.setDigits(digits);
            mForexKeyboard.setDefaultIncrement(minIncrement);
            mPipChecked = isChecked;
            togglePipValues(isChecked);
        });

        mStopRangeItem.setPipMode(mPipMode);
        mStopRangeItem.setValueClickListener(this);
        mStopRangeItem.setValuesUpdateListener(this);

        // Picker indices as used below: 0 no trailing, 1 dynamic, 2 fixed. Dynamic shows a locked
        // 0.1; fixed opens an editable range with a default of 10.
        mTrailingPicker.setPickerItems(getResources().getStringArray(R.array.trailing_stop_array));
        mTrailingPicker.setEditable(false);
        mTrailingPicker.setPickerListener(pickerItem -> {
            if (pickerItem.getValue().equals(getString(R.string.StrTrailingDynamic))) {
                mTrailingRangeItem.setDigits(1);
                mTrailingRangeItem.setValue(0.1, true);
                mTrailingRangeItem.setEnabled(false);
            } else if (pickerItem.getValue().equals(getString(R.string.StrTrailingFixed))) {
                mTrailingRangeItem.setValues(9, 301, 1, 0, false);
                mTrailingRangeItem.setValue(10, true);
                mTrailingRangeItem.setEnabled(true);
            } else {
                mTrailingRangeItem.setDigits(0);
                mTrailingRangeItem.setValue(0, true);
                mTrailingRangeItem.setEnabled(false);
            }
            mForexKeyboard.onViewsChanged();
        });

        // The stored trail step encodes the type: 0 none, 1 dynamic, anything else a fixed
        // distance in pips. A new stop always starts with no trailing.
        int trailStop = (int) getBaseTrade().getTrailStep();
        if (mNewOrder) {
            trailStop = 0;
        }

        if (trailStop != 0) {
            if (trailStop == 1) {
                mTrailingPicker.setSelectedItem(1);
                mTrailingRangeItem.setDigits(1);
                mTrailingRangeItem.setValue(0.1, true);
            } else {
                mTrailingPicker.setSelectedItem(2);
                mTrailingRangeItem.setValues(9, 301, 1, 0, false);
                mTrailingRangeItem.setValue(trailStop, true);
                mTrailingRangeItem.setEnabled(true);
            }
        } else {
            mTrailingPicker.setSelectedItem(0);
            mTrailingRangeItem.setValue(0.00, true);
        }

        mTrailingRangeItem.setValueClickListener(this);
        mTrailingPicker.setTitle(getString(R.string.LbTrailing));

       
        deleteButton.setText(R.string.remove_stop);
        // Nothing can be removed from a new stop, so the delete button is dimmed and unclickable
        // here and also hidden below; only existing stops wire deleteStopOrder.
        if (mNewOrder) {
           
            deleteButton.setClickable(false);
            deleteButton.setAlpha(0.4f);
            submitButton.setText(R.string.BtnNewTradeStop);
        } else {
            submitButton.setText(R.string.BtnUpdate);
            deleteButton.setOnClickListener(view -> deleteStopOrder());
        }
        deleteButton.setVisibility(mNewOrder ? View.GONE : View.VISIBLE);

        submitButton.setOnClickListener(view -> createStopOrder());
        // initialise keyboard
        mForexKeyboard = ((AForexKeyboardActivity) requireActivity()).getForexKeyboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_stop, container, false);
        mPipsCheckBox = v.findViewById(R.id.pips_checkbox);
        mStopRangeItem = v.findViewById(R.id.stop_rangeitem);
        mForexKeyboard = ((AForexKeyboardActivity) getActivity()).getForexKeyboard();
        mStopLossTextView = v.findViewById(R.id.stop_loss_textview);
        mTrailingPicker = v.findViewById(R.id.trailing_picker);
        mTrailingRangeItem = v.findViewById(R.id.trailing_rangeitem);
        cancelButton = v.findViewById(R.id.cancel_button);
        cancelButton.setVisibility(View.GONE);
        deleteButton = v.findViewById(R.id.mid_button);
        submitButton = v.findViewById(R.id.submit_button);

        // Settings load asynchronously and the views are configured only in this callback, so the
        // controls stay unset until it fires.
        tradingSettingsInteractor.execute(mBaseTrade.getAccountId(), mBaseTrade.getOfferID(), model -> {
            mAway = model.getCondDistStop();
            mBaseUnitSize = model.getBaseUnitSize();
            initViews();
        });
        return v;
    }

    /**
     * Requests the opening commission for the trade, stores it and redraws the P/L line. On
     * failure the previous commission stays in use.
     */
    protected void updateCommission() {
        CommissionRequest commissionRequest = new CommissionRequest(mBaseTrade, CommissionType.OPEN);
        calcCommissionInteractor.execute(commissionRequest, new IDataResponseListener<Double>() {
            @Override
            public void onDataLoaded(Double model) {
                mCommission = model;
                calcGrossPL();
            }

            @Override
            public void onDataLoadFailed() {
            }
        });
    }


    /**
     * Turns the current stop into a price and a P/L. Example, buy trade opened at 1.1000, point
     * 0.0001, rate-mode stop 1.0950: tick = -50; amount 10000 with base unit 1000 gives 10 units;
     * with pip cost 0.1, P/L = -50*0.1*10 = -50, then minus commission 2 gives -52.
     */
    protected void calcGrossPL() {
        double stop = mStopRangeItem.getValue();
        double pointSize = mOffer.getPointSize();
        double rate = isOrder() ? mBaseTrade.getOpenRate() : mBaseTrade.getCloseRate();

        if (mPipsCheckBox.isChecked()) {
            // A pip stop is relative to the reference rate: -20 pips on a buy at 1.1000 gives
            // 1.0980; a sell moves the opposite way.
            rate = mIsBuy ? rate + stop * pointSize : rate - stop * pointSize;
            if (isOrder()) {
                // For orders the reference is the open rate, so the spread is also taken off for a
                // buy and added for a sell.
                rate = mIsBuy ? rate - mOffer.getSpread() * pointSize : rate + mOffer.getSpread() * pointSize;
            }
        } else {
            rate = stop;
        }

        double tickValue = mIsBuy ? rate - mBaseTrade.getOpenRate() : mBaseTrade.getOpenRate() - rate;
        double tick = tickValue / mOffer.getPointSize();
        // Prevents division by zero; the integer division truncates, so 2500/1000 gives 2 units.
        if (mBaseUnitSize == 0) mBaseUnitSize = 1000;
        int splUnits = mBaseTrade.getAmount() / mBaseUnitSize;
        double commission = mCommission;

        double pl = tick * mOffer.getPipCost() * splUnits - commission;
        String pl_1 = PriceUtils.getInstance().roundDoubleDefault(tick * mOffer.getPipCost() * splUnits);
        String pl_2 = mPriceUtils.roundDoubleDefault(pl);
        String price = mPriceUtils.roundDouble(rate, mOffer.getDigits());

        // Called from asynchronous callbacks, so the text is only written while the fragment is
        // attached and shown.
        if (isAdded() && isVisible()) {
            mStopLossTextView.setText(getString(R.string.TxtStopLoss) + String.format(" %s - %s = %s @ %s", pl_1, commission, pl_2, price));
        }
    }

    /**
     * invoked when the pips checkbox is toggled
     **/
    protected void togglePipValues(boolean isChecked) {
        // Detached so the programmatic setValues calls below do not reach onValuesUpdated, which
        // would flag a user edit and request a commission.
        mStopRangeItem.setValuesUpdateListener(null);
        double pointSize = mOffer.getPointSize();
        double min;
        double max;
        if (isChecked) {
            mStopRangeItem.setPipMode(null);
            if (mIsBuy) {
                // For a buy, the distance in pips from the allowed maximum is (value -
                // maxValue)/point. Example: value 1.0950, max 1.0995, point 0.0001 gives -45, then
                // -5 more for mAway 5 gives -50 pips from the current rate.
                max = mStopRangeItem.getValue();
                min = mStopRangeItem.getMaxValue();
            } else {
                // For a sell the minimum bound is the reference, so (minValue - value)/point is
                // also negative.
                max = mStopRangeItem.getMinValue();
                min = mStopRangeItem.getValue();
            }
            double diff = (max - min) / pointSize;
            mStopRangeItem.setValues(diff - mAway, -1000, -mAway, 1, 1, true, true);
        } else {
            mStopRangeItem.setPipMode(mPipMode);
            setupStop(true, mUserEdited);
        }
        mStopRangeItem.setValuesUpdateListener(this);
    }

    /**
     * Computes the rate-mode stop and its bounds. The buy side is capped at current rate minus
     * mAway (and the spread for orders) with no lower limit; the sell side is floored at current
     * rate plus mAway (and spread), with Integer.MAX_VALUE as the upper limit.
     */
    protected void setupStop(boolean forced, boolean pipsChecked) {
        double pointSize = mOffer.getPointSize();
        int digits = mOffer.getDigits();
        double ask = mOffer.getAsk();
        double bid = mOffer.getBid();
        double stop = getBaseTrade().getStop();
        if (isOrder()) {
            OrderModel order = (OrderModel) getBaseTrade();
            mCurrentRate = order.getOpenRate();
            // Orders whose stop type ordinal is 2 or more keep the stop as pips, so here it is
            // converted to a rate from the open rate, adjusted by the spread.
            if (order.getTypeStop().ordinal() >= 2) {
                stop = order.getOpenRate() + order.getStop() * pointSize;
                stop = mIsBuy ? stop - mOffer.getSpread() * pointSize : stop + mOffer.getSpread() * pointSize;
            }
        } else {
            if (mPriceRefresh) {
                mCurrentRate = mIsBuy ? bid : ask;
            } else {
                mCurrentRate = mBaseTrade.getCloseRate();
            }
        }

        // Default offset of -0.1 pip used when no stop exists, placing the stop just inside the
        // bound.
        double range = -0.1;

        // With pipsChecked the saved stop is discarded and rebuilt from the current pip value;
        // otherwise a missing stop falls back to the trail rate.
        if (stop == 0 || pipsChecked) {
            stop = pipsChecked ? 0 : getBaseTrade().getTrailRate();
        }

        if (pipsChecked) {
            range = mStopRangeItem.getValue();
        }

        if (mIsBuy) {
            double max = mCurrentRate - mAway * pointSize;
            if (isOrder()) {
                max -= mOffer.getSpread() * pointSize;
            }

            if (stop == 0) {
                // Example, buy at 1.1000, mAway 5, point 0.0001: max = 1.0995, and with no stop
                // the value is 1.0995 - 0.00001 = 1.09949.
                stop = max + range * pointSize;
            }
            if (pipsChecked) {
                // Adds back the mAway already subtracted in max, so -45 pips from 1.1000 lands on
                // 1.0955.
                stop += mAway * pointSize;
            }
            mStopRangeItem.setValues(stop, 0, max, pointSize, digits, true, forced);
        } else {
            double min = mCurrentRate + mAway * pointSize;
            if (isOrder()) {
                min += mOffer.getSpread() * pointSize;
            }

            if (stop == 0) {
                stop = min - range * pointSize;
            }

            if (pipsChecked) {
                stop -= mAway * pointSize;
            }

            mStopRangeItem.setValues(stop, min, Integer.MAX_VALUE, pointSize, digits, false, forced);
        }
    }

    private boolean isOrder() {
        return getBaseTrade() instanceof OrderModel;
    }

    protected void createStopOrder() {
        // In rate mode a zero or negative rate is rejected before any params are built.
        if (!mPipsCheckBox.isChecked() && mStopRangeItem.getValue() <= 0) {
            onOrderFailed("Stop 0");
            return;
        }
        mOrderParams = new OrderParams();
        mOrderParams.setAccountID(getBaseTrade().getAccountId());
        mOrderParams.setOfferID(getBaseTrade().getOfferID());
        if (isOrder()) {
            mOrderParams.setOrderID(getBaseTrade().getOrderID());
        } else {
            mOrderParams.setTradeID(getBaseTrade().getTradeID());
        }

        boolean buy = getBaseTrade().getBuySell().equals("B");
        // The stop closes the position, so it is sent on the opposite side to the trade.
        String buySell = buy ? "S" : "B";

        mOrderParams.setBuySell(buySell);
        mOrderParams.setAmount(getBaseTrade().getAmount());

        // An empty string means valid; anything else is a marker or message that parseError turns
        // into display text.
        String stopCheck = checkStopValid(buy, mStopRangeItem.getValue());
        if (!stopCheck.equals("")) {
            onOrderFailed(stopCheck);
            return;
        }
        double rate = 0;
        if (mPipsCheckBox.isChecked()) {
            // The offset is signed by side. Trades also send a rate derived from the close rate;
            // orders send rate 0 and rely on the offset.
            double offset = mIsBuy ? mStopRangeItem.getValue() : -mStopRangeItem.getValue();
            mOrderParams.setOffset(offset);
            double offerRate = mIsBuy ? mOffer.getBid() : mOffer.getAsk();
            if (!isOrder()) {
                rate = mBaseTrade.getCloseRate();
                rate = mPriceUtils.calcRateFromPip(rate, offset, mOffer.getPointSize());
            }
        } else {
            rate = mStopRangeItem.getValue();
        }
        mOrderParams.setRate(rate);

        int trailStop = 0;
        String trailingType = mTrailingPicker.getText();
        // The dynamic type sends 1; fixed must be between 10 and 300 pips inclusive, or the
        // "Traling" marker is raised; no trailing sends 0.
        if (trailingType.equals(getString(R.string.StrTrailingDynamic))) {
            trailStop = 1;
            mOrderParams.setTrailingStopType(1);
        } else if (trailingType.equals(getString(R.string.StrTrailingFixed))) {
            mOrderParams.setTrailingStopType(2);
            trailStop = (int) mTrailingRangeItem.getValue();
            if (!(trailStop >= 10 && trailStop <= 300)) {
                onOrderFailed("Traling");
                return;
            }
        }
        mOrderParams.setTrailRate(trailStop);
        // New stops go through the stop-order interactor; existing ones are changed by their stop
        // order id.
        if (mNewOrder) {

            getBaseTrade().setTrailStep(trailStop);
            stopOrderInteractor.execute(this, mOrderParams);
        } else {

            mOrderParams.setOrderID(getBaseTrade().getStopOrderId());
            getBaseTrade().setTrailStep(trailStop);
            changeOrderInteractor.execute(this, mOrderParams);
        }
    }

    /**
     * Sends a delete only when a stop exists. mNewOrder is left false so the success callback does
     * not store the returned id as a new stop id.
     */
    protected void deleteStopOrder() {

        if (getBaseTrade().getStop() != 0) {
            String orderId = getBaseTrade().getStopOrderId();

            deleteOrderInteractor.execute(orderId, this);
        }
        mNewOrder = false;
    }

    /**
     * On success, plays the order sound, records the id for a new stop, logs the action, and
     * returns to the previous screen with the trade marked as changed, but only while the fragment
     * is still shown.
     */
    @Override
    public void onOrderSuccess(String data) {
        SoundsUtil.getInstance().playSound(getContext(), SoundsUtil.SoundType.LIMIT_ORDER);
        if (mNewOrder) {
            getBaseTrade().setStopOrderId(data);
        }
        logAction(data);

        ABaseDetailsActivity activity = (ABaseDetailsActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (isAdded() && isVisible()) {
                activity.setBaseTradeChanged(true);
                activity.onBackPressed();
            }
        }
    }

    /**
     * Records the action only while attached, because getString needs a context.
     */
    private void logAction(String orderId) {
        if (isAdded() && isVisible()) {
            String actionDescription = getString(R.string.BtnNewTradeStop);
            // No params means the success did not follow a submit, so the entry is built from the
            // trade and named as a stop deletion.
            if (mOrderParams == null) {
                mOrderParams = new OrderParams();
                mOrderParams.setAmount(mBaseTrade.getAmount());
                mOrderParams.setBuySell(mBaseTrade.getBuySell());
                mOrderParams.setAccountID(mBaseTrade.getAccountId());
                mOrderParams.setRate(mBaseTrade.getOpenRate());
                actionDescription = getString(R.string.BtnDelete) + " " + getString(R.string.BtnStop);
            }
            Action action = new Action(mOrderParams);
            action.setName(actionDescription);
            action.setDate(Calendar.getInstance().getTime().getTime());
            action.setInstrument(mOffer.getSymbol());
            action.setOrderId(orderId);
            ActionsManager.getInstance().logAction(action);
        }
    }

    /**
     * A pending result is handled like a success with an empty order id.
     */
    @Override
    public void onOrderProgress() {
        onOrderSuccess("");
    }

    @Override
    public void onOrderFailed(String message) {
        ABaseDetailsActivity activity = (ABaseDetailsActivity) getActivity();
        if (activity != null) {
            activity.onOrderFailed(parseError(message));
        }
    }

    /**
     * Checked in order: specific codes and local markers come first, and the generic ORA trimming
     * runs last. For example, "x ORA-1: text" becomes " text" after cutting from "ORA" and then
     * after the first colon.
     */
    protected String parseError(String message) {
        if (message == null) {
            return getString(R.string.IDERRORA_20128);
        }
        // The bound shown depends on the mode and side: the pip maximum, or the rate maximum for
        // buys and the rate minimum for sells.
        if (message.contains("ORA-20999 Stop")) {
            if (mPipsCheckBox.isChecked()) {
                return getString(R.string.MsgStopDistanceInvalid, " < " + mStopRangeItem.getMaxValue());
            } else {
                double val = mIsBuy ? mStopRangeItem.getMaxValue() : mStopRangeItem.getMinValue();
                return getString(R.string.MsgStopInvalid) + (mIsBuy ? " < " : " > ") + mPriceUtils.roundDouble(val, mOffer.getDigits());
            }
        }
        if (message.contains("ORA-20155") && message.contains("Stop")) {
            return getString(R.string.IDERRORA_20143);
        }
        if (message.contains("Stop 0")) {
            return getString(R.string.MsgStopInvalid) + " >" + mPriceUtils.roundDouble(0d, mOffer.getDigits());
        }
        if (message.contains("ORA-20143")) {
            return getString(R.string.IDERRORA_20143);
        }
        if (message.contains("Traling")) {
            return String.format(getString(R.string.MsgIncorrectTrailingStop), "10", "300");
        }
        if (message.contains("ORA-20131")) {
            return getString(R.string.IDERRORA_20131);
        }
        if (message.contains("ORA")) {
            message = message.substring(message.indexOf("ORA"));
            message = message.substring(message.indexOf(":") + 1);
        }
        return message;
    }

    /**
     * The parameter shadows the field of the same name. Comparisons use values rounded to the
     * offer's digits, so a value equal to the bound at display precision is rejected.
     */
    protected String checkStopValid(boolean mIsBuy, double value) {

        if (mPipsCheckBox.isChecked()) {
            if (round(value) >= round(mStopRangeItem.getMaxValue())) {
                return "ORA-20999 Stop";
            }
            // The pip lower bound returns an already localized message, which parseError passes
            // through unchanged.
            if (value < -maxPipDiff) {
                return getString(R.string.MsgStopDistanceInvalid, ">= " + -maxPipDiff);
            }
        } else {
            if (value <= 0) {
                return "Stop 0";
            }
            if (mIsBuy && round(value) >= round(mStopRangeItem.getMaxValue()) ||
                !mIsBuy && round(value) <= round(mStopRangeItem.getMinValue()))
                return "ORA-20999 Stop";
        }
        return "";
    }

    /**
     * Rounds through the formatted string at the offer's digits, so tiny floating-point excess
     * does not change a bound comparison.
     */
    private double round(double d) {
        String roundDouble = mPriceUtils.roundDouble(d, mOffer.getDigits());
        return mPriceUtils.getPrice(roundDouble);
    }

    /**
     * on price update
     */
    public void onItemUpdated(OfferEntity offer) {
        if (isVisible() && mPipsCheckBox != null) {
            mOffer = offer;
            mPriceRefresh = true;
            mBaseTrade.setCloseRate(mIsBuy ? offer.getBid() : offer.getAsk());
            updateCommission();
            if (!isOrder() && !mPipsCheckBox.isChecked()) {
                setupStop(false, false);
            }
        }
    }

    @Override
    public void onValueClicked(RangeItem rangeItem) {
        // Binds the shared keyboard to the tapped field, using that item's increment and digits.
        EditText editText = rangeItem.getEditText();
        mForexKeyboard.setEditText(editText);
        mForexKeyboard.setDefaultIncrement(rangeItem.getMinIncrement());
        mForexKeyboard.setDigits(rangeItem.getDigits());
        mForexKeyboard.setHasFractions(true);
        mForexKeyboard.setAmountMode(false);

        // Negative input is allowed only in pip mode, and only while the field text still matches
        // the stop value exactly.
        boolean showKeyboardInitialState = editText.getText().toString().equals(String.valueOf(mStopRangeItem.getValue()));

        mForexKeyboard.setNegativeEnabled(mPipsCheckBox.isChecked() && showKeyboardInitialState);
        mForexKeyboard.setKeyboardClosedListener(() -> {
            editText.setActivated(true);
            editText.clearFocus();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Matches the keyboard precision to the mode, because the pip checkbox may already be
        // checked when the fragment restarts.
        int digits = mPipsCheckBox.isChecked() ? 1 : mOffer.getDigits();
        mForexKeyboard.setDigits(digits);
        mForexKeyboard.setBaseUnitSize(mBaseUnitSize);
    }

    @Override
    protected void sendStatistics() {
        // Builds the screen name from the stop screen value and the offer symbol using
        // StringUtil.replaceLast.
        String scrName = StringUtil.replaceLast(ScreenName.STOP.getValue(), mOffer.getSymbol());
        mpMainScreenDataInteractor.execute(scrName);
    }

    /**
     * Every value change refreshes the commission, which redraws the P/L, and marks the stop as
     * edited by the user.
     */
    @Override
    public void onValuesUpdated(double move) {
        updateCommission();
        mUserEdited = true;
    }
}
