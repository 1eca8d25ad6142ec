/*
 * Builds and submits a market order or an entry order for one offer, taking the offer id, buy/sell
 * side, order type and an optional amount from the launching intent. Nothing is laid out until
 * onValueLoaded delivers the offer. It then fetches the account's trading settings, and their
 * callback runs setupStaticData, updateDynamicData and loadEMR in that order, because the amount
 * list, the stop/limit bounds and the margin figure all need those settings. Stop and limit are
 * edited either as absolute rates or as pip offsets, chosen by the pips checkbox. setupStopLimit
 * and togglePipValues convert between the two forms, and price ticks in onValueUpdated move the
 * entry rate and the stop/limit bounds with the market. Submitting validates the inputs, saves the
 * last choices to shared preferences and sends an OrderParams through the market or entry
 * interactor; the IOrderResponseListener callbacks either re-enable the submit button or finish
 * with a result intent.
 */
package com.prilavan.ui.create_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.interactor.interf.IEntryOrderInteractor;
import com.prilavan.domain.interactor.interf.IGetOfferDetailsInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IMarketOrderInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.builder.CommissionType;
import com.prilavan.model.local.Action;
import com.prilavan.model.local.AdvancedTradePrefs;
import com.prilavan.model.local.CommissionRequest;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SystemSettings;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.model.local.TradeAction;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.OrderParams;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.account.AccountFragment;
import com.prilavan.ui.actions.ActionsManager;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.ABaseDetailsActivity;
import com.prilavan.ui.offers.details.SingleOfferFragment;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.SoundsUtil;
import com.prilavan.util.StringUtil;
import com.prilavan.util.price.PriceUtils;
import com.prilavan.view.DatePickerButton;
import com.prilavan.view.PickerButton;
import com.prilavan.view.RangeItem;
import com.prilavan.view.ToggleButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Implements functions creating market and entry orders
 */
