/*
 * Shows an editor for an existing order's entry rate, amount and trailing stop, sends the change,
 * and reports the result to the host activity. Arguments carry the order and an optional new entry
 * rate. onCreateView asks for trading settings, and that callback fills the quantity limits and
 * binds every view; a separate request for offer details supplies the margin factor used for the
 * used-margin line. Text watchers and the shared ForexKeyboard send edits back into updatePipMMR.
 * The submit button runs createChangeOrder, which checks amount, rate and trailing before calling
 * the change interactor; replies arrive through IOrderResponseListener, and failures pass through
 * parseError.
 */
package com.prilavan.ui.orders.details;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.interactor.interf.IChangeOrderInteractor;
import com.prilavan.domain.interactor.interf.IGetOfferDetailsInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.model.builder.RateType;
import com.prilavan.model.local.Action;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.model.remote.OrderParams;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.actions.ActionsManager;
import com.prilavan.ui.base.ABaseDetailsActivity;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.base.AForexKeyboardActivity;
import com.prilavan.util.price.PriceUtils;
import com.prilavan.view.ForexKeyboard;
import com.prilavan.view.PickerButton;
import com.prilavan.view.RangeItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

/**
 * Acts as its own listener for range item clicks, order replies, trailing picker choices and
 * amount text edits, so every callback below reads and writes the same shared fields.
 */
