/*
 * Builds the close-position form for one trade or a Summary, and turns the user's choices into an
 * OrderParams that is sent to the close-order interactor. The trade arrives as a parcelable
 * argument in onCreate. onCreateView requests trading settings for the trade's account and offer,
 * and only that callback stores the quantity limits and binds the views, so the pickers stay null
 * until it runs. Submitting reads the amount, order type, rate range and time in force from the
 * bound views, checks the amount against the trade, sends analytics and logs the action. Responses
 * come back through IOrderResponseListener, where a finish counter is compared with mTotalCount to
 * decide when to close the host activity with a result.
 */
package com.prilavan.ui.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.ICloseOrderInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.Action;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SystemSettings;
import com.prilavan.model.local.TradeAction;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.OrderParams;
import com.prilavan.model.remote.Summary;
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
import com.prilavan.view.PickerButton;
import com.prilavan.view.RangeItem;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

/**
 * The host activity is cast without a check to AForexKeyboardActivity to get the keyboard, and to
 * ABaseDetailsActivity to report order results, so it must be both.
 */
public class CloseOrderFragment extends ABaseFragment
        implements IOrderResponseListener, RangeItem.ValueClickListener {

    /**
     * Bundle key under which newInstance stores the trade and onCreate reads it back.
     */
    public static final String BASE_TRADE   = "base_trade";

    private PickerButton                  mAmountPicker;
    private PickerButton                  mTifPicker;
    private PickerButton                  mOrderTypePicker;
    private RangeItem                     mAmountRangeItem;
    private RangeItem                     mOrderRangeItem;

    protected BaseTrade                   mBaseTrade;
    protected TradeAction                 mTradeAction;
    protected OfferEntity                 mOffer;
    protected ForexKeyboard               mForexKeyboard;
    /**
     * Number of order responses expected before the screen finishes; at its default of 0, the
     * first success or failure completes the screen.
     */
    protected int                         mTotalCount          = 0;

    /**
     * Counts success and failure callbacks together; it is compared with mTotalCount.
     */
    private int                           mFinishCount         = 0;
    private OrderParams                   mOrderParams;

    /**
     * Set in the trading-settings callback; calcAmountArray, calcAmount, getPipCost and the
     * keyboard increment all scale by mBaseUnitSize, so they depend on that callback having run.
     */
    private int                           mBaseUnitSize;
    private int                           mMinQuantity;
    private int                           mMaxQuantity;

    private AppCompatButton               submitButton;

    private ICloseOrderInteractor         closeOrderInteractor;
    private IMPMainScreenDataInteractor   mpMainScreenDataInteractor;
    private ITradingSettingsInteractor    tradingSettingsInteractor;
    private IMPMainEventInteractor        mpMainEventInteractor;
    private IApiUIHelper                  apiUIHelper;

    private SystemSettings                systemSettings;
    /**
     * Amount mode: value 2 shows a currency range item instead of the amount picker, and any other
     * value shows the picker.
     */
    private Setting                       mAmountMode;

    /**
     * Putting the trade in the arguments bundle lets a recreated fragment read it again in
     * onCreate.
     */
    public static CloseOrderFragment newInstance(BaseTrade openPos) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BASE_TRADE, openPos);
        CloseOrderFragment closeOrderFragment = new CloseOrderFragment();
        closeOrderFragment.setArguments(bundle);
        return closeOrderFragment;
    }

    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                   ICloseOrderInteractor closeOrderInteractor,
                   IMPMainEventInteractor mpMainEventInteractor,
                   ITradingSettingsInteractor tradingSettingsInteractor,
                   IApiUIHelper apiUIHelper) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.closeOrderInteractor = closeOrderInteractor;
        this.mpMainEventInteractor = mpMainEventInteractor;
        this.tradingSettingsInteractor = tradingSettingsInteractor;
        this.apiUIHelper = apiUIHelper;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the interactors and base-class members are set
        // for every later lifecycle step.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mBaseTrade = args.getParcelable(BASE_TRADE);
        }
        // Supplies the base currency and connection name used in bindViews, and the system type
        // used in sendEventStatistics.
        systemSettings = mSharedPrefs.getSystemSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_close_order, container, false);
        // With no trade there is nothing to close, so failure is reported and the empty layout is
        // returned without binding any views.
        if (mBaseTrade == null) {
            onOrderFailed(getString(R.string.order_closed_error));
            return view;
        }
        // Binding waits for trading settings because the amount list, the increments and the
        // keyboard step all depend on min, max and base unit size.
        tradingSettingsInteractor.execute(mBaseTrade.getAccountId(), mBaseTrade.getOfferID(),
                tradingSettings -> {
                    mMaxQuantity = tradingSettings.getMaxQuantity();
                    mMinQuantity = tradingSettings.getMinQuantity();
                    mBaseUnitSize = tradingSettings.getBaseUnitSize();
                    mForexKeyboard.setBaseUnitSize(mBaseUnitSize);
                    bindViews(view);
                });
        mForexKeyboard = ((AForexKeyboardActivity) requireActivity()).getForexKeyboard();
        return view;
    }

    protected void bindViews(View rootView) {
        mAmountPicker = rootView.findViewById(R.id.amount_picker);
        mAmountRangeItem = rootView.findViewById(R.id.amount_rangeitem);

        mAmountMode = mSharedPrefs.findSettingById("general_settings", R.string.OLamountMode);
        String currency = systemSettings.getBaseCurrency();
        String[] amountValues;

        if (mAmountPicker != null) {
            // Any mode except 2 uses a picker of preset amounts that also has an Other entry,
            // which opens the keyboard.
            if (mAmountMode.getValue() != 2) {
                mAmountPicker.setVisibility(View.VISIBLE);
                mAmountRangeItem.setVisibility(View.GONE);
                amountValues = calcAmountArray();

                // By default the picker shows the trade's full amount, and that entry is selected
                // if the same short-formatted string appears in the list.
                String fittedAmount = PriceUtils.getInstance().formatAmountShort(mBaseTrade.getAmount());

                mAmountPicker.setText(fittedAmount);
                mAmountPicker.setTitle(getString(R.string.FldAmountK));
                mAmountPicker.setPickerItems(amountValues, false);

                for (int i = 0; i < amountValues.length; i++) {
                    if (amountValues[i].equals(fittedAmount))
                        mAmountPicker.setSelectedItem(i);
                }

                mAmountPicker.setPickerListener(picker -> {
                    String value = picker.getValue();
                    // Other clears the text and opens the keyboard in amount mode, which is
                    // signalled by a null range item.
                    if (value.equals(getString(R.string.LbOther))) {
                        mAmountPicker.setText("");
                        onValueClicked(null);
                    } else {
                        mAmountPicker.setText(value);
                    }
                });

                mAmountPicker.setEditTextClick(v -> onValueClicked(null));

            } else {

                mAmountPicker.setVisibility(View.GONE);
                mAmountPicker.setVisibility(View.GONE);
                mAmountRangeItem.setVisibility(View.VISIBLE);

                // In mode 2 the amount is entered as a currency value, labelled with the base
                // currency.
                String amountHint = getString(R.string.LbCurrencyPoint).replaceAll("%s", currency);

                mAmountRangeItem.setLabel(amountHint);
                // The initial value and the step are both the whole trade's value, that is amount
                // times pip cost per base unit: 10000 with pip cost 1 and base unit 1000 gives 10.
                double minIncrement = mBaseTrade.getAmount() * getPipCost() / mBaseUnitSize;
                // Forex trades use the trade's own digits; other trades use three decimals.
                int digits = mBaseTrade.isForex() ? mBaseTrade.getDigits() : 3;

                mAmountRangeItem.setValues(0, 2147483647, minIncrement, digits, false);
                mAmountRangeItem.setValue(minIncrement, true);
                mAmountRangeItem.setValueClickListener(this);
            }

        }
        mTifPicker = rootView.findViewById(R.id.tif_picker);
        mTifPicker.setTitle(getString(R.string.LbTimeInForce));
        // Connections whose name starts with "MT" get their own time-in-force list whatever the
        // order type.
        int tifArrayRes = isAccountMT4() ? R.array.tif_mtuser_array : R.array.tif_market_array;
        String[] tifTypes = getResources().getStringArray(tifArrayRes);
        mTifPicker.setPickerItems(tifTypes);
        mTifPicker.setEditable(false);

        mOrderRangeItem = rootView.findViewById(R.id.order_rangeitem);

        mOrderTypePicker = rootView.findViewById(R.id.order_type_picker);
        mOrderTypePicker.setTitle(getString(R.string.LbOrderType));
        mOrderTypePicker.setEditable(false);
        String[] orderTypes = getResources().getStringArray(R.array.order_types_array);
        mOrderTypePicker.setPickerItems(orderTypes);
        mOrderTypePicker.setPickerListener(picker -> {
            String value = picker.getValue();
            // The second order-type entry selects a range order: it enables the rate range field
            // and switches to the range time-in-force list, and the keyboard is then told that the
            // views have changed.
            boolean isRangeOrder = value.equals(orderTypes[1]);

            mOrderRangeItem.setEnabled(isRangeOrder);
            int tifArray = isRangeOrder ? R.array.tif_range_array : R.array.tif_market_array;
            int tifArrayInner = isAccountMT4() ? R.array.tif_mtuser_array : tifArray;
            String[] tifTypes1 = getResources().getStringArray(tifArrayInner);
            mTifPicker.setPickerItems(tifTypes1);
            mForexKeyboard.onViewsChanged();
        });

        AppCompatButton mCancelButton = rootView.findViewById(R.id.cancel_button);
        mCancelButton.setVisibility(View.GONE);

        submitButton = rootView.findViewById(R.id.submit_button);
        submitButton.setText(getString(R.string.TitleClosePosition));
        submitButton.setOnClickListener(v -> onSubmitClicked());
    }

    protected void onSubmitClicked() {
        // Passes the trade's own side; createCloseOrder flips it to get the closing side.
        createCloseOrder(mBaseTrade, mBaseTrade.getBuySell());
    }


    private boolean isAccountMT4(){
        String connectionName = systemSettings.getConnectionName();
        return connectionName != null && connectionName.startsWith("MT");
    }

    /**
     * Turns the preset unit counts into real amounts, shifted up by the minimum quantity. Once one
     * value reaches the maximum or exceeds the trade amount, that value and every later numeric
     * entry are removed. Other is always kept and never parsed, and every other entry must parse
     * as an int. Results are short-formatted when the base unit is 1000 or more.
     */
    protected String[] calcAmountArray() {
        List<String> amountValues = new LinkedList<>(
                Arrays.asList(getResources().getStringArray(R.array.amount_array)));
        int minAmountUnits = (mMinQuantity / mBaseUnitSize);
        ListIterator<String> iterator = amountValues.listIterator();
        boolean remove = false;
        while (iterator.hasNext()) {
            int index = iterator.nextIndex();
            String item = iterator.next();
            if(item.equals(getString(R.string.LbOther)))
                continue;
            if (remove) {
                iterator.remove();
                continue;
            }
            int value;
            int i = Integer.parseInt(item);
            if (minAmountUnits <= 1) {
                value = i * mBaseUnitSize;
            } else if(index <= 4 && (mMinQuantity % mBaseUnitSize) == 0 ) {
                value = i * mBaseUnitSize + (minAmountUnits * mBaseUnitSize - mBaseUnitSize);
            }else  {
                value = i * mBaseUnitSize + (minAmountUnits * mBaseUnitSize);
            }
            // Setting remove means every later numeric entry is dropped without being parsed.
            if (value >= mMaxQuantity || value > mBaseTrade.getAmount()) {
                iterator.remove();
                remove = true;
            }else{
                iterator.set(mBaseUnitSize >= 1000
                        ? PriceUtils.getInstance().formatAmountShort(value) : String.valueOf(value));
            }
        }
        return amountValues.toArray(new String[0]);
    }

    private String flipBuySell(String buySell) {
        // Closing uses the opposite side; any value other than "B" maps to "B".
        return buySell.equals("B") ? "S" : "B";
    }

    /**
     * Amount mode 2 converts the currency value back into an amount and, for base units of 1000 or
     * more, rounds results above 100 half-up to a whole thousand. Example: 12.34 with base unit
     * 1000 and pip cost 1 gives 12340,
     * which becomes 12000; 12500 becomes 13000.
     */
    private long calcAmount() {
        long amount;
        if (mAmountMode.getValue() == 2) {
            amount = (long) (mAmountRangeItem.getValue() * (int) mBaseUnitSize / getPipCost());
            if (amount > 100 && mBaseUnitSize >= 1000)
                amount = (amount + 500) / 1000 * 1000;
        } else {
            // Outside mode 2 the short-formatted picker text is parsed back into a whole amount.
            amount = PriceUtils.getInstance().formatAmountLong(mAmountPicker.getText());
        }
        return amount;
    }


    private double getPipCost() {
        // Until onItemUpdated supplies an offer, pip cost equals the base unit size, so the mode-2
        // currency value is simply the amount.
        return mOffer == null ? mBaseUnitSize : mOffer.getPipCost();
    }


    /**
     * Builds and sends the close order. A Summary is closed by net quantity, with no amount or
     * trade ID set.
     */
    protected void createCloseOrder(BaseTrade baseTrade, String buy) {
        mBaseTrade = baseTrade;
        boolean isClosingAllTrades = baseTrade instanceof Summary;
        mOrderParams = new OrderParams();

        // Falls back to the currently selected account when the trade carries no account ID.
        String accountId = baseTrade.getAccountId() == null
                ? mSharedPrefs.getCurrentAccount().getAccountId() : baseTrade.getAccountId();

        mOrderParams.setAccountID(accountId);


        String offerId = baseTrade.getOfferID();

        // A null or empty offer ID throws instead of being reported through onOrderFailed.
        if (offerId == null || offerId.equals("")) {
            throw new IllegalArgumentException("Offer ID can't be null.");
        }
        mOrderParams.setOfferID(offerId);

        String buySell = flipBuySell(buy);
        mOrderParams.setBuySell(buySell);

        // for closing all trades we close the net quantity instead of a single trade amount
        if (isClosingAllTrades) {
            mOrderParams.setNetQuantity(true);
        } else {
            long amount = baseTrade.getAmount();
            // Before the views are bound the full trade amount is closed. Once they are bound, the
            // entered amount is used, and an amount above the trade's fails without sending
            // anything.
            if (mAmountPicker != null) {
                amount = calcAmount();
                if (amount > baseTrade.getAmount()) {
                    onOrderFailed(getString(R.string.MsgAmountTooLarge,
                            PriceUtils.getInstance().formatAmountShort(baseTrade.getAmount())));
                    return;
                }
            }
            mOrderParams.setAmount(amount);
            mOrderParams.setTradeID(baseTrade.getTradeID());
        }
        mOrderParams.setCommand("CreateOrder");

        // Market range orders carry the rate range value; all other order types are sent as type
        // "CM".
        if (mOrderTypePicker.getText().equals(getString(R.string.CBMarketRange))) {
            mOrderParams.setRangeOrder(true);
            mOrderParams.setRateRange(mOrderRangeItem.getValue());
        } else {
            mOrderParams.setOrderType("CM");
        }

        mOrderParams.setTif(mTifPicker.getText());
        sendEventStatistics();
        closeOrderInteractor.execute(mOrderParams, this);
        // Runs after execute and logs whatever order ID the params hold at that point.
        logAction(mOrderParams.getOrderID());
    }


    @Override
    public void onOrderProgress() {

    }

    @Override
    public void onOrderSuccess(String orderId) {
        // Each success plays the sound and counts. The activity gets RESULT_OK with the order ID
        // only when the count reaches mTotalCount, the fragment is added and visible, and the
        // activity is not finishing.
        SoundsUtil.getInstance().playSound(getContext(),SoundsUtil.SoundType.CLOSE_ORDER);
        mFinishCount++;
        if (mFinishCount >= mTotalCount) {
            if (isAdded() && isVisible()) {
                ABaseDetailsActivity activity = (ABaseDetailsActivity) requireActivity();
                if (!activity.isFinishing()) {
                    activity.dismissProgress();
                    Intent intent = new Intent();
                    // The "fragment" extra is 3 when several responses were expected and 1
                    // otherwise.
                    if (mTotalCount > 0) {
                        intent.putExtra("fragment", 3);
                    } else {
                        intent.putExtra("fragment", 1);
                    }
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("show_toast", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }

        // Screen tracking runs on every success, even when the activity is left open.
        String screen = StringUtil.replaceLast(ScreenName.CLOSE_CONFIRM.getValue(), mBaseTrade.getInstrument());
        mpMainScreenDataInteractor.execute(screen);
    }

    /**
     * Records the close in ActionsManager with the params, the current time in milliseconds, the
     * instrument, the order ID and the trade's close rate.
     */
    private void logAction(String orderID){
        Action action = new Action(mOrderParams);
        action.setName(getString(R.string.TitleClosePosition));
        action.setDate(Calendar.getInstance().getTime().getTime());

        if(mBaseTrade != null){
            action.setInstrument(mBaseTrade.getInstrument());
        }

        action.setOrderId(orderID);
        action.setRate(mBaseTrade.getCloseRate());
        ActionsManager.getInstance().logAction(action);
    }

    @Override
    public void onOrderFailed(String msg) {
        // Failures count toward the same total as successes.
        mFinishCount++;
        if (mFinishCount >= mTotalCount) {
            // A message containing this code is handled as a success with an empty order ID.
            if(msg.contains("ORA-20185")){
                onOrderSuccess("");
                return;
            }

            if (isAdded() && isVisible()) {
                ((ABaseDetailsActivity) requireActivity()).onOrderFailed(msg);
            }
        }
    }

    @Override
    public void onValueClicked(RangeItem view) {
        // A null view means the amount picker, and any other view is a range item.
        boolean isAmount = view == null;
        EditText editText = isAmount ? mAmountPicker.getEditText() : view.getEditText();
        // Amounts step by one base unit with no fractions or decimals; range items use their own
        // increment and digits.
        double defaultIncrement = isAmount ? mBaseUnitSize : view.getMinIncrement();
        int digits = isAmount ? 0 : view.getDigits();

        mForexKeyboard.setEditText(editText);
        mForexKeyboard.setDefaultIncrement(defaultIncrement);
        mForexKeyboard.setDigits(digits);
        mForexKeyboard.setHasFractions(!isAmount);
        mForexKeyboard.setAmountMode(isAmount);
        mForexKeyboard.setNegativeEnabled(false);
        mForexKeyboard.setKeyboardClosedListener(() -> {
            // When the keyboard closes and the base unit is 1000 or more, a bare amount gets the
            // thousand suffix, so typing 5 becomes 5 plus the suffix. Text that already has a
            // suffix or "000" is left as it is, and submit is enabled only when the text is not
            // empty.
            if (isAmount && mBaseUnitSize >= 1000) {
                String amountText = mAmountPicker.getText();
                if (!amountText.contains(getString(R.string.LbThousandSuffix)) &&
                        !amountText.contains(getString(R.string.LbMillionSuffix)) &&
                        !amountText.contains("000") && amountText.length() > 0) {
                    amountText +=  getString(R.string.LbThousandSuffix);
                    mAmountPicker.setText(amountText);
                }
                submitButton.setEnabled(amountText.length() > 0);
            }
            editText.setActivated(true);
            editText.clearFocus();
        });
    }

    /**
     * Each offer update refreshes the pip cost, but the rate range is set up only when the first
     * offer arrives after bindViews has created the range item.
     */
    public void onItemUpdated(OfferEntity offer) {
        boolean firstTime = mOffer == null;
        mOffer = offer;
        if (firstTime && mOrderRangeItem != null) {
            int digits = (int) offer.getFractionalPipSize();
            // Example: a fractional pip size of 5 gives an increment of 0.00001 with 5 digits.
            double minorIncrement = 1. / Math.pow(10, digits);
            System.out.println("Increment: " + minorIncrement);
            mOrderRangeItem.setValues(0, 2147483647, minorIncrement, digits, false);
            mOrderRangeItem.setValue(minorIncrement, true);
            mOrderRangeItem.setValueClickListener(this);
        }
    }

    private void sendEventStatistics() {
        String screen = StringUtil.replaceLast(ScreenName.CLOSE.getValue(), mBaseTrade.getInstrument());
        String systemType = systemSettings.getSystemType().toLowerCase();
        // The system type "real" is reported as "account".
        if(systemType.equals("real")){
           systemType = "account";
        }
        EventCategory category = EventCategory.TRADING;
        category.setValue(StringUtil.replaceLast(category.getValue(), systemType));
        String buy = mBaseTrade.getBuySell();
        // A null side is labelled All, "B" is labelled Buy, and any other value Sell.
        String label = buy == null ? "All" : buy.equals("B") ? "Buy" : "Sell";
        mpMainEventInteractor.execute(screen, category, EventAction.CLOSE,
                mBaseTrade.getInstrument(), mBaseTrade.getInstrument(), "close", label, null);
    }

    @Override
    protected void sendStatistics() {
        ScreenName name = ScreenName.CLOSE;
        // Screen tracking is sent only when a trade is present.
        if (mBaseTrade != null) {
            String screen = StringUtil.replaceLast(name.getValue(), mBaseTrade.getInstrument());
            mpMainScreenDataInteractor.execute(screen);
        }
    }
}
