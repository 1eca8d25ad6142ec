/*
 * Lets the user add, move or remove the limit order attached to an open trade or a pending order,
 * entering it either as a rate or as a pip distance. onCreate reads the BaseTrade from the
 * arguments and the offer from the host activity. onCreateView then requests trading settings, and
 * only their callback runs initViews, which fills the RangeItem through setupLimit. Each edit
 * recomputes commission and the projected profit text. Submit validates and sends the params to
 * the create or change interactor, and the delete button calls the delete interactor. The
 * IOrderResponseListener callbacks log the action and close the screen, and onItemUpdated re-bases
 * the range on live prices.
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
import com.prilavan.domain.interactor.interf.ILimitOrderInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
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
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseDetailsActivity;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.base.AForexKeyboardActivity;
import com.prilavan.util.SoundsUtil;
import com.prilavan.util.StringUtil;
import com.prilavan.util.price.PriceUtils;
import com.prilavan.view.ForexKeyboard;
import com.prilavan.view.RangeItem;

import java.util.Calendar;

import javax.inject.Inject;

public class AddLimitFragment extends ABaseFragment implements IOrderResponseListener, RangeItem.ValueClickListener {

    public static final String BASE_TRADE = "base_trade";
    public static final String DEFAULT_RATE = "default_rate";

    /**
     * True when the trade's side is "B"; every other side is handled as a sell, which mirrors all
     * the limit arithmetic below.
     */
    private boolean mIsBuy;

    /**
     * Rate the limit bounds are measured from: the open rate for orders, and the close rate or the
     * live bid/ask for trades.
     */
    private double mCurrentRate;

    private OfferEntity mOffer;

    private BaseTrade mBaseTrade; // holds info for order that was presented to user
    private OrderParams mOrderParams; // used for sending values to server

    private PriceUtils mPriceUtils;

    private RangeItem mLimitRangeItem;

    private TextView mLimitProfitTextView;

    private AppCompatButton cancelButton, deleteButton, submitButton;

    private ForexKeyboard mForexKeyboard;

    /**
     * Half-pip setting applied to the RangeItem in rate mode and cleared while pip mode is on.
     */
    private Setting mPipMode;
    /**
     * Last total commission returned by the interactor, subtracted from gross P/L; it stays 0
     * until the first callback.
     */
    private double mCommission;
    private CheckBox mPipsCheckBox;
    /**
     * True when the trade had no limit when the screen opened; it selects the create or change
     * interactor and disables the delete button.
     */
    private boolean mNewOrder = false;
    /**
     * Conditional distance in pips from the trading settings, the minimum gap between the current
     * rate and the limit.
     */
    private double mAway = 0;
    /**
     * mPriceRefresh makes setupLimit use live bid/ask once a price update has arrived; mUserEdited
     * makes leaving pip mode rebuild the rate from the edited pip value.
     */
    private boolean mPriceRefresh, mUserEdited;
    /**
     * Comes from the trading settings callback; calcGrossPL treats 0 as 1000.
     */
    private int mBaseUnitSize;
    private boolean mLimitChanged = false;

    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IDeleteOrderInteractor deleteOrderInteractor;
    private IChangeOrderInteractor changeOrderInteractor;
    private ILimitOrderInteractor limitOrderInteractor;
    private ITradingSettingsInteractor tradingSettingsInteractor;
    private IApiUIHelper apiUIHelper;
    private ICalcCommissionInteractor calcCommissionInteractor;

    /**
     * Largest pip distance accepted by checkLimitValid in pip mode.
     */
    private int maxPipDiff;

    public AddLimitFragment() { }

    /**
     * A defaultRate of 0 means keep the trade's own limit. Any other value replaces it after the
     * screen decides between a new limit and an update.
     */
    public static AddLimitFragment newInstance(BaseTrade baseTrade, float defaultRate) {
        Bundle args = new Bundle();
        args.putParcelable(BASE_TRADE, baseTrade);
        args.putFloat(DEFAULT_RATE, defaultRate);
        AddLimitFragment addLimitFragment = new AddLimitFragment();
        addLimitFragment.setArguments(args);
        return addLimitFragment;
    }

    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor, IDeleteOrderInteractor deleteOrderInteractor, IChangeOrderInteractor changeOrderInteractor, ILimitOrderInteractor limitOrderInteractor, ITradingSettingsInteractor tradingSettingsInteractor, ICalcCommissionInteractor calcCommissionInteractor,
                   IApiUIHelper apiUIHelper) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.deleteOrderInteractor = deleteOrderInteractor;
        this.changeOrderInteractor = changeOrderInteractor;
        this.limitOrderInteractor = limitOrderInteractor;
        this.tradingSettingsInteractor = tradingSettingsInteractor;
        this.apiUIHelper = apiUIHelper;
        this.calcCommissionInteractor = calcCommissionInteractor;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs here, so the interactors are set before onCreate and onCreateView use
        // them.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected from newInstance; without them getArguments() is null and this
        // call throws.
        mBaseTrade = (BaseTrade) getArguments().getParcelable(BASE_TRADE);


        ABaseDetailsActivity activity = (ABaseDetailsActivity) getActivity();

        // With no trade the screen is closed and the rest of the setup is skipped.
        if (mBaseTrade == null) {
            if (activity != null) {
                activity.onBackPressed();
                return;
            }
        }

        float defaultRate = getArguments().getFloat(DEFAULT_RATE);
        mNewOrder = mBaseTrade.getLimit() == 0;
        if (defaultRate != 0f) {
            // This runs after mNewOrder is computed, so a nonzero defaultRate does not change
            // whether the limit is created or updated.
            mBaseTrade.setLimit(defaultRate);
        }

        // Orders and trades share this field; only "B" counts as a buy.
        mIsBuy = mBaseTrade.getBuySell().equals("B");

        // The offer supplies the point size, digits, bid/ask and pip cost used by every
        // calculation here.
        mOffer = activity.getOffer();

        // If the offer is missing, mOffer stays null, so onCreateView also skips the settings
        // request and no view setup happens.
        if (mOffer == null) {
            activity.showError("Data has not loaded, please try again.");
            activity.onBackPressed();
            return;
        }

        // Pip mode and the maximum pip distance are read once per creation from shared
        // preferences.
        mPipMode = mSharedPrefs.findSettingById("general_settings", R.string.OLhalfPipMode);
        mPriceUtils = PriceUtils.getInstance();
        maxPipDiff = mSharedPrefs.getSystemSettings().getMaxRateDiff();
    }

    /**
     * Runs only from the settings callback, so mAway and mBaseUnitSize are known before setupLimit
     * computes the bounds.
     */
    private void initViews() {
        mLimitRangeItem.setPipMode(mPipMode);
        mLimitRangeItem.setValueClickListener(this);
        // Each value change refreshes commission and the profit text and records that the user
        // edited the value.
        mLimitRangeItem.setValuesUpdateListener(value -> {
            updateCommission();
            mUserEdited = true;
        });
        setupLimit(true, false);

        // In pip mode the shared keyboard works in whole pips (1 digit, step 1); otherwise it uses
        // the offer's digits and point size.
        mPipsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // temporary changing mForexKeyboard values
            int digits = (isChecked) ? 1 : mOffer.getDigits();
            double step = (isChecked) ? 1 : mOffer.getPointSize();

            mForexKeyboard.setDigits(digits);
            mForexKeyboard.setDefaultIncrement(step);

            togglePipValues(isChecked);
        });

        cancelButton.setVisibility(View.GONE);
        deleteButton.setText(R.string.remove_limit);

        // With no existing limit there is nothing to remove, so delete is inert and hidden by the
        // visibility call below.
        if (mNewOrder) {
            deleteButton.setClickable(false);
            deleteButton.setAlpha(.4f);
            submitButton.setText(R.string.BtnNewTradeLimit);
        } else {
            submitButton.setText(R.string.BtnUpdate);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteLimitOrder();
                }
            });
        }
        deleteButton.setVisibility(mNewOrder ? View.GONE : View.VISIBLE);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLimitOrder();
            }
        });

        // Order types "STE" and "LTE" force pip mode and lock the box, while a limit type with
        // ordinal 2 or more starts in pip mode but can be unchecked; setChecked fires the
        // listener, which converts the shown value to pips.
        if (isOrder()) {
            OrderModel orderModel = (OrderModel) mBaseTrade;
            if (orderModel.getType().equals("STE") || orderModel.getType().equals("LTE")) {
                mPipsCheckBox.setChecked(true);
                mPipsCheckBox.setEnabled(false);
            } else if (orderModel.getTypeLimit().ordinal() >= 2) {
                mPipsCheckBox.setChecked(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_add_limit, container, false);

        mLimitRangeItem = layout.findViewById(R.id.limit_rangeitem);
        mPipsCheckBox = layout.findViewById(R.id.pips_checkbox);
        mLimitProfitTextView = layout.findViewById(R.id.limit_profit_textview);

        cancelButton = layout.findViewById(R.id.cancel_button);
        deleteButton = layout.findViewById(R.id.mid_button);
        submitButton = layout.findViewById(R.id.submit_button);

        // The host activity must be an AForexKeyboardActivity; the keyboard is shared with the
        // activity, not owned by this fragment.
        mForexKeyboard = ((AForexKeyboardActivity) getActivity()).getForexKeyboard();

        // The layout is returned empty and filled only when the settings arrive.
        if (mOffer != null) {
            // get base unit size
            tradingSettingsInteractor.execute(mSharedPrefs.getCurrentAccountId(), mOffer.getOfferId(), settings -> {
                mBaseUnitSize = settings.getBaseUnitSize();
                mAway = settings.getCondDistLimit();
                initViews();
            });
        }

        return layout;
    }

    /**
     * Computes the limit to show and its allowed bound, then pushes both into the RangeItem. When
     * pipsChanged is true, the RangeItem still holds a pip distance, which is turned back into a
     * rate.
     */
    private void setupLimit(boolean refreshValues, boolean pipsChanged) {
        double pointSize = mOffer.getPointSize();
        int digits = mOffer.getDigits();
        double limit = mBaseTrade.getLimit();
        // When leaving pip mode this is the edited pip count; otherwise a new limit is placed 0.1
        // pip beyond the bound.
        double limitValue = (pipsChanged) ? mLimitRangeItem.getValue() : 0.1;

        if (isOrder()) {
            mCurrentRate = mBaseTrade.getOpenRate();

            OrderModel orderModel = (OrderModel) mBaseTrade;

            // For these limit types the stored limit is a pip offset from the open rate, e.g. open
            // 1.1000, limit 20 and point 0.0001 give 1.1020.
            if (orderModel.getTypeLimit().ordinal() >= 2) {
                limit = orderModel.getOpenRate() + orderModel.getLimit() * pointSize;
            }
        } else {
            // For trades the stored close rate is used until a price update, after which the live
            // bid (buy) or ask (sell) is used.
            double rate = mBaseTrade.getCloseRate();
            if (mPriceRefresh) {
                rate = (mIsBuy) ? mOffer.getBid() : mOffer.getAsk();
            }
            mCurrentRate = rate;
        }

        if (mIsBuy) {
            // For a buy this value is the lowest allowed limit, e.g. rate 1.1000, mAway 5 and
            // point 0.0001 give 1.1005, so a default limit in profit is 1.10051.
            double maxLimit = mCurrentRate + mAway * pointSize;

            if (limit == 0 || pipsChanged) {
                if (mBaseTrade.getPl() > 0) {
                    limit = (maxLimit) + limitValue * pointSize;
                } else {
                    // A trade not in profit measures the default from its open rate instead of the
                    // current rate.
                    limit = mBaseTrade.getOpenRate() + mAway * pointSize + limitValue * pointSize;
                }
                // The pip value from togglePipValues already contains mAway, so it is removed; a
                // profitable buy returns to current rate + pips × point, and a losing one to open
                // rate + pips × point.
                if (pipsChanged) limit -= mAway * pointSize;
            }

            // Buy limits are bounded below by the current rate plus the conditional distance and
            // have no upper bound.
            mLimitRangeItem.setValues(limit, maxLimit, Integer.MAX_VALUE, pointSize, digits, false, refreshValues);
        } else {
            // For a sell the mirror holds: the limit must stay below current rate minus mAway
            // pips, with 0 as the lower bound.
            double minLimit = mCurrentRate - mAway * pointSize;

            if (limit == 0 || pipsChanged) {
                if (mBaseTrade.getPl() > 0) {
                    limit = (minLimit) - limitValue * pointSize;
                } else {
                    limit = mBaseTrade.getOpenRate() - mAway * pointSize - limitValue * pointSize;
                }
                if (pipsChanged) limit += mAway * pointSize;
            }

            mLimitRangeItem.setValues(limit, 0, minLimit, pointSize, digits, true, refreshValues);
        }
    }

    /**
     * Pending orders are OrderModel instances; every other BaseTrade is handled as an open trade.
     */
    private boolean isOrder() {
        return mBaseTrade instanceof OrderModel;
    }

    /**
     * Converts the RangeItem between rate and pip distance; negative keyboard input is allowed
     * only in pip mode.
     */
    private void togglePipValues(boolean checked) {
        mForexKeyboard.setNegativeEnabled(checked);

        if (checked) {
            mLimitRangeItem.setPipMode(null);

            double value;
            double min;
            double pointSize = mOffer.getPointSize();

            // Orders and profitable trades count pips from the current rate: a buy at 1.1020 with
            // min 1.1005 and mAway 5 gives 15 + 5 = 20 pips.
            if (isOrder() || mBaseTrade.getPl() > 0) {
                double valueDiff = (mIsBuy) ? mLimitRangeItem.getValue() - mLimitRangeItem.getMinValue() : mLimitRangeItem.getMaxValue() - mLimitRangeItem.getValue();

                value = valueDiff / pointSize + mAway;
                min = mAway;
            } else {
                // Other trades count pips from the open rate, so the minimum can be negative when
                // the allowed bound lies on the losing side of the open rate.
                value = (mIsBuy) ? mLimitRangeItem.getValue() - mBaseTrade.getOpenRate() : mBaseTrade.getOpenRate() - mLimitRangeItem.getValue();
                min = (mIsBuy) ? mLimitRangeItem.getMinValue() - mBaseTrade.getOpenRate() : mBaseTrade.getOpenRate() - mLimitRangeItem.getMaxValue();
                value /= pointSize;
                min /= pointSize;
            }

            // Pip range: step 1, one digit, and no upper bound.
            mLimitRangeItem.setValues(value, min, Integer.MAX_VALUE, 1.0, 1, false, true);
        } else {
            mLimitRangeItem.setPipMode(mPipMode);
            // Returning to rate mode rebuilds the rate from the edited pips, or reloads the
            // trade's limit if nothing was edited.
            setupLimit(true, mUserEdited);
        }
    }

    /**
     * Fetches the total commission for the trade; on failure the previous commission and text stay
     * as they are.
     */
    protected void updateCommission() {
        CommissionRequest request = new CommissionRequest(mBaseTrade, CommissionType.TOTAL);
        calcCommissionInteractor.execute(request, new IDataResponseListener<Double>() {
            @Override
            public void onDataLoaded(Double data) {
                mCommission = data;
                calcGrossPL();
            }
            @Override
            public void onDataLoadFailed() { }
        });
    }

    /**
     * Calculates GrossPL
     */
    private void calcGrossPL() {
        double limit = mLimitRangeItem.getValue();
        double pointSize = mOffer.getPointSize();

        // The rate togglePipValues measured the pips from: the close rate for a trade in profit,
        // else the open rate.
        double baseRate = (!isOrder() && mBaseTrade.getPl() > 0) ? mBaseTrade.getCloseRate() : mBaseTrade.getOpenRate();

        // In pip mode the value is a distance, so it is turned back into a rate from baseRate in
        // the trade's direction.
        if (mPipsCheckBox.isChecked()) {
            limit = (mIsBuy) ? (limit * pointSize) + baseRate : baseRate - (limit * pointSize);
        }

        double pl;
        double pips;
        if (mIsBuy) {
            // Pips are always counted from the open rate, e.g. buy open 1.1000 with limit 1.1020
            // and point 0.0001 gives 20.
            pips = (limit - mBaseTrade.getOpenRate()) / mOffer.getPointSize();
        } else {
            pips = (mBaseTrade.getOpenRate() - limit) / mOffer.getPointSize();
        }

        // A missing base unit size falls back to 1000 so the lot count below never divides by
        // zero.
        if (mBaseUnitSize == 0) mBaseUnitSize = 1000;
        // P/L = pips × pip cost × lots, e.g. 20 × 0.1 × (10000 / 1000) = 20.
        pl = pips * mOffer.getPipCost() * (mBaseTrade.getAmount() / mBaseUnitSize);

        String gross = PriceUtils.getInstance().roundDoubleDefault(pl);
        String net = mPriceUtils.roundDoubleDefault(pl - mCommission);
        String formattedLimit = mPriceUtils.roundDouble(limit, mOffer.getDigits());

        // The callback can arrive after the fragment leaves the screen, and getString needs it
        // attached.
        if (isAdded() && isVisible()) {
            mLimitProfitTextView.setText(getString(R.string.TxtLimitProfit) + String.format(" %s - %s = %s @ %s", gross, mCommission, net, formattedLimit));
        }
    }

    /**
     * Send order request
     */
    private void createLimitOrder()
    {
        // In rate mode a zero rate is rejected before any params are built.
        if (mPipsCheckBox.isChecked() == false && mLimitRangeItem.getValue() == 0) {
            onOrderFailed("Limit 0");
            return;
        }

        mOrderParams = new OrderParams();

        mOrderParams.setAccountID(mBaseTrade.getAccountId());
        mOrderParams.setOfferID(mBaseTrade.getOfferID());
        if (isOrder()) {
            mOrderParams.setOrderID(mBaseTrade.getOrderID());
        } else {
            mOrderParams.setTradeID(mBaseTrade.getTradeID());
        }

        // The limit closes the position, so it is sent on the opposite side of the trade.
        boolean buy = mBaseTrade.getBuySell().equals("B");
        mOrderParams.setBuySell(buy ? "S" : "B");

        mOrderParams.setAmount(mBaseTrade.getAmount());

        double rate = mLimitRangeItem.getValue();
        // An empty string means valid; any other value is a code that parseError maps to a
        // message.
        String errorMsg = checkLimitValid(buy, rate);
        if (errorMsg.equals("") == false) { // rate is invalid
            onOrderFailed(errorMsg);
            return;
        }

        // Pip mode sends an offset, positive for a buy and negative for a sell; rate mode sends
        // the absolute rate.
        if (mPipsCheckBox.isChecked()) { // user used pips input
            double point = (mIsBuy) ? mLimitRangeItem.getValue() : -mLimitRangeItem.getValue();
            mOrderParams.setOffset(point);
        } else { // normal rate input
            mOrderParams.setRate(rate);
        }

        if (mNewOrder) {
            limitOrderInteractor.execute(this, mOrderParams);
        } else {
            // Updating targets the existing limit order, replacing any order ID set above.
            mOrderParams.setOrderID(mBaseTrade.getLimitOrderId());
            changeOrderInteractor.execute(this, mOrderParams);
        }
    }

    /**
     * Send order delete request
     */
    private void deleteLimitOrder() {
        // mNewOrder is cleared so onOrderSuccess does not overwrite the limit order ID;
        // mOrderParams stays null unless submit ran first, and logAction reads null as a delete.
        String orderId = mBaseTrade.getLimitOrderId();
        deleteOrderInteractor.execute(orderId, this);
        mNewOrder = false;
    }

    @Override
    public void onOrderSuccess(String orderId) {
        // For a new limit, the returned ID is stored on the trade before logging, and the screen
        // closes only while it is still showing.
        SoundsUtil.getInstance().playSound(getContext(), SoundsUtil.SoundType.LIMIT_ORDER);
        if (mNewOrder) {
            mBaseTrade.setLimitOrderId(orderId);
        }
        logAction(orderId);

        ABaseDetailsActivity activity = (ABaseDetailsActivity) getActivity();
        if (activity != null && activity.isFinishing() == false && isAdded() && isVisible()) {
            activity.setBaseTradeChanged(true);
            activity.onBackPressed();
        }
    }

    private void logAction(String orderId) {
        if (isAdded() && isVisible()) {
            String actionName = getString(R.string.BtnNewTradeLimit);

            // Null params mean no submit built them, so the success came from a delete and the log
            // entry is built from the trade.
            if (mOrderParams == null) { // delete limit order
                mOrderParams = new OrderParams();
                mOrderParams.setAmount(mBaseTrade.getAmount());
                mOrderParams.setBuySell(mBaseTrade.getBuySell());
                mOrderParams.setAccountID(mBaseTrade.getAccountId());
                mOrderParams.setRate(mBaseTrade.getOpenRate());
                actionName = getString(R.string.BtnDelete) + " " + getString(R.string.BtnLimit);
            }

            Action action = new Action(mOrderParams);
            action.setName(actionName);
            action.setDate(Calendar.getInstance().getTime().getTime());
            action.setInstrument(mOffer.getSymbol());
            action.setOrderId(orderId);

            ActionsManager.getInstance().logAction(action);
        }
    }

    /**
     * Rounds through the offer's digits so bound comparisons ignore differences smaller than one
     * displayed digit.
     */
    private double round(double val) {
        String priceString = mPriceUtils.roundDouble(val, mOffer.getDigits());
        return mPriceUtils.getPrice(priceString);
    }

    /**
     * Returns "" for a valid value. Pip mode needs a value above the minimum and at most
     * maxPipDiff; rate mode needs a positive rate beyond the buy or sell bound.
     */
    private String checkLimitValid(boolean buy, double rate) {
        if (mPipsCheckBox.isChecked()) {
            // we check rate against minimum pip rate minimum
            if (round(rate) <= round(mLimitRangeItem.getMinValue())) {
                return "ORA-20999 Limit";
            }

            if (rate > maxPipDiff) {
                return getString(R.string.MsgLimitDistanceInvalid, "<= " + maxPipDiff);
            }
        } else {
            // we check rate against minimum rate
            // minimum rate when buy is minimal rate + conditional distance
            // when sell then it's current rate - conditional distance
            if (rate <= 0) {
                return "Limit 0";
            } else if (buy && round(rate) <= round(mLimitRangeItem.getMinValue())){
                return "ORA-20999 Limit";
            } else if (!buy && round(rate) >= round(mLimitRangeItem.getMaxValue())) {
                return "ORA-20999 Limit";
            }
        }
        return "";
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mOffer != null) {
            int digits = (mPipsCheckBox.isChecked()) ? 1 : mOffer.getDigits();
            mForexKeyboard.setDigits(digits);
        }

        // The base unit size may still be 0 here if the settings callback has not run yet.
        mForexKeyboard.setBaseUnitSize(mBaseUnitSize);
    }

    // ------------------ ORDER RESPONSE ACTION

    @Override
    public void onOrderProgress() {
        // A pending response is handled as a success with an empty order ID.
        onOrderSuccess("");
    }

    @Override
    public void onOrderFailed(String error) {
        ABaseDetailsActivity activity = (ABaseDetailsActivity) getActivity();
        if (activity != null) {
            String parsed = parseError(error);
            activity.onOrderFailed(parsed);
        }
    }

    /**
     * Maps known codes to localized messages, and null to a generic error.
     */
    protected String parseError(String error) {
        if (error == null) {
            return getString(R.string.IDERRORA_20128);
        }
        if (error.contains("ORA-20999 Limit")) {
            // The message quotes the violated bound: the minimum for a buy and the maximum for a
            // sell.
            double value = mIsBuy ? mLimitRangeItem.getMinValue() : mLimitRangeItem.getMaxValue();
            return new StringBuilder().append(getString(R.string.MsgLimitInvalid)).append(mIsBuy ? " > " : " < ").append(mPriceUtils.roundDouble(value, mOffer.getDigits())).toString();
        } else if (error.contains("ORA-20115")) {
            return getString(R.string.IDERRORA_20143);
        } else if (error.contains("Limit 0")) {
            return getString(R.string.MsgLimitInvalid) + " >" + mPriceUtils.roundDouble(0, mOffer.getDigits());
        } else if (error.contains("ORA-20143")) {
            return getString(R.string.IDERRORA_20143);
        } else if (error.contains("ORA-20131")) {
            return getString(R.string.IDERRORA_20131);
        }
        // Unknown errors keep the text after the last colon minus the final character, e.g.
        // "Error: bad." becomes " bad".
        return error.substring(error.lastIndexOf(":") + 1, error.length() - 1);
    }

    // ------------- PRICE REFRESH ACTION

    public void onItemUpdated(OfferEntity item) {
        // Price feed callback: it stores the new offer and moves the trade's close rate to the bid
        // (buy) or ask (sell), which calcGrossPL reads.
        mOffer = item;
        if (item != null && mBaseTrade != null) {
            mBaseTrade.setCloseRate((mIsBuy) ? item.getBid() : item.getAsk());
        }

        if (isOrder() == false && isVisible()) {
            updateCommission();
            mPriceRefresh = true;

            // In rate mode the bounds follow the new price without resetting the shown value,
            // since refreshValues is false.
            if (mPipsCheckBox.isChecked() == false && !isOrder()) {
                setupLimit(false, false);
            }
        }
    }

    /**
     * Left empty so no instance state is written.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) { }

    /**
     * Binds the shared keyboard to the RangeItem field with its step and digits; negatives are
     * allowed only when the minimum is below zero.
     */
    @Override
    public void onValueClicked(RangeItem item) {
        EditText editText = item.getEditText();
        mLimitChanged = true;

        mForexKeyboard.setEditText(editText);
        mForexKeyboard.setDefaultIncrement(item.getMinIncrement());
        mForexKeyboard.setDigits(item.getDigits());
        mForexKeyboard.setHasFractions(true);
        mForexKeyboard.setAmountMode(false);
        mForexKeyboard.setNegativeEnabled(mLimitRangeItem.getMinValue() < 0);

        mForexKeyboard.setKeyboardClosedListener(new ForexKeyboard.KeyboardClosedListener() {
            @Override
            public void onKeyboardClosed() {
                editText.setActivated(true);
                editText.clearFocus();
            }
        });
    }

    @Override
    protected void sendStatistics() {
        // The screen name is the LIMIT name with its last match replaced by the offer symbol.
        String name = StringUtil.replaceLast(ScreenName.LIMIT.getValue(), mOffer.getSymbol());
        mpMainScreenDataInteractor.execute(name);
    }

}
