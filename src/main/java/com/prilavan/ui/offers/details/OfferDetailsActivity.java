/*
 * Shows one offer on a details screen: a SingleOfferFragment shows the live quote row and an
 * OfferDetailsFragment shows roll, pip cost, EMR and dividend values with market, entry and OCO
 * order buttons. The offer id, temporary-subscription, search, limit and read-only flags arrive as
 * intent extras. Details come from the details interactor, which is run at start, when the offer
 * id changes and when the leverage profile changes. In search mode a second toolbar button toggles
 * subscription, where the selected state means keep. On back the screen may unsubscribe one
 * symbol, then always returns RESULT_SUBSCRIPTION_CHANGE with the current offer id.
 */
package com.prilavan.ui.offers.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.ICheckTradesInteractor;
import com.prilavan.domain.interactor.interf.IGetOfferDetailsInteractor;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.OfferDetails;
import com.prilavan.model.local.OrderType;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.TradeAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseDetailsActivity;
import com.prilavan.ui.create_order.CreateOrderActivity;
import com.prilavan.ui.create_order.OCOOrderActivity;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.StringUtil;
import com.prilavan.util.price.PriceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

public class OfferDetailsActivity extends ABaseDetailsActivity {

    /**
     * Result code always set by setResultAndFinish, whether or not a subscription actually
     * changed.
     */
    public static final int RESULT_SUBSCRIPTION_CHANGE = 3;
    /**
     * Keys shared by intent extras, fragment arguments and result data.
     */
    public static final String OFFER_ID = "offer_id", TEMP_SUB = "temp_sub", LIMIT_REACHED = "limit_reached",
            SEARCH_MODE = "search_mode", READ_ONLY_MODE = "read_only_mode";

    private SingleOfferFragment mSingleOfferFragment;
    private OfferDetailsFragment mOfferDetailsFragment;
    private IGetOfferDetailsInteractor getOfferDetailsInteractor;
    private ISymbolsInteractor symbolsInteractor;
    private ICheckTradesInteractor checkTradesInteractor;

    /**
     * The offer first shown under a temporary subscription once another offer replaces it. Used to
     * pick which symbol to unsubscribe and to restore the toggle when that offer returns.
     */
    private OfferEntity mOriginalOffer;
    /**
     * offerInitComplete makes onValueLoaded record mOriginalOffer at most once.
     */
    private boolean tempSub, offerInitComplete, searchMode;

