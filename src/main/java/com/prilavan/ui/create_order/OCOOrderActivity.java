/*
 * Extends CreateOrderActivity, reusing its offer, amount, side toggle and first rate field, and
 * adds a second RangeItem inflated into the entry panel. The second rate is recomputed whenever
 * the base class refreshes dynamic data or a new offer price arrives. setSecondRate initialises
 * the field on its first effective call and only updates it afterwards. Submitting builds both
 * legs from the current field values and passes them to ocoOrderInteractor with this activity as
 * the callback, then sends analytics.
 */
package com.prilavan.ui.create_order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOCOOrderInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.remote.OrderParams;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.util.StringUtil;
import com.prilavan.view.RangeItem;
import com.prilavan.view.ToggleButton;

import javax.inject.Inject;

/**
 * Places an OCO order: two entry orders for the same offer and amount, where the execution of one
 * cancels the other. The first leg is the entry order of the inherited screen (side, rate,
 * amount); the second leg takes the opposite side at the rate of the extra rate field.
 */
public class OCOOrderActivity extends CreateOrderActivity {

    private IOCOOrderInteractor ocoOrderInteractor;
    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IMPMainEventInteractor mpMainEventInteractor;
    private IApiUIHelper apiUIHelper;

    private RangeItem mSecondRateRangeItem;
    /**
     * Stays false until the second rate field has been given its value, step and digits;
     * setSecondRate uses it to choose setValues or setValue.
     */
    private boolean mSecondRateSet;

    @Inject
    void injection(IOCOOrderInteractor ocoOrderInteractor,
                   IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                   IMPMainEventInteractor mpMainEventInteractor,
                   IApiUIHelper apiUIHelper) {
        this.ocoOrderInteractor = ocoOrderInteractor;
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.mpMainEventInteractor = mpMainEventInteractor;
        this.apiUIHelper = apiUIHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This level is injected here; every level above injects its own in its onCreate.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // The extra rate field goes inside the inherited entry panel, which exists only once
        // super.onCreate has set up the base layout.
        ViewGroup entryPanel = findViewById(R.id.entry_order_panel);
        LayoutInflater.from(this).inflate(R.layout.activity_oco_order, entryPanel, true);
        mSecondRateRangeItem = entryPanel.findViewById(R.id.oco_rate_rangeitem);
        mSecondRateRangeItem.setLabel(getString(R.string.oco_second_rate));
        mSecondRateRangeItem.setEnabled(true);
    }

    @Override
    public String setTitle() {
        return getString(R.string.oco_title);
    }

    @Override
    protected void setupStaticData() {
        super.setupStaticData();
        // Set after super.setupStaticData, so this listener replaces any the base class attached
        // to the submit button, and a tap places the OCO pair instead of a single order.
        findViewById(R.id.submit_button).setOnClickListener(v -> createOcoOrder());
    }

    @Override
    protected void updateDynamicData() {
        super.updateDynamicData();
        // A side change resets the second leg to its default rate.
        setSecondRate(true);
    }

    @Override
    public void onValueUpdated(final OfferEntity item) {
        super.onValueUpdated(item);
        // Follows the price until the user edits the second rate.
        setSecondRate(false);
    }

    private boolean isFirstBuy() {
        // The first leg buys when the toggle is on and sells when it is off.
        return ((ToggleButton) findViewById(R.id.buysell_toggle)).isToggleOn();
    }

    /**
     * The second leg takes the other side: below the bid when the first leg buys, above the ask
     * when it sells, as far from the price as the first leg's default.
     */
    private void setSecondRate(boolean forceSet) {
        // Nothing happens until the field has been found and an offer is loaded.
        if (mSecondRateRangeItem == null || mOffer == null) {
            return;
        }
        double pipSize = mOffer.getPointSize();
        // One unit of the last quoted digit: 5 digits give 0.00001.
        double tick = Math.pow(0.1, mOffer.getDigits());
        // A zero away value falls back to one tick; otherwise the gap is the away value plus 0.1,
        // measured in pips. Example: mEntryLimitAway 5 with a pip of 0.0001 gives 0.00051.
        double stopEntryGap = mEntryStopAway == 0.0 ? tick : (mEntryStopAway + 0.1) * pipSize;
        double limitEntryGap = mEntryLimitAway == 0.0 ? tick : (mEntryLimitAway + 0.1) * pipSize;
        // Example: when the first leg buys at a bid of 1.10000 with a gap of 0.00051, the second
        // rate is 1.09949 before it is rounded to the offer's digits.
        double rate = isFirstBuy() ? mOffer.getBid() - limitEntryGap : mOffer.getAsk() + stopEntryGap;
        rate = mPriceUtils.getPrice(mPriceUtils.roundDouble(rate, mOffer.getDigits()));
        if (!mSecondRateSet) {
            mSecondRateRangeItem.setValues(rate, pipSize, mOffer.getDigits());
            mSecondRateRangeItem.setValueClickListener(this);
            mSecondRateSet = true;
        } else {
            // forceSet is passed through to RangeItem: a side change calls this with true, and a
            // price tick calls it with false.
            mSecondRateRangeItem.setValue(rate, forceSet);
        }
    }

    /**
     * Both legs share the account, offer, amount and order type "E". The current rate is the ask
     * for a buy and the bid for a sell.
     */
    private OrderParams createLeg(boolean isBuy, long amount, double rate) {
        OrderParams params = new OrderParams();
        params.setAccountID(mSharedPrefs.getCurrentAccountId());
        params.setOfferID(mOffer.getOfferId());
        params.setBuySell(isBuy ? "B" : "S");
        params.setAmount(amount);
        params.setCommand("CreateOrder");
        params.setOrderType("E");
        params.setCurrentRate(isBuy ? mOffer.getAsk() : mOffer.getBid());
        params.setRate(rate);
        return params;
    }

    private void createOcoOrder() {
        final boolean firstBuy = isFirstBuy();
        final long amount = getCurrentAmount();
        final double firstRate = ((RangeItem) findViewById(R.id.rate_rangeitem)).getValue();
        final double secondRate = mSecondRateRangeItem.getValue();
        // The first leg goes into the inherited mOrderParams, where base-class code can read it;
        // the second leg is only passed to the interactor.
        mOrderParams = createLeg(firstBuy, amount, firstRate);
        OrderParams secondary = createLeg(!firstBuy, amount, secondRate);
        // Disabled before the request so a second tap cannot submit the pair twice; this class
        // never re-enables it.
        findViewById(R.id.submit_button).setEnabled(false);
        ocoOrderInteractor.execute(mOrderParams, secondary, this);
        sendEventStatistics();
    }

    @Override
    protected void sendEventStatistics() {
        // The screen name is built from the entry screen's name and the offer's symbol.
        String screenName = StringUtil.replaceLast(ScreenName.CREATE_ENTRY.getValue(), mOffer.getSymbol());
        mpMainScreenDataInteractor.execute(screenName);
        // The event reports the first leg's side, read from the toggle at send time, and labels
        // the order type "oco".
        mpMainEventInteractor.execute(screenName, EventCategory.TRADING, EventAction.CREATE_ENTRY,
                mOffer.getSymbol(), mOffer.getSymbol(), "oco", isFirstBuy() ? "Buy" : "Sell", null);
    }
}
