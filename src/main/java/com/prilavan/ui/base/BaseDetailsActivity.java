/*
 * Base screen for one trade's details, showing item, details and chart fragments in a single
 * layout with an account panel that starts hidden. loadChart builds the chart fragment for an
 * offer, starts a single-offer request and, 500 ms later, asks the subclass to load its trades.
 * The two listener fields and onItemUpdated then feed the trades list and the latest offer to that
 * chart fragment, so they need loadChart to have run first. Orientation, full-screen state and the
 * chart back stack decide whether the item and details panes are visible. Order results end the
 * activity with a result intent.
 */
package com.prilavan.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.callback.OrderResponseListener;
import com.prilavan.domain.callback.SingleUpdateListener;
import com.prilavan.domain.interactor.MPMainEventInteractor;
import com.prilavan.domain.interactor.MPMainScreenDataInteractor;
import com.prilavan.domain.interactor.SingleOfferInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.MPHelper;
import com.prilavan.model.chart.ChartType;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.Offer;
import com.prilavan.model.remote.OpenPosition;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.account.AccountFragment;
import com.prilavan.ui.chart.ChartFragment;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.view.chart.FullScreenListener;

import java.util.Collections;
import java.util.List;

/**
 * T is the trade type this screen charts; subclasses supply the title, screen id, screen name and
 * loadBaseTrades.
 */