    @Inject
    void injection(IGetOfferDetailsInteractor getOfferDetailsInteractor,
                   ISymbolsInteractor symbolsInteractor,
                   ICheckTradesInteractor checkTradesInteractor) {
        this.getOfferDetailsInteractor = getOfferDetailsInteractor;
        this.symbolsInteractor = symbolsInteractor;
        this.checkTradesInteractor = checkTradesInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the three interactors are assigned before the
        // base class's onCreate runs.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // Read before loadData because both fragments are built with this id.
        mOfferId = getIntent().getStringExtra(OFFER_ID);
        tempSub = getIntent().getBooleanExtra(TEMP_SUB, false);
        searchMode = getIntent().getBooleanExtra(SEARCH_MODE, false);

        loadData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Subscription toggling is allowed only in search opening mode
        if (searchMode) {
            // Read once here and captured by the listener, so the limit state is the one passed in
            // when the screen opened.
            final boolean limitReached = getIntent().getBooleanExtra(LIMIT_REACHED, false);
            // Starts selected unless this is a temporary subscription. Only the selected state
            // changes here, and unsubscribing itself happens on back.
            addSecondToolbarButton(ToolbarAction.SUBSCRIBE, !tempSub, (view) -> {
                if (limitReached) {
                    showError(getString(R.string.MsgSubscriptionLimitViolation));
                    return;
                }
                // Cleared on every toggle that passes the limit check, in both directions.
                mSharedPrefs.setLastSubbedSymbol(null);
                if (view.isSelected()) {
                    // Deselecting is allowed only after the trades check reports no open trades
                    // for the symbol. Otherwise the button stays selected and an error is shown.
                    checkTradesInteractor.execute(mOffer.getSymbol(), (hasTrades) -> {
                        if (hasTrades) {
                            showError(getString(R.string.MsgCurrencyHasTrades));
                        } else {
                            view.setSelected(false);
                        }
                    });
                } else {
                    view.setSelected(true);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // A deselected toggle unsubscribes the current offer. Failing that, if search replaced the
        // original offer, the original's symbol is unsubscribed. The request is asynchronous and
        // the screen finishes without waiting for it.
        if (mToolbarSecondButton != null && !mToolbarSecondButton.isSelected()) {
            // This is a special subscription offer - it should be unsubscribed
            unsubscribe(mToolbarSecondButton);
        } else if (mOriginalOffer != null && !mOriginalOffer.equals(mOffer)) {
            // Otherwise, previously subscribed offer has been replaced using search
            unsubscribe(mToolbarSecondButton);
        }

        setResultAndFinish();
    }

    private void setResultAndFinish() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(OFFER_ID, mOfferId);
        setResult(RESULT_SUBSCRIPTION_CHANGE, resultIntent);

        finish();
    }

    @Override
    public void onValueLoaded(final OfferEntity offer) {
        if (offer == null) {
            showErrorAndFinish(getString(R.string.offer_load_msg));
            return;
        }

        // True when a temporary subscription is showing and a different offer arrives. Example: A
        // is shown with tempSub, then B loads. A becomes mOriginalOffer, the toggle is locked
        // selected, and the flag stops later loads from repeating this. If A loads again, the
        // second branch deselects and re-enables the toggle.
        boolean originalAndMatch = tempSub && mOffer != null && !offer.equals(mOffer);
        if (originalAndMatch && !offerInitComplete) {
            mOriginalOffer = mOffer;
            if (mToolbarSecondButton != null) {
                mToolbarSecondButton.setSelected(true);
                mToolbarSecondButton.setEnabled(false);
            }
            offerInitComplete = true;
        } else if (offer.equals(mOriginalOffer)) {
            if (mToolbarSecondButton != null) {
                mToolbarSecondButton.setSelected(false);
                mToolbarSecondButton.setEnabled(true);
            }
        }

        // Called last, so the checks above compare against mOffer as it was before the base
        // handler ran.
        super.onValueLoaded(offer);
    }

    private void unsubscribe(View v) {
        if (mOffer == null) {
            return;
        }
        // Prefers the original symbol when search replaced the offer, otherwise uses the current
        // one.
        String symbol = mOriginalOffer != null && !mOriginalOffer.equals(mOffer)
                ? mOriginalOffer.getSymbol()
                : mOffer.getSymbol();

        symbolsInteractor.unsubscribe(symbol, new ISimpleResponseListener() {

            @Override
            public void onRequestCompleted() {
                // On success the toggle is forced back to selected.
                if (v != null && !v.isSelected()) {
                    v.setSelected(true);
                }
            }

            @Override
            public void onRequestFailed() {
                // Any failure shows the open-trades message, but only while the screen is still
                // active. The toggle is flipped back.
                String msg = getString(R.string.MsgCurrencyHasTrades);
                if (isActive()) {
                    showError(msg);
                }
                if (v != null) {
                    v.setSelected(!v.isSelected());
                }
            }
        });
    }

    /**
     * Both fragments get each live update. bindData does nothing while the details fragment is not
     * added or not visible.
     */
    @Override
    public void onValueUpdated(final OfferEntity value) {
        super.onValueUpdated(value);
        mSingleOfferFragment.onItemUpdated(value);
        mOfferDetailsFragment.bindData(value);
    }

    @Override
    public void setOfferId(final String offerId) {
        super.setOfferId(offerId);
        mOfferDetailsFragment.setOfferId(offerId);
        // The running details request is stopped before details are requested for the new id.
        getOfferDetailsInteractor.stop();
        loadOfferDetails(mOfferId);
    }

    private void loadData() {
        // The second argument is passed as true here, and its meaning is left to the fragment.
        mSingleOfferFragment = SingleOfferFragment.newInstance(mOfferId, true);
        setItemFragment(mSingleOfferFragment);
        // Runs before any offer has loaded, so the title is usually empty at this point.
        updateTitle(setTitle());

        boolean isReadOnly = getIntent().getBooleanExtra(READ_ONLY_MODE, false);
        mOfferDetailsFragment = OfferDetailsFragment.newInstance(mOfferId, isReadOnly);
        // Details are requested before the fragment is attached. setOfferDetails keeps the result
        // even then, and bindData uses it later.
        loadOfferDetails(mOfferId);
        setDetailsFragment(mOfferDetailsFragment);

        // Details depend on the leverage profile, so a profile change re-requests them for the
        // current id.
        mAccountFragment.setLeverageProfileChangeListener(() -> loadOfferDetails(mOfferId));
    }

    private void loadOfferDetails(String offerId) {
        getOfferDetailsInteractor.execute(offerId, true, this::setOfferDetails);
    }

    private void setOfferDetails(OfferDetails offerDetails) {
        mOfferDetailsFragment.setOfferDetails(offerDetails);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getOfferDetailsInteractor.stop();
    }

    @Override
    public String setTitle() {
        // Empty until an offer is loaded.
        if (mOffer == null) {
            return "";
        }
        return mOffer.getSymbol();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one sendAction uses, so this covers both the create-order and OCO
        // screens.
        if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            // second toolbar button should be always in selected state when
            // CreateOrderActivity is executed
            if (mToolbarSecondButton != null && !mToolbarSecondButton.isSelected()) {
                mToolbarSecondButton.setSelected(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getScreenName() {
        // With an offer loaded, the symbol is passed to replaceLast along with the screen name's
        // value. Otherwise the value is returned as is.
        ScreenName screenName = ScreenName.RATES_DETAIL;
        if (mOffer != null) {
            String name = screenName.getValue();
            return StringUtil.replaceLast(name, mOffer.getSymbol());
        }
        return screenName.getValue();
    }

    @Override
    protected int setScreenId() {
        return 1;
    }

    @Override
    public void loadBaseTrades() {
    }

    /**
     * Fragment for showing Offer details
     */
    public static class OfferDetailsFragment extends Fragment {

        /**
         * All view fields stay null until onCreateView.
         */
        private TextView mRollSellTextView, mRollBuyTextView, mPipCostTextView,
                mEMRTextView, mDivBTextView, mDivSTextView;
        private AppCompatButton mBuyButton, mSellButton, mEntryButton, mOcoButton;
        private String mOfferId;
        private PriceUtils mPriceUtils;
        private OfferDetails mOfferDetails;
        private boolean mReadOnlyMode;

        public OfferDetailsFragment() {
            // Required empty public constructor
        }

        /**
         * Values go into the arguments bundle so they survive fragment re-creation.
         */
        public static OfferDetailsFragment newInstance(String offerId, boolean readOnlyMode) {
            Bundle args = new Bundle();
            args.putString(OFFER_ID, offerId);
            args.putBoolean(READ_ONLY_MODE, readOnlyMode);
            OfferDetailsFragment fragment = new OfferDetailsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onAttach(Context context) {
            // Injected before super.onAttach.
            FXCMApp.getAppComponent().inject(this);
            super.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Assumes arguments exist, as they do when the fragment is built by newInstance.
            mReadOnlyMode = getArguments().getBoolean(READ_ONLY_MODE);
            this.mPriceUtils = PriceUtils.getInstance();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_offer_details, container, false);
            mRollSellTextView = view.findViewById(R.id.roll_sell_textview);
            mRollBuyTextView = view.findViewById(R.id.roll_buy_textview);
            mPipCostTextView = view.findViewById(R.id.pip_cost_textview);
            mEMRTextView = view.findViewById(R.id.emr_textview);
            mDivBTextView = view.findViewById(R.id.div_buy_textview);
            mDivSTextView = view.findViewById(R.id.div_sell_textview);
            mBuyButton = view.findViewById(R.id.buy_button);
            mSellButton = view.findViewById(R.id.sell_button);
            mEntryButton = view.findViewById(R.id.entry_button);
            mOcoButton = view.findViewById(R.id.oco_button);
            mOfferId = getArguments().getString(OFFER_ID);
            return view;
        }

        private void bindData(OfferEntity offer) {
            // Updates that arrive before the view is shown are dropped, not queued.
            if (!isAdded() || !isVisible()) {
                return;
            }

            // Roll values from the entity are used unless loaded details exist, which then
            // override them.
            double buy = offer.getRollBuy();
            double sell = offer.getRollSell();

            if (mOfferDetails != null) {
                double emr = mOfferDetails.getEmr();
                // A negative EMR is shown as 0.
                emr = emr < 0.0 ? 0.0 : emr;

                if (mEMRTextView != null) {
                    mEMRTextView.setText(getString(R.string.LbEMR) + " " + mPriceUtils.roundDoubleDefault(emr));
                }

                buy = mOfferDetails.getRollBuy();
                sell = mOfferDetails.getRollSell();
            }

            int amountOfSpecifiedDecimals;
            // Decimals are chosen from buy alone and applied to both values. With buy 1500.25 both
            // show 0 decimals. With buy 0.5 and sell 2000, both show 4.
            if (buy > 1000) {
                amountOfSpecifiedDecimals = 0;
            } else {
                amountOfSpecifiedDecimals = 4;
            }
            mRollBuyTextView.setText(getString(R.string.LbRollB) + " ");
            // Positive values get one colour and zero or negative the other, as decided by the buy
            // > 0 flag.
            mRollBuyTextView.append(ColorUtil.applyColor(getContext(), mPriceUtils.roundDouble(buy, amountOfSpecifiedDecimals), buy > 0));
            mRollSellTextView.setText(getString(R.string.LbRollS) + " ");
            mRollSellTextView.append(ColorUtil.applyColor(getContext(), mPriceUtils.roundDouble(sell, amountOfSpecifiedDecimals), sell > 0));

            double pipCost = offer.getPipCost();
            mPipCostTextView.setText(getString(R.string.LbPipCost) + " " + roundPipCost(pipCost));

            double divB = offer.getDivB();
            double divS = offer.getDivS();

            // Dividends are appended as raw doubles, so zero prints as "0.0".
            mDivBTextView.setText(getString(R.string.div_buy) + " " + divB);
            mDivSTextView.setText(getString(R.string.div_sell) + " " + divS);

            // Read-only mode disables the four buttons and dims them to 40% opacity. Otherwise
            // listeners are set again on every bind. Entry and OCO always start with BUY.
            if (mReadOnlyMode) {
                mBuyButton.setEnabled(false);
                mBuyButton.setAlpha(0.4f);
                mSellButton.setEnabled(false);
                mSellButton.setAlpha(0.4f);
                mEntryButton.setEnabled(false);
                mEntryButton.setAlpha(0.4f);
                mOcoButton.setEnabled(false);
                mOcoButton.setAlpha(0.4f);
            } else {
                mBuyButton.setOnClickListener(view -> sendAction(OrderType.MARKET, TradeAction.BUY));
                mSellButton.setOnClickListener(view -> sendAction(OrderType.MARKET, TradeAction.SELL));
                mEntryButton.setOnClickListener(view -> sendAction(OrderType.ENTRY, TradeAction.BUY));
                mOcoButton.setOnClickListener(view -> sendAction(OrderType.OCO, TradeAction.BUY));
            }
        }

        private double roundPipCost(double pipCost) {
            // Rounds to 3 decimals with banker's rounding, then drops trailing zeros. 0.12345
            // becomes 0.123, 0.0125 becomes 0.012, and 1.2 stays 1.2.
            return BigDecimal.valueOf(pipCost).setScale(3, RoundingMode.HALF_EVEN).stripTrailingZeros().doubleValue();
        }

        private void sendAction(OrderType orderType, TradeAction action) {
            Class target;
            // OCO orders open the OCO screen, and market and entry orders open the create-order
            // screen.
            if (orderType.equals(OrderType.OCO)) {
                target = OCOOrderActivity.class;
            } else {
                target = CreateOrderActivity.class;
            }
            Intent intent = new Intent(getContext(), target);
            intent.putExtra("order_type", orderType);
            intent.putExtra("action", action);
            intent.putExtra(OFFER_ID, mOfferId);
            // Started from the host activity with code 2, so the host's onActivityResult receives
            // the result.
            getActivity().startActivityForResult(intent, 2);
        }

        public void setOfferDetails(final OfferDetails offerDetails) {
            // Stored before the visibility check, so a result that arrives early is still used by
            // a later bindData.
            mOfferDetails = offerDetails;
            if (!isAdded() || !isVisible()) {
                return;
            }
            // EMR is written here only while the text is empty. Later details leave it to bindData
            // to refresh.
            if (mEMRTextView != null && mEMRTextView.getText().toString().equals("")) {
                double emr = mOfferDetails.getEmr();
                emr = emr < 0.0 ? 0.0 : emr;

                if (mEMRTextView != null) {
                    mEMRTextView.setText(getString(R.string.LbEMR) + " " + mPriceUtils.roundDoubleDefault(emr));
                }
            }
        }

        public void setOfferId(final String id) {
            // Only stores the id for later order intents, and does not reload anything.
            mOfferId = id;
        }
    }
}