public class ChangeOrderFragment extends ABaseFragment implements RangeItem.ValueClickListener,
        IOrderResponseListener,
        PickerButton.PickerListener,
        TextWatcher {

    public static final String ORDER = "order";
    /**
     * A value of 0 under this key means no new entry rate was given, and bindViewToData keeps the
     * order's open rate.
     */
    public static final String NEW_ENTRY = "new_entry";

    private OrderModel mOrder;
    private RangeItem mRateRangeItem;
    private RangeItem mTrailingRangeItem;
    private RangeItem mAmountRangeItem;
    private PickerButton mTrailingPicker;
    private PickerButton mAmountPicker;

    private TextView mUsedMarginTextView;
    private TextView mPipTextView;
    private AppCompatButton mSubmitButton;

    private String mBaseCurrency;
    private ForexKeyboard mForexKeyboard;
    /**
     * Set by the trading-settings callback and 0 until it runs; dollar-mode conversions, the
     * amount list and the keyboard step all use it.
     */
    private int mBaseUnitSize;
    private int mMinQuantity;
    private int mMaxQuantity;
    /**
     * Margin factor from the offer details; it stays 0 until that callback runs, so the used
     * margin reads 0 before then.
     */
    private double mEMR;
    /**
     * Distance in points that a changed entry rate must keep from the open rate; checkEntryValid
     * multiplies it by the point size.
     */
    private double mEntryAway;
    /**
     * True when a new entry came in through the arguments or the rate text was edited; only then
     * is the rate checked and sent.
     */
    private boolean mRateChanged;
    private boolean mFinished;//keeps a success from being handled twice

    /**
     * Value 2 selects dollar amount mode; 0 and 1 pick the pip text format in updatePipMMR.
     */
    private Setting mAmountMode;

    private PriceUtils mPriceUtils;

    /**
     * Kept in a field so logAction can record the parameters of the change that was last
     * submitted.
     */
    private OrderParams mOrderParams;

    private IChangeOrderInteractor changeOrderInteractor;
    private IGetOfferDetailsInteractor getMarginInteractor;
    private ITradingSettingsInteractor tradingSettingsInteractor;


    /**
     * Stores the order and the new entry rate in the arguments, so they survive recreation of the
     * fragment; pass 0 to keep the current rate.
     */
    public static ChangeOrderFragment newInstance(final OrderModel order,
                                                  final float newEntry) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(ORDER, order);
        bundle.putFloat(NEW_ENTRY, newEntry);
        final ChangeOrderFragment fragment = new ChangeOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called through the members injector during onAttach to hand over the three interactors.
     */
    @Inject
    void injection(final IGetOfferDetailsInteractor getMarginInteractor, final IChangeOrderInteractor changeOrderInteractor, ITradingSettingsInteractor settingsInteractor) {
        this.getMarginInteractor = getMarginInteractor;
        this.changeOrderInteractor = changeOrderInteractor;
        this.tradingSettingsInteractor = settingsInteractor;
    }

    @Override
    public void onAttach(Context context) {
        // Injects before any lifecycle step that needs the interactors; onCreateView calls two of
        // them.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrder = getArguments().getParcelable(ORDER);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_change_order, container, false);

        // The cast requires the host activity to be an AForexKeyboardActivity and throws for any
        // other host.
        mForexKeyboard = ((AForexKeyboardActivity) getActivity()).getForexKeyboard();

        // Views are bound only after the settings arrive, because the amount choices, the dollar
        // conversion and the entry check depend on the base unit size, the quantity limits and the
        // entry distance.
        tradingSettingsInteractor.execute(mOrder.getAccountId(),
                mOrder.getOfferID(),
                settings -> {
                    mEntryAway = settings.getCondDistEntryStop();
                    mMaxQuantity = settings.getMaxQuantity();
                    mMinQuantity = settings.getMinQuantity();
                    mBaseUnitSize = settings.getBaseUnitSize();
                    mForexKeyboard.setBaseUnitSize(mBaseUnitSize);
                    // Skips binding when the fragment was detached before the callback ran.
                    if (isAdded()) {
                        bindViewToData(view);
                    }
                });
        // Runs on its own, apart from the settings request: if the details come back after
        // binding, pip cost and margin are refreshed; if they come first, mAmountPicker is still
        // null, the refresh is skipped, and the new mEMR is used on the next amount edit.
        getMarginInteractor.execute(mOrder.getOfferID(), false, details -> {
            mEMR = details.getEmr();
            if (isAdded() && isVisible() && mAmountPicker != null) {
                updatePipMMR(getCurrentAmount());
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the margin request when the fragment is destroyed.
        getMarginInteractor.stop();
    }

    /**
     * Wires every control from the order and the settings; it must run after the settings
     * callback, since calcAmountArray and the dollar conversion read mBaseUnitSize, mMinQuantity
     * and mMaxQuantity.
     */
    private void bindViewToData(View rootView) {
        mRateRangeItem = rootView.findViewById(R.id.rate_rangeitem);
        double openRate = mOrder.getOpenRate();
        mPriceUtils = PriceUtils.getInstance();
        Setting priceMode = mSharedPrefs.findSettingById(
                "general_settings",
                R.string.OLhalfPipMode);
        mRateRangeItem.setPipMode(priceMode);

        final float newEntry = getArguments().getFloat(NEW_ENTRY);
        // Exact float comparison: only an argument of exactly 0 leaves the open rate in place; any
        // other value also marks the rate as changed.
        if (newEntry != 0) {
            openRate = newEntry;
            mRateChanged = true;
        }

        // An OCO order with no open rate shows its peg offset, with step 1.0 and 1 digit, instead
        // of the instrument's point size and digits.
        if (openRate == 0 && mOrder.isOCO()) {
            final double pegOffset = mOrder.getPegOffset();
            mRateRangeItem.setValues(pegOffset,
                    1.0,
                    1);
        } else {
            mRateRangeItem.setValues(openRate,
                    mOrder.getPointSize(),
                    mOrder.getDigits());
        }
        mRateRangeItem.setValueClickListener(this);

        mRateRangeItem.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s,
                                          final int start,
                                          final int count,
                                          final int after) {
                //stub not used
            }

            @Override
            public void onTextChanged(final CharSequence s,
                                      final int start,
                                      final int before,
                                      final int count) {
                // Any edit, even one that puts back the same text, marks the rate for checking and
                // sending.
                mRateChanged = true;
            }

            @Override
            public void afterTextChanged(final Editable s) {
                //stub not used
            }
        });

        mAmountPicker = rootView.findViewById(R.id.amount_picker);
        mAmountRangeItem = rootView.findViewById(R.id.amount_rangeitem);

        mUsedMarginTextView = rootView.findViewById(R.id.used_margin_textview);
        mPipTextView = rootView.findViewById(R.id.pip_textview);

        mAmountMode = mSharedPrefs.findSettingById("general_settings",
                R.string.OLamountMode);
        mBaseCurrency = mSharedPrefs.getSystemSettings().getBaseCurrency();

        // Modes other than 2 show the picker, filled from calcAmountArray and preselected with the
        // order's current amount in short format.
        if (mAmountMode.getValue() != 2) { //not Dollar Amount mode
            mAmountPicker.setVisibility(View.VISIBLE);
            mAmountRangeItem.setVisibility(View.GONE);

            final String[] amountArray = calcAmountArray();

            String amountText = mPriceUtils.formatAmountShort(mOrder.getAmount());

            mAmountPicker.setText(amountText);

            mAmountPicker.setTitle(getString(R.string.FldAmountK));
            mAmountPicker.setPickerItems(amountArray);
            mAmountPicker.setPickerListener(item -> {
                String value = item.getValue();
                // The other-amount entry opens the keyboard on the picker's edit text, because
                // onValueClicked treats a null range item as the amount field.
                if (value.equals(getString(R.string.LbOther))) {
                    onValueClicked(null);
                } else {
                    mAmountPicker.setText(value);
                }
            });
            mAmountPicker.setSelectedItem(amountText);
            mAmountPicker.setEditTextClick(view -> onValueClicked(null));
            // Amount edits reach onTextChanged below, which refreshes pip cost and margin.
            mAmountPicker.getEditText().addTextChangedListener(this);
        } else { //dollar amount mode
            mAmountPicker.setVisibility(View.GONE);
            mAmountPicker.setVisibility(View.GONE);
            mAmountRangeItem.setVisibility(View.VISIBLE);

            final String label = getString(R.string.LbCurrencyPoint).replaceAll("%s", mBaseCurrency);

            mAmountRangeItem.setLabel(label);

            // Turns units into money per point: amount 20000, pip cost 0.1 and base unit 1000 give
            // 2.0.
            double amountValue = mOrder.getAmount() * mOrder.getPipCost() / mBaseUnitSize;
            // Display digits come from rounding to 5 decimals and stripping zeros, so 2.0 gives
            // scale 0 and 0.125 gives scale 3.
            int scale = BigDecimal.valueOf(amountValue).setScale(5, RoundingMode.HALF_EVEN).stripTrailingZeros().scale();

            mAmountRangeItem.setValues(0,
                    (double) Integer.MAX_VALUE,
                    amountValue,
                    scale,
                    false);

            mAmountRangeItem.setValue(amountValue, true);

            mAmountRangeItem.setValueClickListener(this);
            // In dollar mode this fragment's own onTextChanged refreshes pip cost and margin.
            mAmountRangeItem.setTextChangedListener(this);
        }

        mTrailingPicker = rootView.findViewById(R.id.trailing_picker);
        mTrailingRangeItem = rootView.findViewById(R.id.trailing_rangeitem);

        mTrailingPicker.setTitle(getString(R.string.LbTrailing));
        mTrailingPicker.setEditable(false);
        mTrailingPicker.setPickerItems(getResources().getStringArray(R.array.trailing_stop_array));

        // Trail step 0 selects the first picker item and shows 0; step 1 selects the second and
        // shows 0.1 with one digit, the same as the dynamic choice in onPickerItemClicked; any
        // larger step selects the third item and shows the step itself as a whole number.
        switch (mOrder.getOrderTrailStep()) {
            case 0:
                mTrailingPicker.setSelectedItem(0);
                mTrailingRangeItem.setValue(0, true);
                break;
            case 1:
                mTrailingPicker.setSelectedItem(1);
                mTrailingRangeItem.setDigits(1);
                mTrailingRangeItem.setValue(.1, true);
                break;
            default:
                mTrailingPicker.setSelectedItem(2);
                mTrailingRangeItem.setValues(9,
                        301,
                        1,
                        0,
                        false);
                mTrailingRangeItem.setValue(mOrder.getOrderTrailStep(), true);
                mTrailingRangeItem.setEnabled(true);
                break;
        }

        mTrailingRangeItem.setValueClickListener(this);

        // Trailing can be changed only when neither the stop nor the limit rate type is
        // RATE_NON_PEGGED; otherwise the picker is disabled and keeps the order's current choice.
        if (mOrder.getTypeStop() != RateType.RATE_NON_PEGGED
                && mOrder.getTypeLimit() != RateType.RATE_NON_PEGGED) {
            mTrailingPicker.setPickerListener(this);
        } else {
            mTrailingPicker.setEnabled(false);
        }

        ((AppCompatButton) rootView.findViewById(R.id.cancel_button)).setVisibility(View.GONE);
        mSubmitButton = rootView.findViewById(R.id.submit_button);
        mSubmitButton.setText(R.string.modify);
        mSubmitButton.setOnClickListener(view -> createChangeOrder());
    }

    /**
     * Turns the resource list of amount steps into real unit counts. Each numeric entry is
     * multiplied by the base unit size and raised by the minimum quantity when that is more than
     * one unit. Values are capped at the maximum quantity, and after the cap later numeric entries
     * are dropped. The other-amount entry is kept as it is.
     */
    protected String[] calcAmountArray() {
        final List<String> amountList = new LinkedList<>(Arrays.asList(getResources()
                .getStringArray(R.array.amount_array)));

        // For non-forex instruments the divisor is 1, so minOrderIncrement is the raw minimum
        // quantity.
        int baseAmountSize = (mOrder.isForex()) ? mBaseUnitSize : 1;

        final int minOrderIncrement = mMinQuantity / baseAmountSize;

        int finiteValue;
        boolean finished = false;
        ListIterator<String> iterator = amountList.listIterator();
        while (iterator.hasNext()) {
            final int i = iterator.nextIndex();
            final String original = iterator.next();

            if (original.equals(getString(R.string.LbOther))) {
                continue;
            }

            if (finished) {
                iterator.remove();
                continue;
            }

            final int artificialValue = Integer.parseInt(original);

            // Example with base unit 1000: a minimum of 1000 gives increment 1, so entry 5 becomes
            // 5000. A minimum of 3000 gives increment 3; at list positions 0 to 4, entry 5 becomes
            // 5000 + 2000 = 7000, and at later positions it gets the full 3000 added, giving 8000.
            if (minOrderIncrement <= 1) {
                finiteValue = artificialValue * mBaseUnitSize;
            } else if (i <= 4 &&
                    mMinQuantity % mBaseUnitSize == 0) {
                finiteValue = artificialValue * mBaseUnitSize + (minOrderIncrement * mBaseUnitSize - mBaseUnitSize);
            } else {
                finiteValue = artificialValue * mBaseUnitSize + minOrderIncrement * mBaseUnitSize;
            }

            // The first value that reaches the maximum is replaced by the maximum and sets
            // finished, so each later numeric entry is removed and the capped value appears once.
            if (finiteValue >= mMaxQuantity) {
                finiteValue = mMaxQuantity;
                finished = true;
            }

            String formatted;
            // Units of 1000 or more use the same short format as the order's current amount, so
            // setSelectedItem can match the text.
            if (mBaseUnitSize >= 1000) {
                formatted = mPriceUtils.formatAmountShort(finiteValue);
            } else {
                formatted = String.valueOf(finiteValue);
            }

            iterator.set(formatted);
        }

        return amountList.toArray(new String[0]);
    }

    private double[] checkEntryValid(final double openRate,
                                     final double rate) {
        //returns null if the rate is valid, otherwise the range around the open rate
        //that the rate has to stay out of
        double min = openRate - mEntryAway * mOrder.getPointSize();
        double max = openRate + mEntryAway * mOrder.getPointSize();
        // A rate inside the band, on its edges, or not above 0 is rejected. With open rate 1.1000,
        // point size 0.0001 and distance 5, the band is 1.0995 to 1.1005.
        if ((rate < min || rate > max) && rate > 0) {
            return null;
        }

        final double[] range = new double[2];
        range[0] = min;
        range[1] = max;

        return range;
    }

    @Override
    public void onValueClicked(final RangeItem rangeItem) {
        // A null range item stands for the amount picker, which takes whole units stepped by the
        // base unit size with no fractions; any other item uses its own step and digits.
        final boolean amountSelected = rangeItem == null;

        final EditText editText = (amountSelected) ? mAmountPicker.getEditText() : rangeItem.getEditText();
        final double defaultIncrement = (amountSelected) ? mBaseUnitSize : rangeItem.getMinIncrement();
        final int digits = (amountSelected) ? 0 : rangeItem.getDigits();

        mForexKeyboard.setEditText(editText);
        mForexKeyboard.setDefaultIncrement(defaultIncrement);
        mForexKeyboard.setDigits(digits);
        mForexKeyboard.setHasFractions(!amountSelected);
        mForexKeyboard.setAmountMode(amountSelected);
        mForexKeyboard.setNegativeEnabled(false);

        final boolean amountMode = amountSelected;
        final EditText text = editText;

        mForexKeyboard.setKeyboardClosedListener(() -> {//called when keyboard closes
            // Amount text with no thousand or million suffix and no "000" gets the thousand suffix
            // added, so a typed 50 becomes 50 followed by that suffix.
            if (amountMode && mBaseUnitSize >= 1000) {
                String amountText = mAmountPicker.getText();
                if (!amountText.contains(getString(R.string.LbThousandSuffix)) &&
                        !amountText.contains(getString(R.string.LbMillionSuffix)) &&
                        !amountText.contains("000")) {
                    amountText = amountText + getString(R.string.LbThousandSuffix);
                    mAmountPicker.setText(amountText);
                }
                mSubmitButton.setEnabled(amountText.length() > 0);
            }
            // Runs for every field type and takes focus off the edited text once the keyboard
            // closes.
            text.setActivated(true);
            text.clearFocus();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets the keyboard digits to the instrument's digits on each start, because
        // onValueClicked changes the digits for whichever field was edited.
        mForexKeyboard.setDigits(mOrder.getDigits());
        mForexKeyboard.setBaseUnitSize(mBaseUnitSize);
    }

    /**
     * Checks run in the order amount, rate, trailing; the first failure goes to onOrderFailed, and
     * then nothing is sent.
     */
    private void createChangeOrder() {

        //account, order, trade
        mOrderParams = new OrderParams();
        mOrderParams.setAccountID(mOrder.getAccountId());
        mOrderParams.setOrderID(mOrder.getOrderID());
        mOrderParams.setTradeID(mOrder.getTradeID());

        //amount
        int amount = (int) getCurrentAmount();
        // The amount comes from whichever mode is active and is narrowed to int; anything below
        // the settings minimum is refused before the rate is looked at.
        if (amount < mMinQuantity) {
            onOrderFailed(
                    getString(R.string.MsgAmountTooSmall, mMinQuantity));
            return;
        }
        mOrderParams.setAmount(amount);

        //check rate valid if changed
        if (mRateChanged) {
            final double rate = mRateRangeItem.getValue();
            final double[] range = checkEntryValid(mOrder.getOpenRate(), rate);

            if (range != null) {
                onOrderFailed(getString(R.string.MsgEntryRateInvalid,
                        range[0],
                        range[1]));
                return;
            }
            mOrderParams.setRate(rate);
        }

        //trailing stop

        String selectedItem = mTrailingPicker.getText();
        int trailingStopPoint = 0;

        // Any choice other than dynamic or fixed sends trail rate 0 and sets no trailing type.
        if (selectedItem.equals(getString(R.string.StrTrailingDynamic))) {
            trailingStopPoint = 1;
            mOrderParams.setTrailingStopType(1);
        } else if (selectedItem.equals(getString(R.string.StrTrailingFixed))) {
            mOrderParams.setTrailingStopType(2);
            trailingStopPoint = (int) mTrailingRangeItem.getValue();
            // A fixed trailing distance must be from 10 to 300 inclusive.
            if (trailingStopPoint < 10 ||
                    trailingStopPoint > 300) {
                onOrderFailed("Traling");//causes the parse to return the correct error
                return;
            }
        }
        mOrderParams.setTrailRate(trailingStopPoint);
        changeOrderInteractor.execute(this, mOrderParams);
    }

    @Override
    public void onOrderSuccess(final String orderID) {
        // Closes the screen only while the fragment is attached and visible; the cast requires the
        // host to be an OrderDetailsActivity.
        if (!mFinished && isAdded() && isVisible()) {
            final OrderDetailsActivity activity = (OrderDetailsActivity) getActivity();
            if (activity != null && !activity.isFinishing()) {

                logAction(orderID);

                mFinished = true;
                // Flags the change for the activity before going back, so the activity knows the
                // order was modified.
                activity.setBaseTradeChanged(true);
                activity.onBackPressed();
            }
        }
    }

    /**
     * Records the change in ActionsManager with the submitted params, a name built from two button
     * labels, the current time in milliseconds and the returned order ID.
     */
    private void logAction(String orderID) {
        Action action = new Action(mOrderParams);
        action.setName(getString(R.string.BtnChangeOrder) + " " + getString(R.string.BtnCreateEntryOrder));
        action.setDate(Calendar.getInstance().getTime().getTime());
        action.setInstrument(mOrder.getInstrument());
        action.setOrderId(orderID);

        ActionsManager.getInstance().logAction(action);
    }

    @Override
    public void onOrderProgress() {
        // An in-progress reply counts as success with an empty order ID, so the screen closes
        // without waiting for a final result.
        onOrderSuccess("");
    }

    @Override
    public void onOrderFailed(final String error) {

        // The cast requires the host to extend ABaseDetailsActivity; a detached fragment drops the
        // message.
        final ABaseDetailsActivity activity = (ABaseDetailsActivity) getActivity();
        if (activity != null) {
            activity.onOrderFailed(parseError(error));
        }
    }


    /**
     * Maps raw error text to a user message by substring checks in a fixed order, with a null
     * error giving a default message; known codes are tested before the generic fallback.
     */
    protected String parseError(String error) {
        if (error == null) {
            return getString(R.string.IDERRORA_20120);
        } else if (error.contains("ORA-20105")) {
            return getString(R.string.IDERRORA_20105);
        } else if (error.contains("ORA-20115")) {
            // This code gives a message only when the text also contains Stop or Limit, showing
            // the order's stop or limit rounded to the instrument digits; otherwise matching goes
            // on below.
            if (error.contains("Stop")) {
                return String.format(getString(R.string.MsgOrderRateViolatesStop),
                        mPriceUtils.roundDouble(mOrder.getStop(), mOrder.getDigits()));

            } else if (error.contains("Limit")) {
                return String.format(getString(R.string.MsgOrderRateViolatesLimit),
                        mPriceUtils.roundDouble(mOrder.getLimit(), mOrder.getDigits()));
            }
        }
        if (error.contains("Traling")) {
            return String.format(getString(R.string.MsgIncorrectTrailingStop),
                    "10",
                    "300");
        } else if (error.contains("ORA-20134")) {
            return String.format(getString(R.string.MsgAmountTooLarge),
                    mMaxQuantity);
        } else if (error.contains("ORA-20173") ||
                error.contains("ORA-20172")) {
            return String.format(getString(R.string.MsgAmountNotDivisible),
                    mBaseUnitSize);
        } else if (error.contains("ORA-20143")) {
            return getString(R.string.IDERRORA_20143);
        } else if (error.contains(":")) {
            // The fallback keeps the text after the last colon and drops the final character, so
            // "Error: bad rate." gives " bad rate".
            return error.substring(error.lastIndexOf(":") + 1, error.length() - 1);
        }
        return error;
    }

    /**
     * Sets up the trailing range for the chosen type: dynamic shows a locked 0.1, fixed becomes
     * editable starting at 10, and any other choice shows a locked 0. The keyboard is then told
     * that the views changed.
     */
    @Override
    public void onPickerItemClicked(PickerItem item) {
        if (item.getValue().equals(getString(R.string.StrTrailingDynamic))) {
            mTrailingRangeItem.setDigits(1);
            mTrailingRangeItem.setValue(.1, true);
            mTrailingRangeItem.setEnabled(false);
        } else if (item.getValue().equals(getString(R.string.StrTrailingFixed))) {
            mTrailingRangeItem.setValues(9, 301, 1, 0, false);
            mTrailingRangeItem.setValue(10, true);
            mTrailingRangeItem.setEnabled(true);
        } else {
            mTrailingRangeItem.setDigits(0);
            mTrailingRangeItem.setValue(0, true);
            mTrailingRangeItem.setEnabled(false);
        }
        mForexKeyboard.onViewsChanged();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String p = s.toString();

        // Skips empty text, so no refresh runs while a field is cleared.
        if (p.equals("")) {
            return;
        }
        updatePipMMR(getCurrentAmount());
    }

    private long getCurrentAmount() {
        long amount;

        if (mAmountMode != null && mAmountMode.getValue() == 2) { // Dollar Amount Mode
            double dValue = (mAmountRangeItem.getValue() * mBaseUnitSize / mOrder.getPipCost());
            // Dollar mode turns money per point back into units and rounds to the nearest
            // thousand: 2.26 with base unit 1000 and pip cost 0.1 gives 22600, which becomes
            // 23000.
            amount = (((long) dValue + 500) / 1000) * 1000;
        } else {
            amount = mPriceUtils.formatAmountLong(mAmountPicker.getText());
        }

        return amount;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    protected void updatePipMMR(long amount) {
        // For forex, amounts are counted in thousands: 20000 units with pip cost 0.1 give
        // baseQuantity 20 and pip cost 2.0, and used margin is 20 times mEMR.
        final long baseQuantity = amount / ((mOrder.isForex()) ? 1000 : 1);
        final double pipCost = mOrder.getPipCost() * baseQuantity;

        String formattedPipCost = mPriceUtils.roundDoubleDefault(pipCost);

        // Mode 2 hides the pip line instead of updating it; the used margin is still set.
        switch (mAmountMode.getValue()) {
            case 0: { // cost per pip
                String temp = String.format(getString(R.string.LbPerPip), formattedPipCost);
                mPipTextView.setText(
                        temp);
                break;
            }
            case 1: { // cost per point in the base currency
                String temp = getString(R.string.LbCurrencyPoint)
                        .replaceAll("%s", mBaseCurrency);
                temp = temp + formattedPipCost;
                mPipTextView.setText(temp);
                break;
            }
            case 2: { // Dollar Amount Mode
                mPipTextView.setVisibility(View.GONE);
            }
        }

        mUsedMarginTextView.setText(String.format(getString(R.string.LbUsedMargin),
                mPriceUtils.roundDoubleDefault(
                        baseQuantity * mEMR)));
    }
}