public abstract class BaseDetailsActivity<T extends BaseTrade> extends ForexKeyboardActivity
        implements BaseActivity.ToolbarActionListener,
        OrderResponseListener,
        FullScreenListener,
        SingleUpdateListener<Offer> {
    public static final String TITLE = "title";
    public static final String SORT_ITEMS = "sort_items";
    protected static final String DETAILS_FRAGMENT = "details_fragment";
    protected static final String CHART_FRAGMENT = "chart_fragment";

    protected AccountFragment mAccountFragment;
    protected FragmentManager mFragmentManager;
    protected ChartFragment mChartFragment;
    /**
     * Starts false to match the hidden state committed in onCreate, and only
     * onToolbarButtonClicked flips it.
     */
    private boolean mIsAccountVisible = false;
    private View mDetailsView;
    private View mItemView;
    private View mLabelsView;
    private View mChartView;
    private ProgressBar mProgressBar;
    /**
     * Set by onFullScreenToggle and read by toggleViews, so rotating back to portrait does not
     * bring the panes back while the chart is full screen.
     */
    private boolean mIsFullScreen;
    protected boolean mBaseTradeChanged = false;
    private List<T> mBaseTrades;
    private Offer mOffer;
    /**
     * Last offer passed to loadSingleOffer, so onResume and back navigation can request it again.
     */
    private String mOfferId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_details);

        mFragmentManager = getSupportFragmentManager();
        // Uses an account fragment the manager already holds under this tag and creates a new one
        // only when none is found.
        mAccountFragment = (AccountFragment) mFragmentManager
                .findFragmentByTag("tag_account_fragment");
        if (mAccountFragment == null) {
            mAccountFragment = AccountFragment.newInstance(true, false);
        }
        // Placing and hiding it in one transaction keeps it invisible until the toolbar button
        // toggles it.
        mFragmentManager.beginTransaction()
                .replace(R.id.account_fragment_placeholder, mAccountFragment)
                .hide(mAccountFragment)
                .commit();

        mItemView = findViewById(R.id.item_fragment_placeholder);
        mDetailsView = findViewById(R.id.details_fragment_placeholder);
        mChartView = findViewById(R.id.chart_fragment_placeholder);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toggleViews(newConfig.orientation);
    }

    /**
     * In landscape the item and details panes are hidden so the chart gets the screen. In portrait
     * they come back only when not full screen. Any other orientation value leaves visibility
     * unchanged. Runs on configuration change and on resume.
     */
    private void toggleViews(int orientation) {
        if (mItemView != null && mDetailsView != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mItemView.setVisibility(View.GONE);
                mDetailsView.setVisibility(View.GONE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT && !mIsFullScreen) {
                mItemView.setVisibility(View.VISIBLE);
                mDetailsView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showChartProgress(boolean showProgress) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ignored when data is null, or when loadChart has not yet created the chart fragment.
     */
    public void loadData(String data) {
        if (data != null) {
            if (mChartFragment != null) {
                mChartFragment.setTradeId(data);
            }
        }
    }

    /**
     * The chart replaces its placeholder with removeMarket false, so nothing goes on the back
     * stack and the details pane stays visible. loadBaseTrades runs 500 ms later on mHandler, the
     * offer request starts now, and the chart type is logged under this screen name.
     */
    protected void loadChart(String offerId) {
        mChartFragment = ChartFragment.newInstance(
                ForexConnectCache.getInstance().getOffer(offerId), setScreenId(), this);
        setChartFragment(mChartFragment, false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBaseTrades();
            }
        }, 500);
        loadSingleOffer(offerId);
        logChartType(getScreenName());
    }

    @Override
    protected void sendStatistics() {
        final String screenName = getScreenName();
        if (screenName == null) {
            return;
        }
        MPMainScreenDataInteractor mpMainScreenDataInteractor =
                new MPMainScreenDataInteractor(MPHelper.getInstance(), screenName);
        mpMainScreenDataInteractor.execute();
    }

    /**
     * LINE maps to "line" and BAR to "bar"; every other chart type is reported as "candle".
     */
    private void logChartType(String screenName) {
        String chartTypeString;
        ChartType chartType = mSharedPrefs.getChartSettings().getChartType();
        switch (chartType) {
            case LINE:
                chartTypeString = "line";
                break;
            case BAR:
                chartTypeString = "bar";
                break;
            default:
                chartTypeString = "candle";
                break;
        }
        new MPMainEventInteractor(MPHelper.getInstance(), screenName,
                EventCategory.CHART_INTERACTION, EventAction.CHART_TYPE,
                chartTypeString, null, null, null, null).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mOfferId != null) {
            loadSingleOffer(mOfferId);
        }
        toggleViews(getResources().getConfiguration().orientation);
    }

    /**
     * This activity is the listener, so results arrive in onItemUpdated. The id is stored for
     * later reloads.
     */
    protected void loadSingleOffer(String offerId) {
        SingleOfferInteractor singleOfferInteractor = new SingleOfferInteractor(offerId, this);
        singleOfferInteractor.execute();
        mOfferId = offerId;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initToolbar(setTitle(), true, ToolbarAction.ACCOUNT, this);
    }

    public String getOriginalTitle() {
        return getIntent().getStringExtra(TITLE);
    }

    public void updateTitle(String title) {
        initToolbar(title, true, ToolbarAction.ACCOUNT, this);
    }

    /**
     * commitAllowingStateLoss lets the replacement run even after state is saved, but the change
     * may be lost if the activity is restored.
     */
    protected void setItemFragment(Fragment itemFragment) {
        mFragmentManager
                .beginTransaction()
                .replace(R.id.item_fragment_placeholder, itemFragment)
                .commitAllowingStateLoss();
    }

    protected void setDetailsFragment(Fragment detailsFragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.details_fragment_placeholder, detailsFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * When removeMarket is true, the replacement goes on the back stack under CHART_FRAGMENT and
     * the details pane is hidden, and onBackPressed undoes both. When it is false, nothing is
     * stacked and the details pane is left as it is.
     */
    protected void setChartFragment(Fragment chartFragment, boolean removeMarket) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(mChartView.getId(), chartFragment);
        if (removeMarket) {
            transaction.addToBackStack(CHART_FRAGMENT);
        }
        transaction.commitAllowingStateLoss();
        if (removeMarket) {
            mDetailsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        dismissProgress();
        getForexKeyboard().toggleKeyboard(false);
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mDetailsView.setVisibility(View.VISIBLE);
            mFragmentManager.popBackStack();
            if(mOfferId != null) {
                loadSingleOffer(mOfferId);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onToolbarButtonClicked() {
        FragmentTransaction transaction = mFragmentManager
                .beginTransaction().setCustomAnimations(
                        R.anim.top_down,
                        R.anim.top_up);

        if (!mIsAccountVisible) {
            transaction.show(mAccountFragment);
        } else {
            transaction.hide(mAccountFragment);
        }

        transaction.commit();
        mIsAccountVisible = !mIsAccountVisible;
    }

    @Override
    public void onOrderSuccess(String orderId) {
        dismissProgress();
        showOrderDialog(orderId, getString(R.string.TabPositions),
                0);
    }

    /**
     * The title puts the order id into the LbOrderSubmitted string. The negative button returns
     * firstFragment under the "fragment" extra and the positive button returns 9; both set
     * RESULT_OK and finish, so the calling screen decides where to go next.
     */
    public void showOrderDialog(String orderId, String firstItem,
                                int firstFragment) {
        String orderTitle = String.format(getString(R.string.LbOrderSubmitted), orderId);
        showDialog(orderTitle, getString(R.string.TabRates), firstItem,
                new PopupDialogFragment.DialogButtonListener() {
                    @Override
                    public void onNegativeButtonClick(PopupDialogFragment dialog) {
                        Intent intent = new Intent(BaseDetailsActivity.this, OpenPosition.class);
                        intent.putExtra("fragment", firstFragment);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onPositiveButtonClick(PopupDialogFragment dialog) {
                        Intent intent = new Intent(BaseDetailsActivity.this, OpenPosition.class);
                        intent.putExtra("fragment", 9);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
        });
    }

    @Override
    public void onOrderProgress() {
        dismissProgress();
        showProgress("", null);
    }

    @Override
    public void onOrderFailed(String error) {
        dismissProgress();
        showError(error);
    }

    @Override
    public void onFullScreenToggle(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
        mItemView.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        mDetailsView.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * Hook for subclasses to update labels; does nothing by default.
     *
     * @param baseTrade - the trade the labels refer to
     * @param removal   - whether the label should be removed
     */
    public void updateLabels(BaseTrade baseTrade, boolean removal) {}

    /**
     * Called by loadChart after its 500 ms delay.
     */
    public abstract void loadBaseTrades();

    /**
     * @return the screen id handed to the chart fragment
     */
    protected abstract int setScreenId();

    /**
     * @return the title shown in the toolbar
     */
    public abstract String setTitle();

    /**
     * @return the screen name used for tracking, or null to skip screen statistics
     */
    public abstract String getScreenName();

    /**
     * On load, the list replaces mBaseTrades and is kept by reference, so later update events edit
     * this same list. On failure the previous list is left unchanged. It calls mChartFragment, so
     * loadChart must have run first.
     */
    protected DataResponseListener<List<T>> mBaseResponseListener = new DataResponseListener<List<T>>() {
        @Override
        public void onDataLoaded(List<T> baseTrades) {
            mBaseTrades = baseTrades;
            mChartFragment.setBaseTradeLines(mBaseTrades);
        }

        @Override
        public void onDataLoadFailed() {
        }
    };

    /**
     * Add and remove edit mBaseTrades in place, so mBaseResponseListener must have delivered a
     * list first. Each change redraws the chart lines with the whole list.
     */
    protected DataUpdateListener<T> mBaseUpdateListener = new DataUpdateListener<T>() {
        @Override
        public void onDataAdded(T baseTrade) {
            mBaseTrades.add(baseTrade);
            mChartFragment.setBaseTradeLines(mBaseTrades);
        }

        @Override
        public void onDataChanged(T baseTrade) {
            // contains uses equals. A Summary is matched by offer ID and any other trade by trade
            // ID, and replaceAll puts the new object in place of each match; a trade not found is
            // appended. Example: with [A(trade 1), B(trade 2)] and a change to trade 2, the list
            // becomes [A, B'].
            if (mBaseTrades.contains(baseTrade)) {
                for (BaseTrade other : mBaseTrades) {
                    if (other instanceof Summary) {
                        //Summary items are matched by offer ID
                        if (other.getOfferID().equals(baseTrade.getOfferID()))
                            java.util.Collections.replaceAll(mBaseTrades, other, baseTrade);
                    } else {
                        if (other.getTradeID().equals(baseTrade.getTradeID()))
                            java.util.Collections.replaceAll(mBaseTrades, other, baseTrade);
                    }
                }
            } else {
                mBaseTrades.add(baseTrade);
            }
            mChartFragment.setBaseTradeLines(mBaseTrades);
        }

        @Override
        public void onDataRemoved(T baseTrade) {
            // Removes only the first equal element; a trade not in the list leaves it unchanged.
            mBaseTrades.remove(baseTrade);
            mChartFragment.setBaseTradeLines(mBaseTrades);
        }
    };

    public void setBaseTradeChanged(boolean baseTradeChanged) {
        this.mBaseTradeChanged = baseTradeChanged;
    }

    @Override
    public void onItemUpdated(Offer item) {
        mOffer = item;
        mChartFragment.updateItem(item);
    }

    public Offer getOffer() {
        return mOffer;
    }
}
