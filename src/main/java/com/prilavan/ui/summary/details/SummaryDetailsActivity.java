/*
 * Shows one instrument's summary from a list passed in the intent and offers to close its buy,
 * sell or all positions. onCreate reads the list and the selected offer ID, and loadData finds
 * that summary, installs an options fragment, then fetches the open-position count asynchronously.
 * Only once the count arrives does it build SingleSummaryFragment and subscribe to live updates
 * for the instrument. Choosing an option opens a CloseAllFragment for the current summary, and
 * offer updates are forwarded to it. The nested fragment renders the buy and sell sides and, when
 * another instrument is picked, calls back into loadData to rebuild the screen.
 */
package com.prilavan.ui.summary.details;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IOpenPosCountInteractor;
import com.prilavan.domain.interactor.interf.ISingleSummaryInteractor;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.TradeAction;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseDetailsActivity;
import com.prilavan.ui.summary.SummaryAdapter;
import com.prilavan.ui.trade.ABaseSingleTradeFragment;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.ui.trade.BaseTradeOptionsFragment;
import com.prilavan.ui.trade.BaseTradeViewHolder;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.StringUtil;
import com.prilavan.util.price.PriceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SummaryDetailsActivity extends ABaseDetailsActivity<Summary> implements BaseTradeOptionsFragment.TradeOptionListener {

    private static final String TAG = "SummaryDetailsActivity";

    /**
     * Most recent close fragment; it stays null until an option is clicked, and onValueUpdated
     * forwards offers only when it is set.
     */
    private CloseAllFragment mCloseAllFragment;
    /**
     * Selected summary; loadData sets it from the list and each live update replaces it.
     */
    private Summary mSummary;
    /**
     * Null until the first open-position count arrives, hence the null checks in onBackPressed and
     * onTradeOptionClicked.
     */
    private SingleSummaryFragment mSummaryFragment;

    private ISingleSummaryInteractor summaryInteractor;
    private IOpenPosCountInteractor openPosCountInteractor;

    @Inject
    void injection(IOpenPosCountInteractor openPosCountInteractor, ISingleSummaryInteractor summaryInteractor) {
        this.openPosCountInteractor = openPosCountInteractor;
        this.summaryInteractor = summaryInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate sets both interactors well before loadData runs at the
        // end of this method.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // mOfferId and mTradeId both start as the intent's "base_trade_id".
        mBaseTrades = getIntent().getParcelableArrayListExtra("base_trade_list");
        mOfferId = getIntent().getStringExtra("base_trade_id");
        mTradeId = mOfferId;
        loadData(mOfferId);
    }

    @Override
    protected int setScreenId() {
        return 3;
    }

    /**
     * Linear search by offer ID; an unknown ID throws Resources.NotFoundException, which neither
     * loadData nor setTitle catches.
     */
    private Summary getSummary(String offerId) {
        for (Summary summary : mBaseTrades) {
            if (summary.getOfferID().equals(offerId)) {
                return summary;
            }
        }
        throw new Resources.NotFoundException("Summary not found.");
    }

    @Override
    public void loadData(String offerId) {
        mOfferId = offerId;
        mSummary = getSummary(mOfferId);
        // Index passed to the options fragment: 0 when both sides are non-zero, 2 when the buy
        // amount is exactly 0.0, and 1 when only the sell amount is. With both zero, the buy check
        // comes first and gives 2.
        int idx = 0;
        if (mSummary.getBuyAmount() == 0.0) {
            idx = 2;
        } else if (mSummary.getSellAmount() == 0.0) {
            idx = 1;
        }
        // Labels go in the order close buy, close sell, close all; onTradeOptionClicked compares
        // its code against these same strings, so they must stay in sync.
        setDetailsFragment(BaseTradeOptionsFragment.newInstance(this, new int[]{idx},
                getString(R.string.BtnCloseBuy), getString(R.string.BtnCloseSell), getString(R.string.BtnCloseAll)));

        // The count is fetched asynchronously, and a failure leaves the summary fragment and the
        // update subscription unset.
        openPosCountInteractor.execute(offerId, new IDataResponseListener<Integer>() {
            @Override
            public void onDataLoaded(Integer openPosCount) {
                // Falls back to 0 when the intent has no "default_sort".
                int defaultSort = getIntent().getIntExtra("default_sort", 0);
                mSummaryFragment = SingleSummaryFragment.newInstance(mBaseTrades, mOfferId, openPosCount, defaultSort);
                setItemFragment(mSummaryFragment);
                // Subscribing only here matters because the update callback dereferences
                // mSummaryFragment.
                loadUpdates(mSummary);
            }

            @Override
            public void onDataLoadFailed() {

            }
        });
    }

    private void loadUpdates(Summary summary) {
        summaryInteractor.getSingleSummaryUpdates(summary.getInstrument(), summary1 -> {
            // Keeping the latest summary means a later close option is built from current values.
            mSummary = summary1;
            mSummaryFragment.onDataChanged(summary1);
        });
    }

    @Override
    public void loadBaseTrades() {
        mSharedPrefs.getCurrentAccountId();
    }

    @Override
    public String setTitle() {
        // Looks up by mOfferId again, so it throws like getSummary when the ID is not in the list.
        return getSummary(mOfferId).getInstrument();
    }

    @Override
    public void onBackPressed() {
        // Restores the arrow that was hidden when a close option was opened.
        if (mSummaryFragment != null) {
            mSummaryFragment.setArrowVisibility(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onTradeOptionClicked(String code) {
        if (mSummaryFragment != null) {
            mSummaryFragment.setArrowVisibility(false);
        }
        // Close Buy maps to TradeAction.SELL, Close Sell to TradeAction.BUY, and any other code to
        // ALL; CloseAllFragment then filters positions by that action's value.
        TradeAction action;
        if (code.equals(getString(R.string.BtnCloseBuy))) {
            action = TradeAction.SELL;
        } else if (code.equals(getString(R.string.BtnCloseSell))) {
            action = TradeAction.BUY;
        } else {
            action = TradeAction.ALL;
        }
        // Built from mSummary, which holds the latest live update rather than the intent's copy.
        mCloseAllFragment = CloseAllFragment.newInstance(mSummary, action);
        setChartFragment(mCloseAllFragment, true);
    }

    @Override
    public void onValueUpdated(final OfferEntity offer) {
        super.onValueUpdated(offer);
        // Base handling runs first, and the close fragment gets the offer only once one exists.
        if (mCloseAllFragment != null) {
            mCloseAllFragment.onItemUpdated(offer);
        }
    }

    @Override
    public String getScreenName() {
        // Needs mSummary to be set, which loadData does during onCreate.
        return StringUtil.replaceLast(ScreenName.SUMMARY_DETAILS.getValue(), mSummary.getInstrument());
    }

    /**
     * Shows the selected summary's row plus buy and sell breakdowns, with a dropdown to switch
     * instrument.
     */
    public static class SingleSummaryFragment extends ABaseSingleTradeFragment<Summary> {
        private static final String COUNT = "mOpenPosCount";
        private static final String OFFER = "offer";

        private TextView mBuyAmountTextView;
        private TextView mBuyAvgOpenTextView;
        private TextView mBuyDivTextView;
        private TextView mBuyGrossPlTextView;
        /**
         * Open-position count received at creation; it appears in the info line and is not updated
         * afterwards.
         */
        private int mCount;
        private TextView mInfoTextView;
        private PriceUtils mPriceUtils;
        private TextView mSellAmountTextView;
        private TextView mSellAvgOpenTextView;
        private TextView mSellDivTextView;
        private TextView mSellGrossPlTextView;
        /**
         * Index into SortCriteria.values(); 0 leaves the adapter's sort unchanged.
         */
        private int defaultSort;
        private Setting mPipMode;
        private IBaseTradeRepository<Summary> summaryRepository;

        private IApiUIHelper apiUIHelper;

        /**
         * summaryList must be an ArrayList or the cast throws; the activity passes the list it got
         * from getParcelableArrayListExtra.
         */
        public static SingleSummaryFragment newInstance(List<Summary> summaryList, String tradeId, int count, int defaultSort) {
            Bundle args = new Bundle();
            args.putString("base_trade_id", tradeId);
            args.putParcelableArrayList("base_trade_list", (ArrayList<? extends Parcelable>) summaryList);
            args.putInt("default_sort", defaultSort);
            args.putInt(COUNT, count);
            SingleSummaryFragment fragment = new SingleSummaryFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Inject
        void injection(IBaseTradeRepository<Summary> repository,
                       IApiUIHelper apiUIHelper) {
            this.summaryRepository = repository;
            this.apiUIHelper = apiUIHelper;
        }

        @Override
        public void onAttach(Context context) {
            // Injection precedes super.onAttach, so both fields are set before the rest of the
            // lifecycle.
            FXCMApp.getAppComponent().inject(this);
            super.onAttach(context);
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Both values default to 0 when the argument is missing.
            mCount = getArguments().getInt(COUNT);
            defaultSort = getArguments().getInt("default_sort");
        }

        @Override
        protected IBaseTradeRepository<Summary> setRepository() {
            return summaryRepository;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_summary_details, container, false);
            view.findViewById(R.id.item_base_trade);
            setupDropdown(view);
            mBuyAmountTextView = (TextView) view.findViewById(R.id.buy_amount_textview);
            mBuyAvgOpenTextView = (TextView) view.findViewById(R.id.buy_avg_open_textview);
            mBuyGrossPlTextView = (TextView) view.findViewById(R.id.buy_gross_pl_textview);
            mBuyDivTextView = (TextView) view.findViewById(R.id.buy_div_textview);
            mSellAmountTextView = (TextView) view.findViewById(R.id.sell_amount_textview);
            mSellAvgOpenTextView = (TextView) view.findViewById(R.id.sell_avg_open_textview);
            mSellGrossPlTextView = (TextView) view.findViewById(R.id.sell_gross_pl_textview);
            mSellDivTextView = (TextView) view.findViewById(R.id.sell_div_textview);
            mInfoTextView = (TextView) view.findViewById(R.id.info_textview);

            // The view holder, adapter, price utilities and pip mode must all exist before
            // updateUI, which uses all four.
            mViewHolder = new BaseTradeViewHolder(view);
            mAdapter = setBaseTradeAdapter();

            Setting setting = mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat);
            mAdapter.setTimeZoneSetting(setting);

            mPriceUtils = PriceUtils.getInstance();
            mPipMode = SharedPrefsUtil.getInstance().findSettingById("general_settings", R.string.OLhalfPipMode);

            // For example, defaultSort 2 selects the third SortCriteria constant, and a value past
            // the end throws ArrayIndexOutOfBoundsException.
            if (defaultSort != 0) {
                SortCriteria sortCriteria = SortCriteria.values()[defaultSort];
                mAdapter.setSortCriteria(sortCriteria);
            }

            updateUI();
            return view;
        }

        @Override
        protected ABaseTradeAdapter<Summary> setBaseTradeAdapter() {
            return new SummaryAdapter(getContext(), apiUIHelper, null);
        }

        @Override
        protected Summary getBaseTrade() {
            // Returns null when no summary has the current ID; updateUI and onDataChanged then do
            // nothing.
            for (Summary summary : mBaseTradeList) {
                if (summary.getOfferID().equals(mBaseTradeId)) {
                    return summary;
                }
            }
            return null;
        }

        @Override
        protected void updateUI() {
            Summary summary = getBaseTrade();
            if(summary == null) {
                return;
            }
            mAdapter.bindViewsToData(mViewHolder, summary);

            // Label and count are concatenated directly, e.g. the label followed by 7.
            String count = getString(R.string.FldTotalPositions) + mCount;
            mInfoTextView.setText(count);
            // An average open of exactly 0.0 marks the side as empty: it shows the zero-amount
            // label and hides the gross P/L and dividend views.
            if (summary.getSellAvgOpen() == 0.0) {
                mSellAmountTextView.setText(R.string.LbNetSellAmountZero);
                mSellGrossPlTextView.setVisibility(View.GONE);
                mSellDivTextView.setVisibility(View.GONE);
            } else {
                mSellAmountTextView.setText(ColorUtil.applyColor(getContext(), getString(R.string.LbShortSell), false));
                // The amount is truncated to int before formatting, e.g. 1500.7 becomes 1500.
                mSellAmountTextView.append(getString(R.string.FldAmountK) + " "
                        + mPriceUtils.formatAmountShort((int) summary.getSellAmount()));
                mSellAvgOpenTextView.setText(getString(R.string.FldAverageOpen) + " ");
                // The color flag follows the sign, so only a value above zero passes true.
                mSellAvgOpenTextView.append(ColorUtil.applyColor(getContext(),
                        mPriceUtils.formatPip(summary.getSellAvgOpen(), summary.getDigits(), mPipMode), summary.getSellAvgOpen() > 0));
                // Made visible again because an earlier summary may have hidden it.
                mSellGrossPlTextView.setVisibility(View.VISIBLE);
                // The format placeholder is filled with an empty string and the colored value is
                // appended after it.
                mSellGrossPlTextView.setText(String.format(getString(R.string.FldGrossPL), ""));
                mSellGrossPlTextView.append(ColorUtil.applyColor(getContext(),
                        mPriceUtils.roundDoubleDefault(summary.getSellGrossPl()),
                        (summary.getSellGrossPl() > 0)));
                mSellDivTextView.setText(getString(R.string.div_sell) + " " + summary.getDividend());
            }

            if (summary.getBuyAvgOpen() == 0.0) {
                mBuyAmountTextView.setText(R.string.LbNetBuyAmountZero);
                mBuyGrossPlTextView.setVisibility(View.GONE);
                mBuyDivTextView.setVisibility(View.GONE);
            } else {
                // The label is colored with true here and with false on the sell side.
                mBuyAmountTextView.setText(ColorUtil.applyColor(getContext(), getString(R.string.LbShortBuy), true));
                mBuyAmountTextView.append(" " + getString(R.string.FldAmountK) + " "
                        + mPriceUtils.formatAmountShort((int) summary.getBuyAmount()));
                mBuyAvgOpenTextView.setText(getString(R.string.FldAverageOpen) + " ");
                mBuyAvgOpenTextView.append(ColorUtil.applyColor(getContext(),
                        mPriceUtils.formatPip(summary.getBuyAvgOpen(), summary.getDigits(), mPipMode), summary.getBuyAvgOpen() > 0));
                mBuyGrossPlTextView.setVisibility(View.VISIBLE);
                mBuyGrossPlTextView.setText(String.format(getString(R.string.FldGrossPL), ""));
                mBuyGrossPlTextView.append(ColorUtil.applyColor(getContext(),
                        mPriceUtils.roundDoubleDefault(summary.getBuyGrossPl()),
                        (summary.getBuyGrossPl() > 0)));
                mBuyDivTextView.setText(getString(R.string.div_buy) + " " + summary.getDividend());
            }
        }

        @Override
        public void onDataChanged(Summary trade) {
            Summary summary = getBaseTrade();
            // Updates for other instruments, or ones arriving when no summary matches, are
            // dropped.
            if(summary != null && trade.getInstrument().equals(summary.getInstrument())) {
                super.onDataChanged(trade);
            }
        }

        @Override
        public void onItemSelected(PickerItem item) {
            // The last summary with the picked instrument wins; with no match, mBaseTradeId stays
            // unchanged.
            for (Summary summary : mBaseTradeList) {
                if (summary.getInstrument().equals(item.getValue())) {
                    mBaseTradeId = summary.getOfferID();
                }
            }

            // Null once the fragment is detached, in which case only the popup is dismissed.
            SummaryDetailsActivity activity = (SummaryDetailsActivity) getActivity();
            if (activity != null) {
                // loadData rebuilds the options and summary fragments for the new ID before the
                // offer and the title are refreshed.
                activity.loadData(mBaseTradeId);
                activity.setOfferId(mBaseTradeId);
                activity.updateOffer();
                activity.updateTitle(activity.setTitle());
            }
            mPopupDialogFragment.dismiss();
        }
    }
}