public class CreateOrderActivity extends ABaseDetailsActivity<BaseTrade> implements CompoundButton.OnCheckedChangeListener,
        RangeItem.ValueClickListener, IOrderResponseListener, ABaseActivity.ToolbarActionListener, RangeItem.ValueIncrementListener,
        RangeItem.ValuesUpdateListener, AccountFragment.IBusChangeListener,
        AccountFragment.ILeverageProfileChangeListener {

    /**
     * Intent extra keys. ACTION holds a TradeAction and ORDER_TYPE an OrderType, both read with
     * getSerializableExtra. AMOUNT is an optional preformatted amount string; when it is absent,
     * setupStaticData picks the amount instead.
     */
    public static final String OFFER_ID = "offer_id";
    public static final String ACTION = "action";
    public static final String ORDER_TYPE = "order_type";
    public static final String AMOUNT = "amount";
    private static final String CONNECTION_NAME = "CONNECTION_NAME";
    private static final String TAG = CreateOrderActivity.class.getSimpleName();
    /**
     * Decimal places used by getPipCost to round the offer's pip cost before trailing zeros are
     * stripped.
     */
    private static final int PIP_DIGITS_DEFAULT = 5;
    private PickerButton mOrderTypePicker, mTifMarketPicker, mTifEntryPicker, mAmountPicker, mTrailingPicker;
    private DatePickerButton mDatePicker;
    private RangeItem mAmountRangeItem, mRateRangeItem, mLimitRangeItem, mStopRangeItem, mOrderRangeItem, mTrailingRangeItem;
    private TextView mStopLossTextView;
    private TextView mLimitProfitTextView;
    /**
     * Half-pip setting from the general settings, handed to the stop, limit and rate range items
     * whenever they are in rate mode.
     */
    private Setting mPipMode;
    protected String mAmount;
    /**
     * Minimum stop and limit distances from the trading settings, counted in pips; every use
     * multiplies them by the offer's point size.
     */
    private double mStopAway;
    private double mLimitAway;
    /**
     * Minimum stop and limit distances for entry orders, in pips. A value of 0.0 makes each entry
     * gap fall back to one unit of the last quoted digit.
     */
    protected double mEntryStopAway;
    protected double mEntryLimitAway;
    /**
     * How far the user has moved the entry rate away from mInitialEntry. In rate mode,
     * setupStopLimit adds it to both the stop and the limit bounds so they travel with the entry
     * rate.
     */
    private double mEntryMove;
    private int mCustomDigits;
    /**
     * Default entry rate. 0.0 means the entry panel has not been set up yet, and updateDynamicData
     * and onValueUpdated both test for that.
     */
    private double mInitialEntry;
    /**
     * Largest pip distance allowed for stop and limit in pips mode, read from the system settings.
     * checkStopValid uses its negative as the lower bound and checkLimitValid uses it as the upper
     * bound.
     */
    private int maxPipDiff;
    protected int mMaxQuantity;
    protected int mMinQuantity;
    protected double mEMR;
    private boolean mIsBuy;
    /**
     * Last commission returned by updateCommission. It stays 0.0 until the first result arrives
     * and is shown in both the stop-loss and the limit-profit labels.
     */
    private double mCommission;
    protected PriceUtils mPriceUtils;
    protected TextView mUsedMarginTextView, mCommTextView, mPipTextView;
    protected int mBaseUnitSize;
    private CheckBox mLimitCheckbox;
    private CheckBox mStopCheckbox;
    private CheckBox mPipsCheckbox;
    protected Setting mAmountMode;
    protected SystemSettings systemSettings;
    private AppCompatButton mCancelButton;
    private AppCompatButton mSubmitButton;
    protected View mButtonView;
    private View marketOrderPanel;
    private View entryOrderPanel;
    private View mStopLimitPanel;
    private SwitchCompat advancedSwitch;
    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IGetOfferDetailsInteractor getMarginInteractor;
    private IEntryOrderInteractor entryOrderInteractor;
    private IMarketOrderInteractor marketOrderInteractor;
    private IMPMainEventInteractor mpMainEventInteractor;
    private ITradingSettingsInteractor tradingSettingsInteractor;
    private ICalcCommissionInteractor calcCommissionInteractor;
    private OrderType mOrderType;
    private ToggleButton mBuySellToggle;
    protected OrderParams mOrderParams;
    protected String mBaseCurrency;
    private String[] mOrderTypesArray;
    private String accountId;

    protected SingleOfferFragment mSingleOfferFragment;

    /**
     * Receives the interactors through field injection. onCreate calls inject before
     * super.onCreate, so every interactor field is assigned before the base class setup runs.
     */
    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                   IGetOfferDetailsInteractor getMarginInteractor,
                   IMarketOrderInteractor marketOrderInteractor,
                   IEntryOrderInteractor entryOrderInteractor,
                   IMPMainEventInteractor mpMainEventInteractor,
                   ITradingSettingsInteractor tradingSettingsInteractor,
                   ICalcCommissionInteractor calcCommissionInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.getMarginInteractor = getMarginInteractor;
        this.marketOrderInteractor = marketOrderInteractor;
        this.entryOrderInteractor = entryOrderInteractor;
        this.mpMainEventInteractor = mpMainEventInteractor;
        this.tradingSettingsInteractor = tradingSettingsInteractor;
        this.calcCommissionInteractor = calcCommissionInteractor;
    }

    @Override
    protected int setScreenId() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to come first because the interactor fields are read by later callbacks
        // set up during creation.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order);

        mAccountFragment.setBusChangeListener(this);
        mAccountFragment.setLeverageProfileChangeListener(this);

        mPriceUtils = PriceUtils.getInstance();

        mOfferId = getIntent().getStringExtra(OFFER_ID);
        systemSettings = mSharedPrefs.getSystemSettings();
        maxPipDiff = systemSettings.getMaxRateDiff();

        // Any action other than TradeAction.BUY, null included, opens the screen on the sell side.
        TradeAction action = (TradeAction) getIntent().getSerializableExtra(ACTION);
        mIsBuy = TradeAction.BUY.equals(action);
        mOrderType = (OrderType) getIntent().getSerializableExtra(ORDER_TYPE);
        mSingleOfferFragment = SingleOfferFragment.newInstance(mOfferId, false);
        setDetailsFragment(mSingleOfferFragment);

        // Amount mode decides the amount input: values other than 2 use the picker with preset
        // amounts, while 2 uses a range item holding a money-per-pip value that getCurrentAmount
        // converts back to units.
        mAmountMode = mSharedPrefs.findSettingById("general_settings", R.string.OLamountMode);
        mBaseCurrency = systemSettings.getBaseCurrency();

        mPipMode = mSharedPrefs.findSettingById("general_settings", R.string.OLhalfPipMode);

        mAmountPicker = findViewById(R.id.amount_picker);
        mAmountRangeItem = findViewById(R.id.amount_rangeitem);
        mBuySellToggle = findViewById(R.id.buysell_toggle);
        mOrderTypePicker = findViewById(R.id.order_type_picker);
        mOrderRangeItem = findViewById(R.id.order_rangeitem);
        mTifMarketPicker = findViewById(R.id.tif_picker_market);
        mTifEntryPicker = findViewById(R.id.tif_picker_entry);

        mRateRangeItem = findViewById(R.id.rate_rangeitem);
        mDatePicker = findViewById(R.id.date_picker);

        mLimitCheckbox = findViewById(R.id.limit_checkbox);
        mLimitRangeItem = findViewById(R.id.limit_rangeitem);
        mLimitProfitTextView = findViewById(R.id.limit_profit_textview);

        mStopLossTextView = findViewById(R.id.stop_loss_textview);
        mStopCheckbox = findViewById(R.id.stop_checkbox);
        mStopRangeItem = findViewById(R.id.stop_rangeitem);

        mPipsCheckbox = findViewById(R.id.pips_checkbox);
        mPipTextView = findViewById(R.id.pip_textview);
        mUsedMarginTextView = findViewById(R.id.used_margin_textview);
        mCommTextView = findViewById(R.id.comm_textview);

        mCancelButton = findViewById(R.id.cancel_button);
        mCancelButton.setVisibility(View.GONE);

        mSubmitButton = findViewById(R.id.submit_button);
        mSubmitButton.setText(R.string.place_order);

        mTrailingPicker = findViewById(R.id.trailing_picker);
        mTrailingRangeItem = findViewById(R.id.trailing_rangeitem);

        mButtonView = findViewById(R.id.button_panel);
        marketOrderPanel = findViewById(R.id.market_order_panel);
        entryOrderPanel = findViewById(R.id.entry_order_panel);
        mStopLimitPanel = findViewById(R.id.stop_limit_panel);

        // Removes the angle brackets from the expand-button label so the text can sit as a plain
        // caption beside the switch.
        String advanced = getString(R.string.BtnAdvancedExpand).replaceAll("<", "").replaceAll(">", "");
        TextView advancedTextView = findViewById(R.id.advanced_textview);
        advancedTextView.setText(advanced.trim());

        advancedSwitch = findViewById(R.id.advanced_switch);
        // The listener is attached before setChecked below, so restoring the saved mode also shows
        // or hides the stop/limit panel.
        advancedSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            mStopLimitPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            mSharedPrefs.setAdvancedSwitchMode(isChecked);
        });

        advancedSwitch.setChecked(mSharedPrefs.getAdvancedSwitchMode());

        // Read last, after the views exist. setupStaticData treats a null value as "choose from
        // saved prefs or the first preset".
        mAmount = getIntent().getStringExtra(AMOUNT);

        accountId = mSharedPrefs.getCurrentAccountId();
    }

    /**
     * Fetches the offer's margin details asynchronously and stores the EMR value. The margin line
     * uses mEMR times the lot count, so it reads zero until this callback runs. isNew is passed
     * straight to the interactor; it is true only after a leverage profile change.
     */
    private void loadEMR(String offerId, boolean isNew) {
        getMarginInteractor.execute(offerId, isNew, userOfferDetails -> {
            mEMR = userOfferDetails.getEmr();
            updatePipMMR(getCurrentAmount());
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String setTitle() {
        int title;
        if (mOrderType == OrderType.MARKET) {
            title = R.string.BtnCreateMarketOrder;
        } else {
            title = R.string.TitleCreateEntry;
        }

        return getString(title);
    }

    /**
     * Sets values and bounds on the stop and limit range items as absolute rates. For a buy, the
     * stop is capped at bid minus the stop distance and the limit floored at ask plus the limit
     * distance; a sell mirrors this around ask and bid. Entry orders widen both by the entry gaps,
     * and in rate mode both shift by mEntryMove. reset is passed through to the range items.
     * checkboxChange reads the current range values as pip offsets, so a pip distance chosen in
     * pips mode carries over into rate mode.
     */
    private void setupStopLimit(OfferEntity entity, boolean reset, boolean checkboxChange) {
        double lastAsk = entity.getAsk();
        double lastBid = entity.getBid();
        double pipSize = entity.getPointSize();
        int digits = entity.getDigits();
        // Decimal exponent of the pip size, found with a base-0.1 logarithm and truncated to int.
        // When it equals the quote digits, the default offset below is a whole pip; otherwise it
        // is a tenth of a pip.
        int pip = (int) (Math.log(pipSize) / Math.log(0.1));

        double lastAskDefault = pip == digits ? -1.0 : -0.1;
        double lastBidDefault = pip == digits ? 1.0 : 0.1;

        // When leaving pips mode, the range items still hold pip offsets. For a buy with bid
        // 1.10000, pip 0.0001, stop distance 3 and a stop of -20 pips, lastAskResult is 1.09970
        // and the end is -17, which places the stop at 1.09800, exactly 20 pips below the bid.
        double lastAskEnd = checkboxChange ? mStopRangeItem.getValue() + mStopAway : lastAskDefault;
        double lastBidEnd = checkboxChange ? mLimitRangeItem.getValue() - mLimitAway : lastBidDefault;

        // Gap between the market price and the default entry rate. With an entry stop distance of
        // 5 and a pip of 0.0001 it is 0.00051. With a distance of 0, digits of 5 give 0.00001.
        double stopEntryGap = mEntryStopAway == 0.0 ? Math.pow(0.1, mOffer.getDigits()) : (mEntryStopAway + 0.1) * pipSize;
        double limitEntryGap = mEntryLimitAway == 0.0 ? Math.pow(0.1, mOffer.getDigits()) : (mEntryLimitAway + 0.1) * pipSize;

        if (mIsBuy) {
            double lastAskResult = lastBid - mStopAway * pipSize;
            double lastBidResult = lastAsk + mLimitAway * pipSize;

            // Entry orders move both bounds on by the entry gaps, because the stop and limit are
            // measured from a rate already one gap beyond the market.
            if (!isMarketOrder()) {
                lastAskResult += stopEntryGap;
                lastBidResult += limitEntryGap;
            }

            // mEntryMove is added only in rate mode. In pips mode the values are offsets from the
            // entry rate and need no shift.
            if (!mPipsCheckbox.isChecked()) {
                lastAskResult += mEntryMove;
                lastBidResult += mEntryMove;
            }

            // The stop value sits below its bound by the end offset, and the bound itself is
            // passed as the limiting value. checkStopValid later rejects a buy stop at or above
            // getMaxValue.
            mStopRangeItem.setValues(lastAskResult + lastAskEnd * pipSize, 0.0, lastAskResult, pipSize, digits, true, reset);
            // The limit bound is passed as the lower limiting value, with Integer.MAX_VALUE on the
            // other side, so a buy limit can only sit above ask plus the limit distance.
            mLimitRangeItem.setValues(lastBidResult + lastBidEnd * pipSize, lastBidResult, Integer.MAX_VALUE, pipSize, digits, false, reset);
        } else {
            // Sell side: the stop is measured from the ask and the limit from the bid, in the
            // opposite direction to a buy.
            double lastAskResult = lastAsk + mStopAway * pipSize;
            double lastBidResult = lastBid - mLimitAway * pipSize;

            if (!isMarketOrder()) {
                lastAskResult -= stopEntryGap;
                lastBidResult -= limitEntryGap;
            }

            if (!mPipsCheckbox.isChecked()) {
                lastAskResult += mEntryMove;
                lastBidResult += mEntryMove;
            }

            // For a sell the stop bound is a lower limit and lastAskEnd is subtracted, so the stop
            // starts above its bound.
            mStopRangeItem.setValues(lastAskResult - lastAskEnd * pipSize, lastAskResult, Integer.MAX_VALUE, pipSize, digits, false, reset);
            mLimitRangeItem.setValues(lastBidResult - lastBidEnd * pipSize, 0.0, lastBidResult, pipSize, digits, true, reset);
        }
    }

    /**
     * Redraws everything that depends on the side and the price: the toggle state, the commission,
     * which panel is visible, the entry rate and the stop/limit values. It runs once after loading
     * and again on every buy/sell toggle.
     */
    protected void updateDynamicData() {
        mBuySellToggle.setToggleOn(mIsBuy);
        // Toggling flips mIsBuy and re-runs this method, so the entry rate, the commission and the
        // stop/limit bounds are rebuilt for the new side.
        mBuySellToggle.setToggleListener(() -> {
            mIsBuy = !mIsBuy;
            updateDynamicData();
        });

        updateCommission();

        // Entry orders in rate mode clear both stop and limit, because their old rates no longer
        // fit the rebuilt bounds.
        if (mOrderType.equals(OrderType.ENTRY) && !mPipsCheckbox.isChecked()) {
            mStopCheckbox.setChecked(false);
            mLimitCheckbox.setChecked(false);
        }

        if (isMarketOrder()) {
            entryOrderPanel.setVisibility(View.GONE);
            marketOrderPanel.setVisibility(View.VISIBLE);
        } else {
            marketOrderPanel.setVisibility(View.GONE);
            entryOrderPanel.setVisibility(View.VISIBLE);

            double ask = mOffer.getAsk();
            double bid = mOffer.getBid();
            // Checked before mInitialEntry is overwritten below. A zero value means this is the
            // first setup, which installs the listeners and the expiry title.
            boolean isNewOrder = mInitialEntry == 0.0;

            double pipSize = getOffer().getPointSize();
            double stopEntryGap = mEntryStopAway == 0.0 ? Math.pow(0.1, mOffer.getDigits()) : (mEntryStopAway + 0.1) * pipSize;
            double limitEntryGap = mEntryLimitAway == 0.0 ? Math.pow(0.1, mOffer.getDigits()) : (mEntryLimitAway + 0.1) * pipSize;

            // A buy entry starts one stop gap above the ask, and a sell entry starts one limit gap
            // below the bid.
            mInitialEntry = mIsBuy ? ask + stopEntryGap : bid - limitEntryGap;
            // On a re-run, the listeners are removed around setValue so that moving the rate to
            // the new default does not fire updateStopLimit. mEntryMove is cleared because the
            // rate is back at its default.
            if (!isNewOrder) {
                mEntryMove = 0.0;
                mRateRangeItem.removeListeners();
                mRateRangeItem.setValue(mInitialEntry, true);
                mRateRangeItem.setValuesUpdateListener(this);
            } else {
                // First setup: the entry rate steps by the point size at the offer's digits, and
                // its click, increment and update callbacks return to this activity.
                mRateRangeItem.setValues(mInitialEntry, mOffer.getPointSize(), mOffer.getDigits());
                mRateRangeItem.setValueClickListener(this);
                mRateRangeItem.setValueIncrementListener(this);
                mRateRangeItem.setValuesUpdateListener(this);
                mDatePicker.setTitle(getString(R.string.LbExpiration));
            }
        }

        // isStop=false makes togglePipValues return at once in pips mode. In rate mode it rebuilds
        // the stop and limit bounds through setupStopLimit with reset on.
        togglePipValues(false, mPipsCheckbox.isChecked(), false);
    }

    /**
     * Turns the preset amount array into real unit amounts for this offer's base unit size and
     * minimum quantity. Entries past the maximum quantity are dropped, and the "Other" entry is
     * kept unchanged. mBaseUnitSize must be nonzero and set before this runs; onValueLoaded does
     * that. Any entry other than "Other" must parse as an integer.
     */
    protected String[] calcAmountArray() {
        List<String> strings = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.amount_array)));
        boolean canEdit = false;
        int finalBaseUnitSize = mBaseUnitSize;
        // Whole base units in the minimum quantity. With a minimum of 5000 and a base unit size of
        // 1000 it is 5, so the presets are shifted to start at the minimum.
        int amountOffset = mMinQuantity / finalBaseUnitSize;

        ListIterator<String> iterator = strings.listIterator();
        while (iterator.hasNext()) {
            int index = iterator.nextIndex();
            String arg = iterator.next();
            // "Other" stays as a picker entry. Choosing it opens the keyboard for a free amount.
            if (arg.equals(getString(R.string.LbOther))) {
                continue;
            }
            if (!canEdit) {
                int amount = Integer.parseInt(arg);
                if (amountOffset > 1) {
                    // For the first five entries, when the minimum is a whole number of base
                    // units, entry n becomes min + (n-1) units. With min 5000 and unit 1000, "1"
                    // maps to 5000 and "2" maps to 6000.
                    if (index <= 4 && mMinQuantity % finalBaseUnitSize == 0) {
                        amount = amountOffset * finalBaseUnitSize + (amount * finalBaseUnitSize - finalBaseUnitSize);
                    } else {
                        // Later entries, or a minimum that is not a multiple of the unit, become n
                        // units plus the offset. With min 5000 and unit 1000, "10" maps to 15000.
                        amount = amount * finalBaseUnitSize + amountOffset * finalBaseUnitSize;
                    }
                } else {
                    amount *= finalBaseUnitSize;
                }
                // The first amount that reaches the maximum is clamped to it, and canEdit then
                // removes every later numeric entry. The list therefore ends at the maximum
                // quantity.
                if (amount >= mMaxQuantity) {
                    canEdit = true;
                    amount = mMaxQuantity;
                }

                // Amounts of at least one base unit use the short formatted form; smaller ones
                // stay plain digits.
                String finalArg = amount >= finalBaseUnitSize
                        ? mPriceUtils.formatAmountShort(amount)
                        : String.valueOf(amount);
                iterator.set(finalArg);
            } else {
                iterator.remove();
            }
        }

        return strings.toArray(new String[0]);
    }

    /**
     * One-time setup after the trading settings arrive. It chooses the initial amount, wires the
     * amount input for the current amount mode, attaches the checkbox, range item and submit
     * listeners, configures the trailing stop and time-in-force pickers, and restores the last
     * stop/limit pip offsets saved for this offer.
     */
    protected void setupStaticData() {
        String[] amounts = calcAmountArray();

        // With no amount from the intent, the last amount saved for this order type and symbol is
        // used, but only when it is nonzero and lies within the min/max quantities. Otherwise the
        // first preset is used.
        if (mAmount == null) {
            int amount = mSharedPrefs.getLastAmount(mOrderType, mOffer.getSymbol());
            // For example, a saved 3000 with min 1000 and max 50000 is reused, while a saved
            // 100000 falls back to amounts[0].
            if (amount != 0 && amount >= mMinQuantity && amount <= mMaxQuantity) {
                mAmount = mBaseUnitSize >= 1000
                        ? mPriceUtils.formatAmountShort(amount)
                        : String.valueOf(amount);
            } else {
                mAmount = amounts[0];
            }
        }

        // Picker mode (any amount mode except 2): the text field holds the amount itself, and
        // every edit refreshes the pip value, the margin and the commission.
        if (mAmountMode.getValue() != 2) {
            mAmountPicker.setVisibility(View.VISIBLE);
            mAmountRangeItem.setVisibility(View.GONE);

            mAmountPicker.setLabel(getString(R.string.FldAmountK));
            mAmountPicker.setText(mAmount);

            mAmountPicker.setTitle(getString(R.string.FldAmountK));
            mAmountPicker.setPickerItems(amounts);
            mAmountPicker.setSelectedItem(mAmount);

            // Picking "Other" clears the field and opens the keyboard through
            // onValueClicked(null); null marks the amount field.
            mAmountPicker.setPickerListener(item -> {
                String value = item.getValue();
                if (value.equals(getString(R.string.LbOther))) {
                    mAmountPicker.setText("");
                    onValueClicked(null);
                } else {
                    mAmountPicker.setText(value);
                }
            });

            // Tapping the field also opens the keyboard in amount mode.
            mAmountPicker.setEditTextClick(v -> onValueClicked(null));

            mAmountPicker.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = s.toString();
                    // An empty field is ignored, so clearing the text before typing does not
                    // trigger a recalculation on a blank amount.
                    if (text.equals("")) {
                        return;
                    }
                    long amount = mPriceUtils.formatAmountLong(text);
                    updatePipMMR(amount);
                    updateCommission();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            // Mode 2: the user enters money per pip. The range starts at, and steps by, the pip
            // cost rounded by getPipCost. getCurrentAmount turns this value back into units.
            mAmountPicker.setVisibility(View.INVISIBLE);
            mAmountRangeItem.setVisibility(View.VISIBLE);

            String baseCurrency = getString(R.string.LbCurrencyPoint).replaceAll("%s", mBaseCurrency);
            mAmountRangeItem.setLabel(baseCurrency);

            // getPipCost also sets mCustomDigits, which the setValues call on the next line uses
            // as its digit count.
            double initialAmount = getPipCost();
            mAmountRangeItem.setValues(initialAmount, Integer.MAX_VALUE, initialAmount, mCustomDigits, false);
            mAmountRangeItem.setValue(initialAmount, true);
            mAmountRangeItem.setValueClickListener(this);
            mAmountRangeItem.setTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Skips the empty-text state while editing, as in the picker branch.
                    if (s.toString().equals("")) {
                        return;
                    }
                    long amount = getCurrentAmount();
                    updatePipMMR(amount);
                    updateCommission();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // All three checkboxes share onCheckedChanged, which tells them apart by view id.
        mLimitCheckbox.setOnCheckedChangeListener(this);
        mStopCheckbox.setOnCheckedChangeListener(this);
        mPipsCheckbox.setOnCheckedChangeListener(this);

        // Draws the pip value and margin once for the starting amount, before any edit happens.
        updatePipMMR(getCurrentAmount());

        // createOrder throws ParseException when the rounded current rate or the GTD expiry date
        // fails to parse. Its message is shown and the order is not sent.
        mSubmitButton.setOnClickListener(v -> {
            try {
                createOrder();
            } catch (ParseException exc) {
                showError(exc.getMessage());
            }
        });

        mLimitRangeItem.setPipMode(mPipMode);
        mLimitRangeItem.setValuesUpdateListener(pip -> calcLimitProfit());
        mLimitRangeItem.setValueClickListener(this);

        mStopRangeItem.setPipMode(mPipMode);
        mStopRangeItem.setValuesUpdateListener(pip -> calcStopLoss());
        mStopRangeItem.setValueClickListener(this);

        mRateRangeItem.setPipMode(mPipMode);

        // Setup trailing picker
        mTrailingPicker.setTitle(getString(R.string.LbTrailing));
        mTrailingPicker.setPickerItems(getResources().getStringArray(R.array.trailing_stop_array));
        // Dynamic trailing fixes the value at 0.1 and locks it. Fixed trailing enables a
        // whole-number range starting at 10. Any other choice sets 0 and locks the range. The
        // keyboard is told about the changed views each time.
        mTrailingPicker.setPickerListener(item -> {
            if (item.getValue().equals(getString(R.string.StrTrailingDynamic))) {
                mTrailingRangeItem.setDigits(1);
                mTrailingRangeItem.setValue(0.1, true);
                mTrailingRangeItem.setEnabled(false);
            } else if (item.getValue().equals(getString(R.string.StrTrailingFixed))) {
                // Fixed trailing range: the five-argument setValues gets 9, 301, a step of 1 and 0
                // digits, then the value is set to 10.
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
        // The trailing picker stays disabled until the stop checkbox is checked; onCheckedChanged
        // enables it.
        mTrailingPicker.setEnabled(false);
        mTrailingPicker.setEditable(false);
        mTrailingRangeItem.setValues(9, 301, 1, 0, false);
        mTrailingRangeItem.setValue(0, true);
        mTrailingRangeItem.setValueClickListener(this);

        // An account maintenance type of "0" disables all three stop/limit/pips checkboxes, so no
        // stop or limit can be added.
        String maintenanceType = mSharedPrefs.getCurrentAccount().getMaintenanceType();
        boolean isDisabled = maintenanceType.equals("0");
        mStopCheckbox.setEnabled(!isDisabled);
        mLimitCheckbox.setEnabled(!isDisabled);
        mPipsCheckbox.setEnabled(!isDisabled);

        // Market orders set up the order type picker, the range input and the market time-in-force
        // picker. Entry orders set up only the entry time-in-force picker and the expiry date.
        if (isMarketOrder()) {
            // The range steps by one unit of the fractional pip. For example, a fractional pip
            // size of 1 gives digits 1 and a step of 0.1.
            int digitsCount = (int) mOffer.getFractionalPipSize();
            double step = 1.0 / Math.pow(10.0, digitsCount);
            System.out.println("Increment: " + step);
            mOrderRangeItem.setValues(0.0, (double) Integer.MAX_VALUE, step, digitsCount, false);
            mOrderRangeItem.setValue(step, true);
            mOrderRangeItem.setValueClickListener(this);

            mOrderTypePicker.setTitle(getString(R.string.LbOrderType));
            mOrderTypePicker.setEditable(false);
            mOrderTypesArray = getResources().getStringArray(R.array.order_types_array);
            mOrderTypePicker.setPickerItems(mOrderTypesArray);
            mOrderTypePicker.setPickerListener(new PickerButton.PickerListener() {
                @Override
                public void onPickerItemClicked(PickerItem item) {
                    // The second order type entry means a range order. Only then is the range
                    // input enabled and the range time-in-force list offered.
                    boolean selectedRange = item.getValue().equals(mOrderTypesArray[1]);
                    mOrderRangeItem.setEnabled(selectedRange);

                    int tifRes = selectedRange ? R.array.tif_range_array : R.array.tif_market_array;
                    // A connection name starting with "MT" replaces either time-in-force list with
                    // the tif_mtuser_array list.
                    if (isAccountMT4()) {
                        tifRes = R.array.tif_mtuser_array;
                    }
                    mTifMarketPicker.setPickerItems(getResources().getStringArray(tifRes));
                    mForexKeyboard.onViewsChanged();
                }
            });

            // Range order type is preselected when a positive range was saved for this symbol.
            // createOrder saves 0.0 when no range was chosen.
            float marketRange = mSharedPrefs.getMarketRange(mOffer.getSymbol());
            boolean isMarketRangeSpecified = marketRange > 0.0;

            int tifRes = isMarketRangeSpecified ? R.array.tif_range_array : R.array.tif_market_array;
            if (isAccountMT4()) {
                tifRes = R.array.tif_mtuser_array;
            }
            mTifMarketPicker.setPickerItems(getResources().getStringArray(tifRes));
            mTifMarketPicker.setEditable(false);

            mOrderTypePicker.setSelectedItem(isMarketRangeSpecified ? 1 : 0);
            mOrderRangeItem.setEnabled(isMarketRangeSpecified);

            if (isMarketRangeSpecified) {
                // 99999 is what createOrder saves for a range order with a zero range. Mapping it
                // back to 0 still leaves the range type selected, because the check above already
                // passed.
                if (marketRange == 99999.0F) {
                    marketRange = 0.0F;
                }
                // Converts through the float's decimal string so the double keeps the short value
                // shown, instead of the float's binary expansion.
                double range = Double.valueOf(Float.valueOf(marketRange).toString());

                System.out.println(range);
                mOrderRangeItem.setValue(range, true);
            }

            mTifMarketPicker.setTitle(getString(R.string.LbTimeInForce));
            mTifMarketPicker.setSelectedItem(mSharedPrefs.getLastTifId(mOrderType, mOffer.getSymbol()));
        } else {
            mTifEntryPicker.setTitle(getString(R.string.LbTimeInForce));
            mTifEntryPicker.setEditable(false);
            String[] tifEntryArray = getResources().getStringArray(R.array.tif_entry_array);
            mTifEntryPicker.setPickerItems(tifEntryArray);

            // Entry time-in-force: only the second entry enables the expiry date picker;
            // createOrder parses that date when the time in force is "GTD".
            mTifEntryPicker.setPickerListener(item -> mDatePicker.setEnabled(item.getValue().equals(tifEntryArray[1])));
            mTifEntryPicker.setSelectedItem(mSharedPrefs.getLastTifId(mOrderType, mOffer.getSymbol()));
            // Syncs the date picker with the restored selection, because setSelectedItem alone is
            // not relied on to fire the listener.
            mDatePicker.setEnabled(mTifEntryPicker.getSelectedId() == 1);
        }

        // Restores the pip offsets saved by the last submit, but only for the same offer. A
        // nonzero stop or limit also turns on the advanced panel and pips mode, because only pip
        // offsets are ever saved.
        AdvancedTradePrefs prefs = mSharedPrefs.getAdvancedTradePrefs();
        if (prefs != null) {
            String oldId = prefs.getOfferId();
            // A null saved offer id would throw here. Prefs are always created with the current
            // offer id in createOrder.
            if (oldId.equals(mOfferId)) {
                double oldStop = prefs.getLastStop();
                double oldLimit = prefs.getLastLimit();

                if (oldStop != 0.0 || oldLimit != 0.0) {
                    advancedSwitch.setChecked(true);
                    mPipsCheckbox.setChecked(true);
                }

                if (oldStop != 0.0) {
                    mStopCheckbox.setChecked(true);
                    mStopRangeItem.setValue(oldStop, true);
                }
                if (oldLimit != 0.0) {
                    mLimitCheckbox.setChecked(true);
                    mLimitRangeItem.setValue(oldLimit, true);
                }
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarStyle(ToolbarStyle.LIGHT);
    }

    /**
     * Treats any connection name starting with "MT" as that account type; a null name counts as
     * not.
     */
    private boolean isAccountMT4() {
        String connectionName = systemSettings.getConnectionName();
        return connectionName != null && connectionName.startsWith("MT");
    }

    /**
     * Requests the total commission for the current amount, side and price. When it arrives, the
     * commission line and both stop/limit labels are redrawn, since those labels subtract the
     * commission. A failed request leaves the last value shown.
     */
    protected void updateCommission() {
        // The long amount is cast to int for the request, so amounts above Integer.MAX_VALUE wrap
        // around.
        int amount = (int) getCurrentAmount();
        boolean buy = mBuySellToggle.isToggleOn();
        String buysell = buy ? "B" : "S";
        // Buys are priced at the ask and sells at the bid, matching the side the order would fill
        // on.
        double price = buy ? mOffer.getAsk() : mOffer.getBid();

        CommissionRequest request = new CommissionRequest(accountId, mOffer.getOfferId(), amount,
                buysell, CommissionType.TOTAL, price);

        calcCommissionInteractor.execute(request, new IDataResponseListener<Double>() {
            @Override
            public void onDataLoaded(Double value) {
                // Rounds half-even to 5 places and strips trailing zeros for display. For example,
                // 1.2 shows as "1.2" and 0.123456 shows as "0.12346".
                mCommission = value;

                // Get readable commission value
                BigDecimal bigDecimal = BigDecimal.valueOf(mCommission)
                        .setScale(5, RoundingMode.HALF_EVEN)
                        .stripTrailingZeros();

                mCommTextView.setText(getString(R.string.LbCommission) + ": " + bigDecimal.toPlainString());
                calcStopLoss();
                calcLimitProfit();
            }

            @Override
            public void onDataLoadFailed() {

            }
        });
    }

    /**
     * Shows the money value per pip and the used margin for an amount in units. Forex amounts are
     * divided into lots by the base unit size first: 10000 units with a base unit of 1000 is 10
     * lots, and a pip cost of 0.1 then shows 1.0 per pip.
     */
    protected void updatePipMMR(long currentAmount) {
        long amount = currentAmount / (mOffer.isForexInstrument() ? mBaseUnitSize : 1);
        double pipValue = getPipCost() * amount;
        String pipString;

        // mCustomDigits comes from the last getPipCost call; getPipCost is called just above, so
        // the value is current. Pip costs with more than two decimals are shown with %f instead of
        // being rounded to two places.
        if (mCustomDigits > 2) {
            pipString = String.format(LocaleUtil.getInstance().getCurrent(), "%f", pipValue);
        } else {
            pipString = mPriceUtils.roundDouble(pipValue, 2);
        }

        // Mode 0 fills the per-pip template, mode 1 adds the currency prefix, and mode 2 hides the
        // per-pip line, because the amount field already shows money per pip.
        switch (mAmountMode.getValue()) {
            case 0:
                String baseCurrency = String.format(getString(R.string.LbPerPip), pipString);
                mPipTextView.setText(baseCurrency);
                break;
            case 1:
                baseCurrency = getString(R.string.LbCurrencyPoint).replaceAll("%s", mBaseCurrency);
                baseCurrency += pipString;
                mPipTextView.setText(baseCurrency);
                break;
            case 2:
                mPipTextView.setVisibility(View.GONE);
                mUsedMarginTextView.setGravity(2);
                break;
        }

        // Used margin is EMR times the lot count from above. It reads 0 until loadEMR has
        // returned.
        mUsedMarginTextView.setText(String.format(getString(R.string.LbUsedMargin), mPriceUtils.roundDoubleDefault(mEMR * amount)));
    }

    /**
     * Calculates and displays the Stop Loss label
     */
    protected void calcStopLoss() {
        // Money at risk at the stop, measured from the entry rate for entry orders or from the
        // current ask/bid for market orders. It reads the range item in pips or rate form
        // according to the pips checkbox and also shows the stop as a rate.
        double stopValue = mStopRangeItem.getValue();
        double pipValue = mOffer.getPointSize();
        double spread = mOffer.getSpread();
        double base = mOrderType.equals(OrderType.ENTRY)
                ? mRateRangeItem.getValue()
                : mIsBuy
                ? mOffer.getAsk()
                : mOffer.getBid();

        double pipsDiff = mIsBuy ? stopValue - base : base - stopValue;
        double offset = 0.0;

        // In pips mode the spread is subtracted from the offset. For a buy at ask 1.10020 with pip
        // 0.0001, spread 2 and a stop of -20, the offset is -22 and the rate shown is 1.09800.
        if (mPipsCheckbox.isChecked()) {
            offset = stopValue - spread;
            stopValue = mIsBuy ? base + offset * pipValue : base - offset * pipValue;
        } else {
            offset = pipsDiff / mOffer.getPointSize();
        }

        // The amount is converted to lots by the base unit size whatever the instrument type;
        // updatePipMMR divides only for forex.
        int amount = (int) (getCurrentAmount() / mBaseUnitSize);
        double stopLoss = offset * getPipCost() * amount;

        mStopLossTextView.setText(
                getString(R.string.TxtStopLoss)
                        + String.format(" %s - %s = %s @ %s",
                        PriceUtils.getInstance().roundDoubleDefault(stopLoss),
                        mCommission,
                        mPriceUtils.roundDoubleDefault(stopLoss - mCommission),
                        mPriceUtils.roundDouble(stopValue, mOffer.getDigits())
                ));
    }

    /**
     * Calculates and displays the Limit Profit Label
     */
    protected void calcLimitProfit() {
        // Counterpart of calcStopLoss for the limit. In pips mode the range value is the offset
        // itself, with no spread adjustment.
        double limitValue = mLimitRangeItem.getValue();
        double base = mOrderType.equals(OrderType.ENTRY)
                ? mRateRangeItem.getValue()
                : mIsBuy
                ? mOffer.getAsk()
                : mOffer.getBid();

        double pipsDiff = mIsBuy ? limitValue - base : base - limitValue;

        double offset = 0.0;

        // For a buy at base 1.10000 with pip 0.0001 and a limit of 30 pips, the offset is 30 and
        // the rate shown is 1.10300.
        if (mPipsCheckbox.isChecked()) {
            offset = limitValue;
            limitValue = mIsBuy ? base + limitValue * mOffer.getPointSize() : base - limitValue * mOffer.getPointSize();
        } else {
            offset = pipsDiff / mOffer.getPointSize();
        }

        // Profit is offset × pip cost × lots, and the commission is then subtracted in the label.
        int amount = (int) (getCurrentAmount() / mBaseUnitSize);
        double limitProfit = offset * getPipCost() * amount;
        mLimitProfitTextView.setText(getString(R.string.TxtLimitProfit)
                + String.format(" %s - %s = %s @ %s",
                PriceUtils.getInstance().roundDoubleDefault(limitProfit),
                mCommission,
                mPriceUtils.roundDoubleDefault(limitProfit - mCommission),
                mPriceUtils.roundDouble(limitValue, mOffer.getDigits())
        ));
    }

    /**
     * Current amount in units. In mode 2 the money-per-pip value is converted back: 1.0 per pip
     * with a base unit of 1000 and a pip cost of 0.1 gives 10000. Otherwise the picker text is
     * parsed through formatAmountLong.
     */
    protected long getCurrentAmount() {
        long amount;
        if (mAmountMode.getValue() == 2) {
            double pipValue = getPipCost();
            amount = (long) (mAmountRangeItem.getValue() * mBaseUnitSize / pipValue);
        } else {
            String value = mAmountPicker.getText();
            amount = mPriceUtils.formatAmountLong(value);
        }

        return amount;
    }

    /**
     * Pip cost rounded half-even to PIP_DIGITS_DEFAULT places with trailing zeros stripped. As a
     * side effect it stores the resulting scale in mCustomDigits. For example, 0.0833333 becomes
     * 0.08333 with scale 5, and 10 becomes 1E+1 with scale -1.
     */
    private double getPipCost() {
        BigDecimal pipCostDecimal = BigDecimal.valueOf(mOffer.getPipCost())
                .setScale(PIP_DIGITS_DEFAULT, RoundingMode.HALF_EVEN)
                .stripTrailingZeros();

        double pipCostDouble = pipCostDecimal.doubleValue();
        mCustomDigits = pipCostDecimal.scale();

        return pipCostDouble;
    }

    /**
     * Builds and sends an order from the form. Order type, entry rate, stop and limit are
     * validated first, and any failure shows an error and returns before anything is saved or
     * sent. On success it saves the pip offsets, amount, time in force and market range for next
     * time, disables submit until a result callback, and sends through the interactor matching the
     * order type.
     */
    private void createOrder() throws ParseException {
        mOrderParams = new OrderParams();

        mOrderParams.setAccountID(SharedPrefsUtil.getInstance().getCurrentAccountId());
        mOrderParams.setOfferID(mOffer.getOfferId());

        // The side is read from the toggle rather than mIsBuy; both are flipped together by the
        // toggle listener.
        String buySell = mBuySellToggle.isToggleOn() ? "B" : "S";
        boolean isBuySell = buySell.equals("B");
        mOrderParams.setBuySell(buySell);

        long amount = getCurrentAmount();
        mOrderParams.setAmount(amount);

        mOrderParams.setCommand("CreateOrder");

        double baseRate = isBuySell ? mOffer.getAsk() : mOffer.getBid();
        // Round-trips the rate through its rounded string with the default-locale number format,
        // so the rate sent carries only the offer's digits. A parse failure propagates to the
        // submit listener.
        double currentRate = NumberFormat.getInstance(Locale.getDefault())
                .parse(mPriceUtils.roundDouble(baseRate, mOffer.getDigits())).doubleValue();
        mOrderParams.setCurrentRate(currentRate);

        if (isMarketOrder()) {
            // Market orders: "OM" is a plain market order; the second picker entry gives "OR", a
            // range order.
            boolean range = mOrderTypePicker.getText().equals(mOrderTypesArray[1]);
            String orderType = range ? "OR" : "OM";
            mOrderParams.setOrderType(orderType);

            if (range) {
                double rate = mOrderRangeItem.getValue() * mOffer.getPointSize();
                // A range of zero pips is sent as "OL" at the current rate instead of as a range.
                if (rate == 0.0) {
                    mOrderParams.setOrderType("OL");
                    mOrderParams.setRate(currentRate);
                } else {
                    mOrderParams.setRateRange(mOrderRangeItem.getValue());
                }
            } else {
                mOrderParams.setRate(currentRate);
            }

            mOrderParams.setTif(mTifMarketPicker.getText());
        } else {
            // Entry orders are rejected when the rate lies inside the minimum entry distance
            // around the market rate. The error names both band edges.
            mOrderParams.setOrderType("E");

            double[] valid = checkEntryValid(baseRate, mRateRangeItem.getValue());
            if (valid != null) {
                showError(getString(R.string.MsgEntryRateInvalid, mPriceUtils.roundDouble(valid[0], mOffer.getDigits()),
                        mPriceUtils.roundDouble(valid[1], mOffer.getDigits())));
                return;
            }

            mOrderParams.setRate(mRateRangeItem.getValue());
            String tif = mTifEntryPicker.getText();
            mOrderParams.setTif(tif);

            // Only "GTD" sends an expiry. The date is parsed from the picker text in the given
            // pattern, and a mismatch throws ParseException.
            if (tif.equals("GTD")) {
                Date expireDate = DateTimeUtil.parseDate(mDatePicker.getText(), "MMM dd, yyyy hh:mm aaa");
                mOrderParams.setExpireDate(expireDate);
            }
        }

        // New prefs on every submit. Values are set only in pips mode, so a rate-mode order saves
        // zeros and nothing is restored next time.
        AdvancedTradePrefs prefs = new AdvancedTradePrefs(mOfferId);

        // The stop is validated before anything is sent. Pips mode sends it as an offset, and rate
        // mode sends it as an absolute stop rate.
        if (mStopCheckbox.isChecked()) {
            mOrderParams.setStopEnabled(true);

            double stopValue = mStopRangeItem.getValue();
            String errorMessage = checkStopValid(isBuySell, stopValue);
            if (!errorMessage.equals("")) {
                showError(errorMessage);
                return;
            }

            if (mPipsCheckbox.isChecked()) {
                prefs.setLastStop(stopValue);
                mOrderParams.setStopOffset(stopValue);
            } else {
                mOrderParams.setStopRate(stopValue);
            }

            // Trailing is sent only with an enabled stop: dynamic as type 1 with rate 1, fixed as
            // type 2 with the whole-number range value. Any other choice sends no trailing.
            String trailing = mTrailingPicker.getText();
            if (trailing.equals(getString(R.string.StrTrailingDynamic))) {
                mOrderParams.setTrailingStopType(1);
                mOrderParams.setTrailRate(1);
            } else if (trailing.equals(getString(R.string.StrTrailingFixed))) {
                mOrderParams.setTrailingStopType(2);
                mOrderParams.setTrailRate((int) mTrailingRangeItem.getValue());
            }
        }

        // Same pattern as the stop: validate, then send an offset in pips mode or a rate
        // otherwise.
        if (mLimitCheckbox.isChecked()) {
            mOrderParams.setLimitEnabled(true);

            double limitValue = mLimitRangeItem.getValue();
            String errorMessage = checkLimitValid(isBuySell, limitValue);
            if (!errorMessage.equals("")) {
                showError(errorMessage);
                return;
            }

            if (mPipsCheckbox.isChecked()) {
                prefs.setLastLimit(limitValue);
                mOrderParams.setLimitOffset(limitValue);
            } else {
                mOrderParams.setLimitRate(limitValue);
            }
        }

        // Saved only after both validations pass, so a rejected form leaves the earlier prefs in
        // place.
        mSharedPrefs.setAdvancedTradePrefs(prefs);

        // Disabled until onOrderSuccess or onOrderFailed re-enables it.
        setSubmitEnabled(false);

        // The amount is cast to int for storage; setupStaticData reads it back for the same order
        // type and symbol.
        mSharedPrefs.setLastAmount((int) amount, mOrderType, mOffer.getSymbol());

        int tifId = isMarketOrder() ? mTifMarketPicker.getSelectedId() : mTifEntryPicker.getSelectedId();
        mSharedPrefs.setLastTifId(tifId, mOrderType, mOffer.getSymbol());

        // The market range saved per symbol: 0 when the plain market type is selected, otherwise
        // the range value, with a zero range stored as 99999 so it still counts as "range chosen"
        // on the next open.
        double marketRange = 0.0;
        if (isMarketOrder()) {
            if (mOrderTypePicker.getSelectedId() == 0) {
                System.out.println("Market range 0 not selected");
            } else {
                marketRange = mOrderRangeItem.getValue();
                System.out.println("Market range: " + marketRange);
                mOrderParams.setRangeOrder(true);
                mOrderParams.setRateRange(marketRange);
                marketRange = marketRange == 0.0 ? 99999 : marketRange;
            }

            // Saved before the request is sent, so it persists even if the order later fails.
            mSharedPrefs.setMarketRange((float) marketRange, mOffer.getSymbol());
            marketOrderInteractor.execute(mOrderParams, this);
        } else {
            entryOrderInteractor.execute(mOrderParams, this);
        }

        sendEventStatistics();
    }

    /**
     * Returns the allowed band around the current rate when the entry rate lies inside it
     * or is not positive, otherwise null.
     */
    private double[] checkEntryValid(double currentRate, double entryRate) {
        // Returns null when the entry rate is usable, or the [min, max] band to show in the error
        // otherwise. The band is the market rate ± the entry stop distance in pips. The rate must
        // lie outside it by at least one last-digit unit and must be positive.
        double[] minMax = new double[2];

        double estPl = mEntryStopAway * mOffer.getPointSize();
        double minLimit = currentRate - estPl;
        double maxLimit = currentRate + estPl;
        minMax[0] = minLimit;
        minMax[1] = maxLimit;

        // One unit of the last quoted digit, for example 0.00001 at 5 digits, rounded through
        // round() like the differences below.
        double digitsValue = Math.pow(0.1, mOffer.getDigits());
        digitsValue = round(digitsValue);

        // For a rate of 1.10000 with distance 5 and pip 0.0001, the band is 1.09950–1.10050. An
        // entry of 1.10060 clears it by 0.0001 and is accepted; 1.10050 clears it by 0 and is
        // rejected.
        boolean outsideBand = round(minLimit - entryRate) >= digitsValue || round(entryRate - maxLimit) >= digitsValue;
        return outsideBand && entryRate > 0.0 ? null : minMax;
    }

    /**
     * Returns "" when the stop passes, or an error string. parseError recognises "Stop 0" and
     * "ORA-20999 Stop" and turns them into messages naming the bound. Values are compared after
     * rounding to the offer's digits so floating-point noise does not decide the result.
     */
    private String checkStopValid(boolean isBuy, double stopValue) {
        boolean valuesValid = true;
        // In pips mode the stop is an offset. It must stay below the range's upper bound and must
        // not be less than -maxPipDiff.
        if (mPipsCheckbox.isChecked()) {
            if (round(stopValue) >= round(mStopRangeItem.getMaxValue())) {
                valuesValid = false;
            } else if (stopValue < -maxPipDiff) {
                return getString(R.string.MsgStopDistanceInvalid, ">= " + -maxPipDiff);
            }
        } else {
            // In rate mode a buy stop must lie below the range's upper bound and a sell stop above
            // its lower bound, matching the bounds set by setupStopLimit.
            if (stopValue <= 0.0) {
                return "Stop 0";
            }
            if (isBuy && round(stopValue) >= round(mStopRangeItem.getMaxValue()) ||
                    !isBuy && round(stopValue) <= round(mStopRangeItem.getMinValue())) {
                valuesValid = false;
            }
        }

        if (!valuesValid) {
            return "ORA-20999 Stop";
        }
        return "";
    }

    /**
     * Rounds to the offer's digits by formatting and parsing back with PriceUtils. The validators
     * compare values in this form.
     */
    private double round(double val) {
        String value = mPriceUtils.roundDouble(val, mOffer.getDigits());
        return mPriceUtils.getPrice(value);
    }

    /**
     * Mirror of checkStopValid for the limit. In pips mode it must lie above the lower bound and
     * be at most maxPipDiff; in rate mode a buy limit must lie above the lower bound and a sell
     * limit below the upper bound.
     */
    private String checkLimitValid(boolean isBuy, double limitValue) {
        boolean valuesValid = true;
        if (mPipsCheckbox.isChecked()) {
            if (round(limitValue) <= round(mLimitRangeItem.getMinValue())) {
                valuesValid = false;
            } else if (limitValue > maxPipDiff) {
                return getString(R.string.MsgLimitDistanceInvalid, "<= " + maxPipDiff);
            }
        } else {
            if (limitValue <= 0.0) {
                return "Limit 0";
            }
            if (isBuy && round(limitValue) <= round(mLimitRangeItem.getMinValue()) ||
                    !isBuy && round(limitValue) >= round(mLimitRangeItem.getMaxValue())) {
                valuesValid = false;
            }
        }

        if (!valuesValid) {
            return "ORA-20999 Limit";
        }
        return "";
    }

    /**
     * Dims the submit button to 40% opacity while disabled, so a pending order is visible and
     * cannot be sent twice.
     */
    private void setSubmitEnabled(boolean enabled) {
        mSubmitButton.setEnabled(enabled);
        mSubmitButton.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Switches the stop and limit range items between rate form and pip-offset form. A true second
     * argument means pips mode is on and converts the current rates into offsets; it does so only
     * when isStop is true and returns otherwise. A false second argument rebuilds rate form
     * through setupStopLimit, and fromListener tells it to carry over the pip offsets.
     */
    private void togglePipValues(boolean isStop, boolean uncheck, boolean fromListener) {
        double pipSize = mOffer.getPointSize();

        if (uncheck) {
            if (!isStop) {
                return;
            }

            mStopRangeItem.setPipMode(null);
            double minStop = 0.0;
            double maxStop = 0.0;
            if (mIsBuy) {
                minStop = mStopRangeItem.getValue();
                maxStop = mStopRangeItem.getMaxValue();
            } else {
                minStop = mStopRangeItem.getMinValue();
                maxStop = mStopRangeItem.getValue();
            }

            // Pip distance from the stop to its bound. For a buy with a stop at 1.09800, a bound
            // of 1.09970 and pip 0.0001, this is -17, and subtracting a stop distance of 3 gives
            // -20 pips from the market.
            double minStopVal = (minStop - maxStop) / pipSize;
            double maxStopVal = -mStopAway;
            // In pip form the stop is capped at -mStopAway and unbounded below, with a step of 1.0
            // and one digit. This matches the pips-mode check against the upper bound in
            // checkStopValid.
            mStopRangeItem.setValues(minStopVal - mStopAway, Integer.MIN_VALUE, maxStopVal, 1.0, 1, true, true);

            mLimitRangeItem.setPipMode(null);

            double minLimit = 0.0;
            double maxLimit = 0.0;
            if (mIsBuy) {
                minLimit = mLimitRangeItem.getValue();
                maxLimit = mLimitRangeItem.getMinValue();
            } else {
                minLimit = mLimitRangeItem.getMaxValue();
                maxLimit = mLimitRangeItem.getValue();
            }

            // Same conversion for the limit. For a buy the distance is measured above the lower
            // bound, and mLimitAway is added to get the offset from the market.
            double minLimitVal = (minLimit - maxLimit) / pipSize;
            double maxLimitVal = mLimitAway;

            // In pip form the limit is floored at mLimitAway and unbounded above.
            mLimitRangeItem.setValues(minLimitVal + mLimitAway, maxLimitVal, Integer.MAX_VALUE, 1.0, 1, false, true);
        } else {
            // Back to rate form: the half-pip mode is restored on both range items before their
            // bounds are rebuilt.
            mStopRangeItem.setPipMode(mPipMode);
            mLimitRangeItem.setPipMode(mPipMode);
            setupStopLimit(mOffer, true, fromListener);
        }
    }

    /**
     * Handles all three checkboxes. Stop and limit enable their range items; stop also enables the
     * trailing picker, and the trailing range too when fixed trailing is chosen. The pips box
     * switches the keyboard to whole pips or quote precision and converts the stop/limit values.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.stop_checkbox) {
            mStopRangeItem.setEnabled(isChecked);
            mTrailingPicker.setEnabled(isChecked);
            if (mTrailingPicker.getText().equals(getString(R.string.StrTrailingFixed))) {
                mTrailingRangeItem.setEnabled(isChecked);
            }
        } else if (id == R.id.limit_checkbox) {
            mLimitRangeItem.setEnabled(isChecked);
        } else if (id == R.id.pips_checkbox) {
            // Pips mode types whole-pip offsets with one digit and a step of 1. Rate mode uses the
            // offer's digits and point size as the step.
            int digits = 1;
            double step = 1.0;

            if (!isChecked) {
                digits = mOffer.getDigits();
                step = mOffer.getPointSize();
            }

            mForexKeyboard.setDigits(digits);
            mForexKeyboard.setDefaultIncrement(step);
            togglePipValues(true, isChecked, true);
        }

        // Runs after every checkbox change so the keyboard picks up the enabled or disabled views.
        mForexKeyboard.onViewsChanged();
    }

    /**
     * Opens the custom keyboard for a range item, or for the amount field when rangeItem is null.
     * Amounts step by the base unit size with no decimals; range items use their own increment and
     * digits. The button panel stays hidden until the keyboard closes.
     */
    @Override
    public void onValueClicked(final RangeItem rangeItem) {
        final boolean isAmount = rangeItem == null;
        EditText editText = isAmount ? mAmountPicker.getEditText() : rangeItem.getEditText();
        double inc = isAmount ? mBaseUnitSize : rangeItem.getMinIncrement();
        int digits = isAmount ? 0 : rangeItem.getDigits();

        mButtonView.setVisibility(View.GONE);

        mForexKeyboard.setEditText(editText);
        mForexKeyboard.setDefaultIncrement(inc);
        mForexKeyboard.setDigits(digits);
        mForexKeyboard.setHasFractions(!isAmount);
        mForexKeyboard.setAmountMode(isAmount);

        EditText finalEditText = editText;
        // Negative input is allowed only in pips mode and only when the edited text equals the
        // stop value, because a pip-mode stop is a negative offset.
        boolean equalsStop = finalEditText.getText().toString().equals(String.valueOf(mStopRangeItem.getValue()));
        mForexKeyboard.setNegativeEnabled(mPipsCheckbox.isChecked() && equalsStop);

        mForexKeyboard.setKeyboardClosedListener(() -> {
            mButtonView.setVisibility(View.VISIBLE);
            // On close, an amount with no thousand or million suffix and no "000" gets the
            // thousand suffix. For example, "50" becomes "50" plus the suffix. Submit is then
            // enabled only for non-empty text.
            if (isAmount && mBaseUnitSize >= 1000) {
                String text = mAmountPicker.getText();
                if (!text.contains(getString(R.string.LbThousandSuffix)) &&
                        !text.contains(getString(R.string.LbMillionSuffix)) &&
                        !text.contains("000")) {
                    text += getString(R.string.LbThousandSuffix);
                    mAmountPicker.setText(text);
                }

                mSubmitButton.setEnabled(text.length() > 0);
            }

            finalEditText.setActivated(true);
            finalEditText.clearFocus();
        });
    }

    /**
     * On success the order sound plays, the action is logged and tracked, and the screen finishes
     * with RESULT_OK. The result carries the order id, a "fragment" index of 0 for market or 2 for
     * entry, and the "show_toast" flag when the launching intent had it.
     */
    @Override
    public void onOrderSuccess(String id) {
        SoundsUtil.SoundType sound;
        if (isMarketOrder()) {
            sound = SoundsUtil.SoundType.MARKET_ORDER;
        } else {
            sound = SoundsUtil.SoundType.ENTRY_ORDER;
        }

        SoundsUtil.getInstance().playSound(this, sound);
        dismissProgress();
        logAction(id);

        // Re-enabled even though the screen finishes right after.
        setSubmitEnabled(true);
        String screenId;
        if (isMarketOrder()) {
            screenId = ScreenName.CREATE_MARKET_CONFIRM.getValue();
        } else {
            screenId = ScreenName.CREATE_ENTRY_CONFIRM.getValue();
        }
        sendStatistics(StringUtil.replaceLast(screenId, mOffer.getSymbol()));

        Intent intent = new Intent();
        intent.putExtra("fragment", isMarketOrder() ? 0 : 2);
        intent.putExtra("order_id", id);
        if (getIntent().hasExtra("show_toast")) {
            intent.putExtra("show_toast", true);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Records the placed order in the actions log under a market or entry label, with the current
     * time in milliseconds, the symbol and the order id.
     */
    private void logAction(String orderId) {
        Action action = new Action(mOrderParams);

        int name = isMarketOrder() ? R.string.TitleOpenPosition : R.string.LbSoundEntryOrder;
        action.setName(getString(name));
        action.setDate(Calendar.getInstance().getTime().getTime());
        action.setInstrument(mOffer.getSymbol());
        action.setOrderId(orderId);

        ActionsManager.getInstance().logAction(action);
    }

    @Override
    public void onOrderProgress() {
        showProgress("", null);
    }

    /**
     * The order is not sent again; re-enabling submit lets the user correct the form and retry.
     */
    @Override
    public void onOrderFailed(String error) {
        dismissProgress();
        showError(error);
        setSubmitEnabled(true);
    }

    /**
     * Turns error text into user messages by substring match, in order. Local validator strings
     * and known server codes map to specific messages with the relevant bound or quantity filled
     * in, and anything unmatched falls back to the base class.
     */
    @Override
    protected String parseError(String error) {
        String message;

        if (error.contains("ORA-20999")) {
            message = getString(R.string.IDERRORA_20143);
            // A buy, or any order in pips mode, reports the stop's upper bound and the limit's
            // lower bound; a sell in rate mode reports the opposite bounds. This matches the
            // checks in checkStopValid and checkLimitValid.
            boolean invalid = mIsBuy || mPipsCheckbox.isChecked();
            if (error.contains("Stop")) {
                RangeItem item = mStopRangeItem;
                double limit = invalid ? item.getMaxValue() : item.getMinValue();

                if (mPipsCheckbox.isChecked()) {
                    message = getString(R.string.MsgStopDistanceInvalid, invalid ? " < " + mPriceUtils.roundDouble(limit, 1) : " > " + mPriceUtils.roundDouble(limit, 1));
                } else {
                    message = getString(R.string.MsgStopInvalid) + (invalid ? " < " : " > ") + mPriceUtils.roundDouble(limit, mOffer.getDigits());
                }
            } else if (error.contains("Limit")) {
                RangeItem item = mLimitRangeItem;
                double limit = invalid ? item.getMinValue() : item.getMaxValue();

                if (mPipsCheckbox.isChecked()) {
                    message = getString(R.string.MsgLimitDistanceInvalid, invalid ? " > " + mPriceUtils.roundDouble(limit, 1) : " < " + mPriceUtils.roundDouble(limit, 1));
                } else {
                    message = getString(R.string.MsgLimitInvalid) + (invalid ? " > " : " < ") + mPriceUtils.roundDouble(limit, mOffer.getDigits());
                }
            }
        } else if (error.contains("ORA-20115")) {
            message = getString(R.string.IDERRORA_20143);
            // The trailing-stop message is filled with 10 and 300.
            if (error.contains("Traling")) {
                message = String.format(getString(R.string.MsgIncorrectTrailingStop), "10", "300");
            }
        } else if (error.contains("ORA-20134")) {
            message = String.format(getString(R.string.MsgAmountTooLarge), mMaxQuantity);
        } else if (error.contains("ORA-20172") || error.contains("ORA-20008")) {
            message = String.format(getString(R.string.MsgAmountTooSmall), mMinQuantity);
        } else if (error.contains("ORA-20143")) {
            message = getString(R.string.IDERRORA_20143);
        } else if (error.contains("ORA-20173")) {
            message = String.format(getString(R.string.MsgAmountNotDivisible), String.valueOf(mBaseUnitSize));
        } else if (error.contains("ORA-20113") || error.contains("available margin")) {
            message = getString(R.string.IDERRORA_20113);
        } else if (error.contains("Stop 0")) {
            double stop = mIsBuy ? 0.0 : mStopRangeItem.getMinValue();
            message = getString(R.string.MsgStopInvalid) + " >" + mPriceUtils.roundDouble(stop, mOffer.getDigits());
        } else if (error.contains("Limit 0")) {
            double limit = mIsBuy ? mLimitRangeItem.getMinValue() : 0.0;
            message = getString(R.string.MsgLimitInvalid) + " >" + mPriceUtils.roundDouble(limit, mOffer.getDigits());
        } else if (error.contains("ORA-20131")) {
            message = getString(R.string.IDERRORA_20131);
        } else if (error.contains("ORA-20180")) {
            message = getString(R.string.IDERRORA_20180);
        } else if (error.contains("Market is closed")) {
            message = getString(R.string.IDERRORA_45564);
        } else {
            message = super.parseError(error);
        }

        return message;
    }

    /**
     * Any other order type counts as entry throughout this class.
     */
    private boolean isMarketOrder() {
        return mOrderType.equals(OrderType.MARKET);
    }

    /**
     * Both increment directions do the same work: the entry rate changed, so stop, limit and
     * labels follow it.
     */
    @Override
    public void onValueIncreased(double factor) {
        updateStopLimit();
    }

    @Override
    public void onValueDecreased(double factor) {
        updateStopLimit();
    }

    /**
     * Called after the entry rate changes. In rate mode the stop and limit are unchecked and their
     * bounds rebuilt from the market, and the rate is marked user-edited so price ticks stop
     * rebuilding stop/limit. mEntryMove is then recomputed and the labels redrawn.
     */
    private void updateStopLimit() {
        if (!mPipsCheckbox.isChecked()) {
            mStopCheckbox.setChecked(false);
            mLimitCheckbox.setChecked(false);

            setupStopLimit(mOffer, true, false);
        }

        mRateRangeItem.setUserEdited(true);

        // Distance from the default entry. For example, a default of 1.10051 moved to 1.10100
        // gives 0.00049, which setupStopLimit adds in rate mode.
        mEntryMove = mRateRangeItem.getValue() - mInitialEntry;
        calcStopLoss();
        calcLimitProfit();
    }

    /**
     * Rate edited through the keyboard: the keyboard is reset to the offer's digits, then the same
     * update as the increment buttons runs.
     */
    @Override
    public void onValuesUpdated(double step) {
        int digits = mOffer.getDigits();
        mForexKeyboard.setDigits(digits);
        updateStopLimit();
    }

    /**
     * Takes a new base unit size from the account panel and sets mAmount to one unit in short
     * form. The preset list and range values built earlier are left as they are.
     */
    @Override
    public void onBusChanged(int bus) {
        mBaseUnitSize = bus;
        mAmountPicker.closePopup();
        mAmount = mPriceUtils.formatAmountShort(bus);
    }

    private void sendStatistics(String name) {
        mpMainScreenDataInteractor.execute(name);
    }

    /**
     * Sends the create-order event with the screen name, a trading category holding the account
     * type, the order type and the direction.
     */
    protected void sendEventStatistics() {
        String screenId;
        if (isMarketOrder()) {
            screenId = ScreenName.CREATE_MARKET.getValue();
        } else {
            screenId = ScreenName.CREATE_ENTRY.getValue();
        }

        String screenName = StringUtil.replaceLast(screenId, mOffer.getSymbol());
        String system = systemSettings.getSystemType().toLowerCase();
        // A "real" system type is reported as "account"; any other system type is reported as its
        // own lowercase name.
        String accountType = system.equals("real") ? "account" : system;

        EventCategory category = EventCategory.TRADING;
        // setValue changes the shared TRADING enum constant itself, so the new value persists for
        // later readers of that constant.
        category.setValue(StringUtil.replaceLast(category.getValue(), accountType));

        EventAction eventAction = isMarketOrder() ? EventAction.CREATE_MARKET : EventAction.CREATE_ENTRY;
        String subscribed_instrument = mOffer.getSymbol();
        String broker_user_id = mOffer.getSymbol();
        String order_type = isMarketOrder() ? "market" : "entry";
        String direction = mIsBuy ? "Buy" : "Sell";
        mpMainEventInteractor.execute(screenName, category, eventAction, subscribed_instrument, broker_user_id, order_type, direction, null);
    }

    @Override
    protected void addThirdToolbarButton(ABaseActivity.ThirdActionListener listener) {
    }

    @Override
    public void loadBaseTrades() {
    }

    /**
     * Screen name for market or entry orders, with the offer symbol filled in by replaceLast.
     */
    @Override
    public String getScreenName() {
        String screenId;
        if (isMarketOrder()) {
            screenId = ScreenName.CREATE_MARKET.getValue();
        } else {
            screenId = ScreenName.CREATE_ENTRY.getValue();
        }

        return StringUtil.replaceLast(screenId, mOffer.getSymbol());
    }

    @Override
    protected void loadChart(OfferEntity item) {
    }

    /**
     * Entry point once the offer is loaded: the trading settings are fetched, and their callback
     * stores distances, quantities and the base unit size before running the one-time setup.
     * setupStaticData needs those values and must run before updateDynamicData, which reads the
     * views it configures.
     */
    @Override
    public void onValueLoaded(final OfferEntity item) {
        super.onValueLoaded(item);

        // Asynchronous. Until it returns, mBaseUnitSize is 0 and the form is not set up.
        tradingSettingsInteractor.execute(accountId, mOfferId, getTradingSettings -> {
            this.mStopAway = getTradingSettings.getCondDistStop();
            this.mLimitAway = getTradingSettings.getCondDistLimit();
            this.mEntryStopAway = getTradingSettings.getCondDistEntryStop();
            this.mEntryLimitAway = getTradingSettings.getCondDistEntryLimit();
            this.mMaxQuantity = getTradingSettings.getMaxQuantity();
            this.mMinQuantity = getTradingSettings.getMinQuantity();
            this.mBaseUnitSize = getTradingSettings.getBaseUnitSize();
            mForexKeyboard.setBaseUnitSize(mBaseUnitSize);

            setupStaticData();
            updateDynamicData();
            loadEMR(mOfferId, false);
        });
    }

    /**
     * Handles a price tick. The entry rate is reset to the default offset from the new ask/bid,
     * mInitialEntry follows it once set, and the single-offer panel is updated. In rate mode the
     * stop/limit bounds are rebuilt too, unless the user has edited the rate.
     */
    @Override
    public void onValueUpdated(final OfferEntity item) {
        super.onValueUpdated(item);

        double pipSize = item.getPointSize();
        // The gaps are computed as in updateDynamicData, with the point size from the new item and
        // the digits from mOffer.
        double stopEntryGap = mEntryStopAway == 0.0 ? Math.pow(0.1, mOffer.getDigits()) : (mEntryStopAway + 0.1) * pipSize;
        double limitEntryGap = mEntryLimitAway == 0.0 ? Math.pow(0.1, mOffer.getDigits()) : (mEntryLimitAway + 0.1) * pipSize;

        // Once the entry is set up, mInitialEntry follows the default from the new price, as
        // setupStopLimit builds on that price.
        if (mInitialEntry != 0.0) {
            mInitialEntry = mIsBuy ? mOffer.getAsk() + stopEntryGap : mOffer.getBid() - limitEntryGap;
        }

        // Non-forex offers with a point size of 1.0 place the default rate one last-digit unit
        // from the market. mInitialEntry above still uses the normal gap, so mEntryMove records
        // the difference: with distance 5 and digits 2 the move is 0.01 - 5.1 = -5.09.
        if (!mOffer.isForexInstrument() && pipSize == 1.0) {
            stopEntryGap = Math.pow(0.1, mOffer.getDigits());
            limitEntryGap = stopEntryGap;
        }

        // Rounded to the offer's digits before being set, so the field shows a quotable price.
        double defRate = mIsBuy ? mOffer.getAsk() + stopEntryGap : mOffer.getBid() - limitEntryGap;
        double newRate = mPriceUtils.getPrice(mPriceUtils.roundDouble(defRate, mOffer.getDigits()));
        // Listeners are removed around the update so that this programmatic change does not run
        // updateStopLimit and mark the rate as user-edited.
        mRateRangeItem.removeListeners();
        mRateRangeItem.setValue(newRate, false);
        mRateRangeItem.setValuesUpdateListener(this);
        // mEntryMove holds only the user's move away from that default.
        if (mInitialEntry != 0.0) {
            mEntryMove = mRateRangeItem.getValue() - mInitialEntry;
        }

        mSingleOfferFragment.onItemUpdated(item);

        // Pips mode needs no rebuild, because offsets do not depend on the market price.
        if (!mPipsCheckbox.isChecked()) {
            if (!mRateRangeItem.isUserEdited()) {
                setupStopLimit(item, false, false);
            }
        }
    }

    /**
     * A leverage profile change alters the margin, so the EMR is reloaded with isNew set and the
     * margin line is redrawn.
     */
    @Override
    public void onLeverageProfileChanged() {
        loadEMR(mOfferId, true);
    }
}
