/*
 * Runs a detail screen for one offer, laid out as item, details and chart panes, with an account
 * panel that slides over them. onCreate injects the interactors and places the account fragment
 * hidden. onPostCreate then requests the offer, and onValueLoaded builds the ChartFragment, after
 * which subclasses supply trades through loadBaseTrades and onDataLoaded. While the screen is
 * resumed it listens for offer updates, and mBaseUpdateListener keeps mBaseTrades, the list handed
 * to the chart, in step with added, removed and changed trades. Orientation and the chart's
 * fullscreen switch decide which panes show, and order results come back as a snackbar.
 */
package com.prilavan.ui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.domain.interactor.endpoints.IGetTipRanksUrlInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOfferUpdateInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.model.chart.ChartType;
import com.prilavan.model.local.EndpointAuthRequest;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.account.AccountFragment;
import com.prilavan.ui.chart.ChartFragment;
import com.prilavan.ui.web.WebActivity;
import com.prilavan.view.chart.IFullScreenListener;
import com.prilavan.view.chart.TradeLineChangeListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * mOfferId is read in onPostCreate and onResume, so it needs to be set through setOfferId before
 * those run.
 */
public abstract class ABaseDetailsActivity<T extends BaseTrade> extends AForexKeyboardActivity
        implements ABaseActivity.ToolbarActionListener, IFullScreenListener,
        IValueResponseListener<OfferEntity>,
        IValueUpdateListener<OfferEntity>,
        IDataResponseListener<List<T>>,
        TradeLineChangeListener, ABaseActivity.ThirdActionListener {

    public static final int REQUEST_CODE = 2;

    public static final String ORDER_ID = "order_id";
    public static final String TITLE = "title";
    public static final String SORT_ITEMS = "sort_items";

    private static final String TIP_RANKS_DEMO_URL = "https://widgets.tipranks.com/content/fxcm/analystsratingspartial/index.html?ticker={ticker}&lang={lang}";
    private static final String TIP_RANKS_QA_URL = "https://widgets.tipranks.com/content/fxcm/analystsnewssentiment/index.html?ticker={ticker}&lang={lang}";

    protected static final String CHART_FRAGMENT = "chart_fragment";

    protected List<T> mBaseTrades;
    protected String mOfferId;
    protected AccountFragment mAccountFragment;
    protected ChartFragment mChartFragment;
    protected FragmentManager mFragmentManager;

    protected View mChartView;
    private View mItemView;
    private View mDetailsView;
    private ProgressBar mProgressBar;
    /**
     * Set by subclasses through setBaseTradeChanged. When it is true, pressing back reloads the
     * trades after one second, and nothing here resets it.
     */
    protected boolean mBaseTradeChanged = false;
    protected String mTradeId;
    /**
     * Tracks the account panel, which is hidden after onCreate, so each toolbar click flips it.
     */
    private boolean mIsAccountVisible = false;
    /**
     * Set once a chart has been built, so onValueUpdated builds one only when onValueLoaded did
     * not.
     */
    private boolean mChartLoaded = false;
    /**
     * Set by the chart's fullscreen toggle; while it is true, turning to portrait leaves the panes
     * hidden.
     */
    private boolean mIsFullScreen;

    protected OfferEntity mOffer;
    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IMPMainEventInteractor mpMainEventInteractor;
    private IOfferUpdateInteractor offerUpdateInteractor;
    private IGetTipRanksUrlInteractor getTipRanksUrlInteractor;

    /**
     * Applies live trade changes to mBaseTrades and redraws all trade lines on the chart after
     * each one; it dereferences both the list and the chart, so onDataLoaded and loadChart must
     * have run first.
     */
    protected IDataUpdateListener<T> mBaseUpdateListener = new IDataUpdateListener<T>() {
        @Override
        public void onDataAdded(T item) {
            mBaseTrades.add(item);
            mChartFragment.setBaseTradeLines(mBaseTrades, ABaseDetailsActivity.this);
        }

        @Override
        public void onDataRemoved(T item) {
            mBaseTrades.remove(item);
            mChartFragment.setBaseTradeLines(mBaseTrades, ABaseDetailsActivity.this);
        }

        @Override
        public void onDataChanged(T item) {
            // For an item equal to a listed one, each entry with the same offer id (Summary rows)
            // or trade id (other trades) is swapped by Collections.replaceAll, which replaces
            // every occurrence of that entry. For example, an updated Summary for offer 7 replaces
            // the listed Summary for offer 7. An item not in the list is appended.
            if (mBaseTrades.contains(item)) {
                for (T item2 : mBaseTrades) {
                    //summaries are matched by offer id, other trades by trade id
                    boolean replace = (item2 instanceof Summary) ?
                            item2.getOfferID().equals(item.getOfferID())
                            : item2.getTradeID().equals(item.getTradeID());
                    if (replace) {
                        Collections.replaceAll(mBaseTrades, item2, item);
                    }
                }
            } else {
                mBaseTrades.add(item);
            }

            mChartFragment.setBaseTradeLines(mBaseTrades, ABaseDetailsActivity.this);
        }
    };

    @Override
    public void onDataLoaded(List<T> result) {
        // Keeps the list itself, not a copy, so mBaseUpdateListener edits the same list that is
        // passed to setBaseTradeLines.
        mBaseTrades = result;
        mChartFragment.setTradeId(mTradeId);
        mChartFragment.setBaseTradeLines(result, ABaseDetailsActivity.this);
    }

    @Inject
    void injection(final IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                   final IMPMainEventInteractor mpMainEventInteractor,
                   final IOfferUpdateInteractor offerUpdateInteractor,
                   final IGetTipRanksUrlInteractor getTipRanksUrlInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.mpMainEventInteractor = mpMainEventInteractor;
        this.offerUpdateInteractor = offerUpdateInteractor;
        this.getTipRanksUrlInteractor = getTipRanksUrlInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so the injected fields are set before the
        // inherited onCreate runs.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_details);
        mFragmentManager = getSupportFragmentManager();
        // Reuses a fragment already registered under this tag, or makes a new one; it is then
        // attached hidden and shown only by the toolbar button.
        mAccountFragment = (AccountFragment) mFragmentManager.findFragmentByTag("tag_account_fragment");
        if (mAccountFragment == null) {
            mAccountFragment = AccountFragment.newInstance(true, false);
        }
        mFragmentManager.beginTransaction()
                .replace(R.id.account_fragment_placeholder, mAccountFragment)
                .hide(mAccountFragment)
                .commit();

        mItemView = findViewById(R.id.item_fragment_placeholder);
        mDetailsView = findViewById(R.id.details_fragment_placeholder);
        mChartView = findViewById(R.id.chart_fragment_placeholder);
        mProgressBar = findViewById(R.id.progress_bar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pane visibility is reapplied for the current orientation on each resume, and then a live
        // offer subscription starts. onPause stops it, so updates arrive only while the screen is
        // in front.
        toggleViews(getResources().getConfiguration().orientation);
        offerUpdateInteractor.getUpdates(mOfferId, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        offerUpdateInteractor.stop();
    }

    /**
     * Stops the live feed and asks once more for the offer, whose result reaches onValueLoaded and
     * so builds a new chart; it then subscribes again.
     */
    public void updateOffer() {
        offerUpdateInteractor.stop();
        offerUpdateInteractor.execute(mOfferId, this);
        offerUpdateInteractor.getUpdates(mOfferId, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toggleViews(newConfig.orientation);
    }

    private void toggleViews(int orientation) {
        // Before onCreate has found the panes, there is nothing to toggle.
        if (mItemView == null || mDetailsView == null) {
            return;
        }
        // Landscape hides the item and details panes and the status bar. Portrait shows them again
        // unless the chart is in fullscreen, and any other orientation value changes nothing.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //fullscreen
            hideStatusBar(true);
            mItemView.setVisibility(View.GONE);
            mDetailsView.setVisibility(View.GONE);
        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            if (mIsFullScreen) {
                return;
            }
            hideStatusBar(false);
            //no fullscreen
            mItemView.setVisibility(View.VISIBLE);
            mDetailsView.setVisibility(View.VISIBLE);
        }
    }

    private void hideStatusBar(boolean hide) {
        View decorView = getWindow().getDecorView();
        if (hide) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public void showChartProgress(boolean show) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void loadChart(OfferEntity offer) {
        // Marked so that onValueUpdated no longer tries to build a chart itself.
        mChartLoaded = true;
        mChartFragment = ChartFragment.newInstance(offer, setScreenId(), this);
        setChartFragment(mChartFragment, false);
        // Runs 500 ms later on mHandler, after the asynchronous commit above has been queued.
        // Trades already held are drawn at once with the selected trade id, and then
        // loadBaseTrades asks the subclass for a fresh set.
        mHandler.postDelayed(() -> {
            if (mBaseTrades != null) {
                mChartFragment.setTradeId(mTradeId);
                mChartFragment.setBaseTradeLines(mBaseTrades, ABaseDetailsActivity.this);
            }
            loadBaseTrades();
        }, 500);
        // Each chart build logs the chart type from the stored chart settings.
        logChartType(getScreenName());
    }

    private void sendLocalStatistics() {
        String screenId = getScreenName();
        // A screen with no name sends no statistics.
        if (screenId == null) {
            return;
        }
        mpMainScreenDataInteractor.execute(screenId);
    }

    private void logChartType(String screenId) {
        // log user event for chart
        ChartType chartType = mSharedPrefs.getChartSettings().getChartType();
        String label;
        // LINE and BAR get their own labels; every other chart type is logged as candle.
        switch (chartType) {
            case LINE:
                label = "line";
                break;
            case BAR:
                label = "bar";
                break;
            default:
                label = "candle";
                break;
        }
        mpMainEventInteractor.execute(screenId, EventCategory.CHART_INTERACTION,
                EventAction.CHART_TYPE, label, null, null, null, null);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The offer is requested before the toolbar is built, and its result arrives in
        // onValueLoaded.
        loadOffer();
        initToolbar(setTitle(), true, ToolbarAction.ACCOUNT, this);
        try {
            // Only offer ids that parse to a number above 80000 get the third toolbar button:
            // 80001 does and 75 does not. An id that is not a number is logged, and the button is
            // skipped.
            if (Integer.parseInt(mOfferId) > 80000) {
                addThirdToolbarButton(this);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        setToolbarStyle(ToolbarStyle.DARK);
    }

    protected void loadOffer(){
        offerUpdateInteractor.execute(mOfferId, this);
    }

    public String getOriginalTitle() {
        // The title passed in the launching intent under TITLE, unaffected by later updateTitle
        // calls.
        return getIntent().getStringExtra(TITLE);
    }

    public void updateTitle(String title) {
        initToolbar(title, true, ToolbarAction.ACCOUNT, this);
    }

    protected void setItemFragment(Fragment fragment) {
        // commitAllowingStateLoss lets these replacements run even after state is saved, but the
        // change is lost if the activity is then recreated.
        mFragmentManager.beginTransaction()
                .replace(R.id.item_fragment_placeholder, fragment)
                .commitAllowingStateLoss();
    }

    protected void setDetailsFragment(Fragment fragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.details_fragment_placeholder, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * When the chart is added to the back stack, it takes over the details area: the details pane
     * is hidden, and onBackPressed shows it again when it pops the entry.
     */
    protected void setChartFragment(Fragment fragment, boolean addToStack) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(mChartView.getId(), fragment);
        if (addToStack) {
            ft.addToBackStack(CHART_FRAGMENT);
        }
        ft.commitAllowingStateLoss();
        if (addToStack) {
            mDetailsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        dismissProgress();
        // A trade change flagged by a subclass triggers a reload one second after back is pressed,
        // whether or not the activity then closes.
        if (mBaseTradeChanged) {
            mHandler.postDelayed(this::loadBaseTrades, 1000);
        }
        // The custom keyboard is closed before any navigation happens.
        getForexKeyboard().toggleKeyboard(false);
        // A stacked chart is popped only while state is unsaved, since popBackStack throws after
        // state is saved; otherwise the default back handling runs.
        if (mFragmentManager.getBackStackEntryCount() > 0 && !mFragmentManager.isStateSaved()) {
            mDetailsView.setVisibility(View.VISIBLE);
            mFragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onToolbarButtonClicked() {
        // Slides the account panel in or out with the top animations; the flag flips after the
        // commit, so the next click does the opposite.
        FragmentTransaction ft = mFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.top_down, R.anim.top_up);
        if (!mIsAccountVisible) {
            ft.show(mAccountFragment);
        } else {
            ft.hide(mAccountFragment);
        }
        ft.commit();
        mIsAccountVisible = !mIsAccountVisible;
    }

    public void onOrderSuccess(Intent data) {
        // Sends an order placed inside this screen through the same path as a result from the
        // order activity, so both show the submitted snackbar.
        onActivityResult(REQUEST_CODE, RESULT_OK, data);
    }

    public void onOrderFailed(String error) {
        dismissProgress();
        showError(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results reach only the superclass.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            String id = data.getStringExtra(ORDER_ID);
            String message = getString(R.string.LbOrderSubmitted, id);
            // The snackbar stays for 5000 ms, anchored to the chart pane.
            Snackbar orderStatus = Snackbar.make(mChartView, message, 5000);
            // The optional fragment extra picks the action label: 0 for positions, 1 for closed
            // positions, 2 for orders, and an empty label for any other value. Pressing the action
            // returns the same intent as this activity's result and finishes it.
            if (data.hasExtra("fragment")) {
                int fragID = data.getIntExtra("fragment", 0);
                String actionName;
                switch (fragID) {
                    case 0:
                        actionName = getString(R.string.TabPositions);
                        break;
                    case 1:
                        actionName = getString(R.string.TabClosedPositions);
                        break;
                    case 2:
                        actionName = getString(R.string.TabOrders);
                        break;
                    default:
                        actionName = "";
                        break;
                }
                orderStatus.setAction(actionName, view -> {
                    setResult(RESULT_OK, data);
                    finish();
                });
            }
            orderStatus.show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFullScreenToggle(boolean inFullScreen) {
        // Kept for toggleViews, so a later portrait change does not undo fullscreen.
        mIsFullScreen = inFullScreen;
        mItemView.setVisibility(inFullScreen ? View.GONE : View.VISIBLE);
        mDetailsView.setVisibility(inFullScreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDataLoadFailed() {
        //intentionally empty
    }

    public void updateLabels(BaseTrade trade, boolean forceUpdate) {
        //can be overridden
    }

    @Override
    public void onLimitChange(final float newLimit){
        //can be overridden
    }

    @Override
    public void onStopChange(final float newStop){
        //can be overridden
    }

    @Override
    public void onEntryChange(final float newEntry){
        //can be overridden
    }

    public void setBaseTradeChanged(boolean baseTradeChanged) {
        mBaseTradeChanged = baseTradeChanged;
    }

    /**
     * Called after each chart build, and after back when mBaseTradeChanged is set.
     */
    public abstract void loadBaseTrades();

    /**
     * setTitle gives the toolbar title used in onPostCreate, setScreenId is passed to
     * ChartFragment.newInstance, and getScreenName names the screen for statistics and chart
     * events.
     */
    public abstract String setTitle();

    protected abstract int setScreenId();

    public abstract String getScreenName();

    public void loadData(String tradeId) {
        //screen dependent
    }

    @Override
    public void onValueLoaded(final OfferEntity value) {
        // Every non-null offer builds a new chart, so another load through updateOffer replaces
        // the existing one; statistics are sent even when the offer is null.
        mOffer = value;
        if (mOffer != null) {
            loadChart(mOffer);
        }
        sendLocalStatistics();
    }

    public OfferEntity getOffer() {
        return mOffer;
    }

    public void setOfferId(final String offerId) {
        mOfferId = offerId;
    }

    @Override
    public void onValueUpdated(final OfferEntity value) {
        // Live updates refresh an existing chart. When no chart exists and none was ever built,
        // for example when onValueLoaded got null, the first non-null update builds it.
        mOffer = value;
        if (mChartFragment != null){
            mChartFragment.updateItem(mOffer);
        } else if (!mChartLoaded && value != null) {
            //chart wasn't loaded on onValueLoaded, load it now
            loadChart(value);
        }
    }

    @Override
    protected void lockOrientation() {
        //intentionally empty
    }

    @Override
    public void onThirdButtonClicked(final View v) {
        //show analyst research
        loadTipRanks();
    }

    private void loadTipRanks() {
        // Nothing opens until an offer is known, since its symbol is used as the ticker.
        if (mOffer == null) {
            return;
        }
        String symbol = mOffer.getSymbol();
        // The stored endpoint request is given the symbol as its ticker, and the interactor
        // resolves a page URL for the current connection name. A null URL shows the load error;
        // otherwise WebActivity opens with url and title extras.
        EndpointAuthRequest authRequest = mSharedPrefs.getEndPointsRequest();
        authRequest.setTicker(symbol);
        String connectionTypeName = mSharedPrefs.getCurrentConnectionName();
        getTipRanksUrlInteractor.getTipRanksUrl(authRequest, connectionTypeName, url -> {
            Intent gotoWebView = new Intent(ABaseDetailsActivity.this, WebActivity.class);
            if (url == null){
                String error = getString(R.string.tc_load_error);
                showError(error);
                return;
            }
            gotoWebView.putExtra("url", url);
            gotoWebView.putExtra("title", getString(R.string.analyst_research));
            startActivity(gotoWebView);
        });
    }
}
