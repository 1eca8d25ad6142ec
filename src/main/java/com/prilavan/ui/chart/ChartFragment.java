/*
 * Shows a price chart for one offer and keeps it live: historic bars are loaded through an
 * interactor, later pages arrive through chart scroll requests, and single ticks come in through
 * updateItem. Settings are read from shared preferences and written back after every user change,
 * and each change is re-applied to the chart view. Indicators run once the first page of bars has
 * arrived and are fed each later page or tick; oscillators are drawn in a separate list under the
 * chart. Shortcut, timeframe and dialog results all end in the same cycle: update the settings,
 * save them, re-apply them to the view. Indicators are stopped in onStop and rebuilt from
 * onResume.
 */
package com.prilavan.ui.chart;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.impl.UpdateIndicatorInteractor;
import com.prilavan.domain.interactor.interf.IGetDataFromIndicatorAfterLoadMoreHistoricalData;
import com.prilavan.domain.interactor.interf.IGetDataFromIndicatorInteractor;
import com.prilavan.domain.interactor.interf.IHasAskPriceInteractor;
import com.prilavan.domain.interactor.interf.IHistoricDataInteractor;
import com.prilavan.domain.interactor.interf.ILoadMoreIndicatorDataInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IRunIndicatorInteractor;
import com.prilavan.domain.interactor.interf.IStopAllActiveIndicatorsInteractor;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.Indicator.IndicatorParam;
import com.prilavan.model.Indicator.IndicatorsPackage;
import com.prilavan.model.chart.ChartElement;
import com.prilavan.model.chart.ChartElementType;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.chart.ChartShortcut;
import com.prilavan.model.chart.ChartType;
import com.prilavan.model.chart.ChartViewSettings;
import com.prilavan.model.chart.WeekendData;
import com.prilavan.model.local.CheckedItem;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.ABaseDetailsActivity;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.chart.properties.DrawPropertiesActivity;
import com.prilavan.ui.dialog.HistoryDialogFragment;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.indicators.AddIndicatorsActivity;
import com.prilavan.ui.indicators.ListIndicatorsActivity;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.StringUtil;
import com.prilavan.util.abstraction.IFilesUtils;
import com.prilavan.view.ElementUpdateListener;
import com.prilavan.view.chart.ChartView;
import com.prilavan.view.chart.IDataRequestListener;
import com.prilavan.view.chart.IFullScreenListener;
import com.prilavan.view.chart.INewsTouchListener;
import com.prilavan.view.chart.IndicatorView;
import com.prilavan.view.chart.TradeLineChangeListener;
import com.almenex.indicore3.CandlePeriod;
import com.almenex.indicore3.IndicatorProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Fragment that owns the chart view, the shortcut and timeframe bars and the oscillator list. It
 * also serves as the callback for historic data, chart paging, news taps and chart element edits.
 */
public class ChartFragment extends ABaseFragment implements IDataResponseListener<List<HistoricData>>, ShortcutIconsAdapter.ShortcutClickListener, TimeFramesAdapter.TimeframeClickListener, IDataRequestListener, INewsTouchListener, IChartFragmentController, ElementUpdateListener {

    private static final String OFFER_ID = "offer_id";
    private static final String SCREEN_ID = "screen_id";
    private static final String HISTORY_DIALOG_TAG = "history_dialog";
    /**
     * Request codes for the activities started from here. onActivityResult handles only options,
     * timeframe and draw properties; every other code only re-reads the settings.
     */
    private static final int OPTIONS_REQUEST_CODE = 0;
    private static final int TIMEFRAME_REQUEST_CODE = 1;
    private static final int SAVE_TEMPLATE_REQUEST_CODE = 2;
    private static final int DRAW_PROPERTIES_CODE = 3;
    private static final int ELEMENTS_REQUEST_CODE = 4;
    private static final int LOAD_TEMPLATE_REQUEST_CODE = 5;
    /**
     * Number of bars asked for in each historic data request, both on the first load and on each
     * later page.
     */
    private static final int HISTORY_ITEM_COUNT = 300;

    private ChartView mForexChart;
    private RecyclerView mTimeframesRecyclerView;
    private RecyclerView mIndicatorsRecyclerView;
    private TimeFramesAdapter mTimeFramesAdapter;
    private TextView screenshotInfoTextView;
    private ImageView mChartLogo;
    private AppCompatImageButton customizeButton;
    private AppCompatImageButton shareButton;
    private RecyclerView mShortcutsRecyclerView;
    private IndicatorViewAdapter mIndicatorViewAdapter;
    private ImageButton maximizeButton;
    private View chartContainer;
    private View mRootView;
    private SharedPrefsUtil mSharedPrefs;
    private ChartSettings mChartSettings;
    private ChartViewSettings mChartViewSettings;
    /**
     * Set while a news popup is open, so a second tap on news does not stack another dialog.
     */
    private boolean mNewsShowing = false;
    /**
     * True between onStop and onStart. Indicator responses arriving in that window are still
     * applied, as the response listener shows.
     */
    private boolean mStopped = false;
    /**
     * Becomes false when a load starts and true once onDataLoaded has merged the result.
     * reloadIndicators uses it to decide whether the spinner may be hidden.
     */
    private boolean mDataLoadComplete = false;
    /**
     * Set only after indicator output has reached the views. Ticks feed indicators only while this
     * is true, so they never update indicators that are still starting.
     */
    private boolean mIndicatorsLoaded = false;
    /**
     * Bars currently shown. A null value marks the next onDataLoaded as a first load rather than
     * an appended page.
     */
    private List<HistoricData> mHistoricDataList;
    private String mTradeId;
    /**
     * Latest tick turned into a bar. The history dialog falls back to the last loaded bar while no
     * tick has arrived.
     */
    private HistoricData mLastTick;
    /**
     * Static, so every instance shares it and each newInstance call replaces it for all of them.
     */
    private static IFullScreenListener mFullScreenListener;

    private IApiUIHelper apiUIHelper;
    private IFilesUtils filesUtils;
    private IHasAskPriceInteractor hasAskPriceInteractor;

    private IHistoricDataInteractor historicDataInteractor;
    private IMPMainEventInteractor mpMainEventInteractor;
    private IIndicatorsRepository indicatorsRepository;
    private IRunIndicatorInteractor runIndicatorInteractor;
    private ILoadMoreIndicatorDataInteractor loadMoreIndicatorDataInteractor;
    private IGetDataFromIndicatorAfterLoadMoreHistoricalData getDataFromIndicatorAfterLoadMoreHistoricalData;
    private UpdateIndicatorInteractor updateIndicatorInteractor;
    private IGetDataFromIndicatorInteractor getDataFromIndicatorInteractor;
    private IStopAllActiveIndicatorsInteractor stopAllActiveIndicatorsInteractor;
    private String mScreenName;

    /**
     * Creates new instance of chart fragment
     *
     * @param offer - offer object
     * @return - new Chart instance
     */
    public static ChartFragment newInstance(final OfferEntity offer, int screenId, IFullScreenListener fullScreenListener) {
        // Only the offer and the screen id travel in the arguments bundle. The full-screen
        // listener goes into the static field, not the bundle.
        final ChartFragment chartFragment = new ChartFragment();
        mFullScreenListener = fullScreenListener;
        final Bundle args = new Bundle();
        args.putParcelable(OFFER_ID, offer);
        args.putInt(SCREEN_ID, screenId);
        chartFragment.setArguments(args);
        return chartFragment;
    }

    @Inject
    void injection(IHistoricDataInteractor historicDataInteractor, IMPMainEventInteractor mpMainEventInteractor, IIndicatorsRepository indicatorsRepository, IRunIndicatorInteractor runIndicatorInteractor, ILoadMoreIndicatorDataInteractor loadMoreIndicatorDataInteractor, IGetDataFromIndicatorAfterLoadMoreHistoricalData getDataFromIndicatorAfterLoadMoreHistoricalData, UpdateIndicatorInteractor updateIndicatorInteractor, IGetDataFromIndicatorInteractor getDataFromIndicatorInteractor, IStopAllActiveIndicatorsInteractor stopAllActiveIndicatorsInteractor, IApiUIHelper apiUIHelper, IFilesUtils filesUtils, IHasAskPriceInteractor hasAskPriceInteractor) {
        this.historicDataInteractor = historicDataInteractor;
        this.mpMainEventInteractor = mpMainEventInteractor;
        this.indicatorsRepository = indicatorsRepository;
        this.runIndicatorInteractor = runIndicatorInteractor;
        this.loadMoreIndicatorDataInteractor = loadMoreIndicatorDataInteractor;
        this.getDataFromIndicatorAfterLoadMoreHistoricalData = getDataFromIndicatorAfterLoadMoreHistoricalData;
        this.updateIndicatorInteractor = updateIndicatorInteractor;
        this.getDataFromIndicatorInteractor = getDataFromIndicatorInteractor;
        this.stopAllActiveIndicatorsInteractor = stopAllActiveIndicatorsInteractor;
        this.apiUIHelper = apiUIHelper;
        this.filesUtils = filesUtils;
        this.hasAskPriceInteractor = hasAskPriceInteractor;
    }

    @Override
    public void onAttach(Context context) {
        // Dependencies are injected before super.onAttach, so the interactors are ready before
        // onCreate runs.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSharedPrefs = SharedPrefsUtil.getInstance();

        mChartViewSettings = new ChartViewSettings();
        // Settings come from shared preferences. The offer and screen id from the arguments then
        // overwrite the stored ones for this chart.
        mChartSettings = mSharedPrefs.getChartSettings();
        OfferEntity offer = getArguments().getParcelable(OFFER_ID);

        // Without an offer the stored settings are left as they are and no ask-price lookup is
        // made.
        if (offer == null) {
            return;
        }

        mChartSettings.setOffer(offer);

        int screenId = getArguments().getInt(SCREEN_ID);

        mChartSettings.setScreenId(screenId);
        // Clears any half-finished drawing tool, so a fresh chart opens with no tool selected.
        mChartSettings.setChartElement(null);
        // Asynchronous check for whether the symbol has an ask price. When it does not, the chart
        // is forced to bid prices and the settings are saved again.
        hasAskPriceInteractor.hasAskPrice(offer.getSymbol(), aBoolean -> {
            mChartSettings.setHasAskPrice(aBoolean);
            if (!aBoolean) {
                mChartSettings.setBid(true);
            }
            mSharedPrefs.setChartSettings(mChartSettings);
        });
    }

    private void toggleProgress(boolean show) {
        // The progress indicator belongs to the host activity. It is only toggled while this
        // fragment is attached and on screen.
        if (isAdded() && isVisible())
            ((ABaseDetailsActivity) requireActivity()).showChartProgress(show);
    }

    // Load the data for the current chart settings
    private void loadData(boolean forceNewData) {

        mDataLoadComplete = false;
        // Only forced reloads (first load, timeframe change) show the spinner. Paging requests
        // from the chart load quietly.
        toggleProgress(forceNewData);

        // Grab the weekend setting
        Setting setting = mSharedPrefs.findSettingById("chart_view_settings", R.string.OLchartWeekendData);
        // A missing weekend setting falls back to index 0, the first WeekendData constant. Any
        // stored value is used directly as an ordinal.
        int weekendDataPos = setting != null ? setting.getValue() : 0;

        WeekendData weekendData = WeekendData.values()[weekendDataPos];
        OfferEntity instrument = mChartSettings.getOffer();

        // Builds a crash-tracking label from the symbol, or UNK when there is no offer, followed
        // by the timeframe. It is sent before each request so the last chart requested is on
        // record.
        String data = "Symbol: " + (instrument == null ? "UNK" : instrument.getSymbol()) + "Timeframe: " + mChartSettings.getTimeframe().toString();
        logLastCreatedChart(data);

        // This fragment is the listener, so the result arrives in onDataLoaded or
        // onDataLoadFailed.
        historicDataInteractor.execute(instrument, mChartSettings.getTimeframe(), HISTORY_ITEM_COUNT, forceNewData, weekendData, this);
    }

    private void logLastCreatedChart(String data) {
        // getActivity can fail during detachment. An IllegalStateException here is printed and the
        // event is skipped, so a tracking problem never breaks the load.
        try {
            Activity parent = getActivity();
            if (parent == null) return;
            String label = parent.getLocalClassName();
            EventCategory eventCategory = EventCategory.CRASH_TRACKING;
            EventAction eventAction = EventAction.LAST_CREATED_CHART;
            mpMainEventInteractor.execute(label, eventCategory, eventAction, data, null, null, null, null);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and handed back when the view is created again. The listeners,
        // adapters and the first forced load below therefore run only once per fragment instance.
        if (mRootView != null) return mRootView;

        mRootView = inflater.inflate(R.layout.fragment_chart, container, false);
        customizeButton = mRootView.findViewById(R.id.shortcut_button);
        // Opens chart options with the current symbol. Its result comes back under
        // OPTIONS_REQUEST_CODE.
        customizeButton.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ChartOptionsActivity.class);
            intent.putExtra("instrument", mChartSettings.getOffer().getSymbol());
            startActivityForResult(intent, OPTIONS_REQUEST_CODE);
        });

        shareButton = mRootView.findViewById(R.id.share_button);
        screenshotInfoTextView = mRootView.findViewById(R.id.screenshot_info_textview);
        chartContainer = mRootView.findViewById(R.id.chart_container);
        mChartLogo = mRootView.findViewById(R.id.chart_logo);

        maximizeButton = mRootView.findViewById(R.id.icon_maximize);
        maximizeButton.setOnClickListener(view -> {
            // Maximize only toggles in portrait. In landscape the flag is unchanged but the
            // settings are still saved.
            if (isAdded() && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                mChartSettings.setMaximized(!mChartSettings.isMaximized());
                toggleFullScreen();
            }
            mSharedPrefs.setChartSettings(mChartSettings);
        });

        mForexChart = mRootView.findViewById(R.id.forex_chart);
        mForexChart.setTimeZone(mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat));
        // The chart view can switch full screen itself, for example by gesture. Its state is
        // copied into the settings and passed on to the host.
        mForexChart.setFullScreenListener(isFullScreen -> {
            mChartSettings.setMaximized(isFullScreen);
            mSharedPrefs.setChartSettings(mChartSettings);
            toggleFullScreen();
        });
        mForexChart.setChartFragmentController(this);
        mForexChart.setElementUpdateListener(this);
        // A draw element asks for its properties. Either they open directly, or a confirmation
        // popup is shown first. The popup's checkbox stores popupDisabled, which is presumably
        // read by the chart view when it chooses the flag.
        mForexChart.setDrawListener((chartElement, showProperties) -> {
            if (showProperties) {
                loadDrawProperties(chartElement);
            } else {
                PopupDialogFragment popupDialogFragment = ((ABaseActivity) getActivity()).showDialog(getString(R.string.MsgConfirmElementProperties), new PopupDialogFragment.IDialogButtonListener() {
                    @Override
                    public void onPositiveButtonClick(PopupDialogFragment dialog) {
                        mChartSettings.setPopupDisabled(dialog.isCheckboxChecked());
                        mSharedPrefs.setChartSettings(mChartSettings);
                        loadDrawProperties(chartElement);
                    }

                    @Override
                    public void onNegativeButtonClick(PopupDialogFragment dialog) {
                    }
                });
                popupDialogFragment.setCheckboxEnabled(true);
                popupDialogFragment.setCheckBoxText(getString(R.string.LbDontShowAgain));
            }
        });
        // View settings must be applied before the chart settings, the same order used after every
        // later change.
        mForexChart.applyChartViewSettings(mChartViewSettings);
        mForexChart.applySettings(mChartSettings);
        // The host activity must be an ABaseDetailsActivity. The cast throws otherwise.
        mScreenName = ((ABaseDetailsActivity) requireActivity()).getScreenName();
        mForexChart.setScreenName(mScreenName);
        mShortcutsRecyclerView = mRootView.findViewById(R.id.shortcut_buttons_recyclerview);
        LinearLayoutManager shortcutsLayoutManager = new LinearLayoutManager(getContext());
        shortcutsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mShortcutsRecyclerView.setLayoutManager(shortcutsLayoutManager);
        setChartShortcuts(mChartSettings.getChartShortcuts());
        // Sharing is on when the setting value is 1. Otherwise the share button is hidden and the
        // shortcut bar gets a half-margin start offset to take its place.
        Setting setting = mSharedPrefs.findSettingById("chart_view_settings", R.string.OLchartEnableSharing);
        if (setting.getValue() == 1) {
            shareButton.setOnClickListener(view -> shareChart());
        } else {
            shareButton.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mShortcutsRecyclerView.getLayoutParams();
            if (isAdded()) {
                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.default_margin_half), 0, 0, 0);
            }
            mShortcutsRecyclerView.setLayoutParams(layoutParams);
        }
        mTimeframesRecyclerView = mRootView.findViewById(R.id.timeframes_recyclerview);
        mTimeframesRecyclerView.setHasFixedSize(true);
        List<TimeframeModel> timeframeList = mSharedPrefs.getTimeframes();
        // The adapter gets the current timeframe so it can mark it as selected. Clicks come back
        // through onTimeframeClicked and onOptionsClicked.
        mTimeFramesAdapter = new TimeFramesAdapter(timeframeList, mChartSettings.getTimeframe(), this, getActivity());
        mTimeframesRecyclerView.setAdapter(mTimeFramesAdapter);
        // Timeframe bar is laid out horizontally but cannot be scrolled sideways.
        LinearLayoutManager timeframesLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        timeframesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTimeframesRecyclerView.setLayoutManager(timeframesLayoutManager);

        mIndicatorsRecyclerView = mRootView.findViewById(R.id.indicators_recycler_view);
        mIndicatorsRecyclerView.setHasFixedSize(true);
        mIndicatorsRecyclerView.setNestedScrollingEnabled(false);
        // Vertical scrolling is disabled and nested scrolling is off, so the oscillator rows do
        // not scroll on their own inside the layout.
        LinearLayoutManager indicatorsLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mIndicatorsRecyclerView.setLayoutManager(indicatorsLayoutManager);
        mIndicatorsRecyclerView.setOnTouchListener(null);

        // Reports the stored maximized state to the host before the first forced load starts.
        toggleFullScreen();
        loadData(true);

        return mRootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the timeframe adapter redo its layout for the new orientation while keeping the
        // current timeframe selected.
        mTimeFramesAdapter.onRotate(mChartSettings.getTimeframe());
    }

    private void loadDrawProperties(ChartElement chartElement) {
        Intent intent = new Intent(getContext(), DrawPropertiesActivity.class);
        // The element is given the current offer before it is serialized to JSON, so the
        // properties screen knows which instrument it belongs to.
        chartElement.setOffer(mChartSettings.getOffer());
        intent.putExtra("chart_element", chartElement.toJson());
        startActivityForResult(intent, DRAW_PROPERTIES_CODE);
    }

    private void goToAlerts() {
        ABaseDetailsActivity activity = (ABaseDetailsActivity) requireActivity();
        Intent resultIntent = new Intent();
        // Passes 10 under the "fragment" extra to whoever started the host activity, then closes
        // the host.
        resultIntent.putExtra("fragment", 10);

        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    private void shareChart() {
        // Shows the title and logo and hides the controls so that only the chart appears in the
        // screenshot.
        screenshotInfoTextView.setVisibility(View.VISIBLE);
        mChartLogo.setVisibility(View.VISIBLE);
        customizeButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        mShortcutsRecyclerView.setVisibility(View.GONE);

        // Capture waits 10 ms, so the visibility changes are laid out before the container is
        // drawn into a bitmap.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            String titleText = mChartSettings.getOffer().getSymbol() + " " + getString(mChartSettings.getTimeframe().getValue());
            screenshotInfoTextView.setText(titleText);
            Bitmap image = IFilesUtils.getScreenShot(chartContainer);
            Uri uriToImage = filesUtils.saveBitmap(image);
            // Controls are restored right after capture and before the share chooser opens.
            customizeButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            screenshotInfoTextView.setVisibility(View.GONE);
            mChartLogo.setVisibility(View.GONE);
            mShortcutsRecyclerView.setVisibility(View.VISIBLE);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The receiving app gets read permission on the saved image URI. If no app can handle
            // the share, the exception is swallowed and nothing happens.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_screenshot_text, mChartSettings.getOffer().getSymbol()));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            try {
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image)));
            } catch (ActivityNotFoundException ignored) {
            }
        }, 10L);
    }

    /**
     * Rebuilds the shortcut bar from the checked items only. Each item's active state is
     * recomputed from the settings rather than from stored flags.
     */
    private void setChartShortcuts(List<ChartShortcut> chartShortcuts) {
        List<CheckedItem> displayedItems = new ArrayList<>();
        for (ChartShortcut chartShortcut : chartShortcuts) {
            for (CheckedItem checkedItem : chartShortcut.getCheckedItemList()) {
                if (checkedItem.isChecked()) {
                    String shortcutName = getString(checkedItem.getNameId());
                    ChartElement chartElement = mChartSettings.getChartElement();
                    // Drawing tools are active when their drawable matches the type of the tool in
                    // progress. Later checks in this loop can override this for the same item.
                    if (chartElement != null) {
                        checkedItem.setActive(checkedItem.getResDrawable() == chartElement.getType().getDrawable());
                    }
                    if (getString(chartShortcut.getTitleId()).equals(getString(R.string.LbChartType))) {
                        // In the chart-type group only the item whose name matches the current
                        // chart type is active. For example, with LINE selected, only the line
                        // item lights up.
                        checkedItem.setActive(shortcutName.equals(getString(mChartSettings.getChartType().getValue())));
                    }
                    if (shortcutName.equals(getString(R.string.LbToggle))) {
                        checkedItem.setActive(mChartSettings.isMaximized());
                    }
                    if (shortcutName.equals(getString(R.string.scale_toggle))) {
                        checkedItem.setActive(mChartSettings.isAutoScale());
                    }
                    // Crosshair is active if any stored chart element has type CROSSHAIR. It stays
                    // inactive when the element list is null or empty.
                    if (shortcutName.equals(getString(R.string.LbCrosshair))) {
                        checkedItem.setActive(false);
                        List<ChartElement> elements = mChartSettings.getChartElements();
                        if (elements != null) {
                            for (ChartElement element : elements) {
                                if (element.getType().equals(ChartElementType.CROSSHAIR)) {
                                    checkedItem.setActive(true);
                                }
                            }
                        }
                    }
                    displayedItems.add(checkedItem);
                }
            }
        }
        // A new adapter is created on every call instead of updating the old one.
        ShortcutIconsAdapter shortcutIconsAdapter = new ShortcutIconsAdapter(new Handler(Looper.getMainLooper()), displayedItems, this);
        mShortcutsRecyclerView.setAdapter(shortcutIconsAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing, not even the cached settings.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The started activities write their changes to shared preferences, so the cached settings
        // are replaced before any case runs.
        mChartSettings = mSharedPrefs.getChartSettings();

        switch (requestCode) {
            case OPTIONS_REQUEST_CODE:
                setChartShortcuts(mChartSettings.getChartShortcuts());
                toggleFullScreen();
                mForexChart.applyChartViewSettings(mChartViewSettings);
                mForexChart.applySettings(mChartSettings);
                // Options may ask for the history view. launchHistoryView clears that flag, so it
                // fires only once.
                if (mChartSettings.isLaunchHistoryView()) {
                    launchHistoryView();
                }
                // If options returned a "fragment" extra, the host is closed with the alerts
                // result.
                if (data != null && data.hasExtra("fragment")) {
                    goToAlerts();
                }
                break;
            case TIMEFRAME_REQUEST_CODE:
                List<TimeframeModel> timeframeList = mSharedPrefs.getTimeframes();
                // Cached timeframe item views are dropped before the new list is set, so no view
                // built for the old list is reused.
                mTimeframesRecyclerView.getRecycledViewPool().clear();
                mTimeFramesAdapter.setTimeframeList(timeframeList);
                break;
            case DRAW_PROPERTIES_CODE:
                // The drawing tool is done once its properties are saved. The tool is cleared,
                // every shortcut is marked inactive and the bar is rebuilt.
                mChartSettings.setChartElement(null);
                mSharedPrefs.setChartSettings(mChartSettings);
                mForexChart.applyChartViewSettings(mChartViewSettings);
                mForexChart.applySettings(mChartSettings);
                List<ChartShortcut> chartShortcuts = mChartSettings.getChartShortcuts();
                for (ChartShortcut chartShortcut : chartShortcuts) {
                    for (CheckedItem checkedItem : chartShortcut.getCheckedItemList()) {
                        checkedItem.setActive(false);
                    }
                }
                mChartSettings.setChartShortcuts(chartShortcuts);
                setChartShortcuts(chartShortcuts);

                mForexChart.setExpansionPhaseTwo(false);
                break;
            default:
                break;
        }
    }

    private void toggleFullScreen() {
        // Full-screen is passed to the host only in portrait. The listener and the settings must
        // both exist.
        if (isAdded() && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && mFullScreenListener != null && mChartSettings != null) {
            mFullScreenListener.onFullScreenToggle(mChartSettings.isMaximized());
        }
    }

    @Override
    public void onDataLoaded(List<HistoricData> data) {
        // The first result replaces the list and gives it to the chart. Each later one is a page
        // that the chart merges, and the chart returns the merged list.
        boolean isFirstLoad = mHistoricDataList == null;

        if (isFirstLoad) {
            mHistoricDataList = data;
            // If the fragment is not on screen, the data is kept but not shown. The paging
            // listener is also not set then, so no further pages are requested.
            if (isAdded() && isVisible()) {
                mForexChart.setHistoricData(mHistoricDataList);
                mForexChart.setDataRequestListener(this);
            }
        } else {
            mHistoricDataList = mForexChart.onDataUpdate(data);
        }
        // A first load starts all indicators. A later page is only fed to the indicators already
        // running.
        if (mChartSettings.showIndicators()) {
            if (isFirstLoad) {
                loadIndicators();
            } else {
                loadMoreIndicatorData(data);
            }
        }
        mDataLoadComplete = true;

        toggleProgress(false);
    }

    @Override
    public void onDataLoadFailed() {
        // Clears the chart's pending flag, so it can ask for the same page again.
        mForexChart.setUpdatePending(false);
        toggleProgress(false);
    }

    @Override
    public void onShortcutClicked(CheckedItem item) {
        // Taken before any state changes: clicking an inactive shortcut turns it on, clicking an
        // active one turns it off.
        boolean toggleOn = !item.isActive();

        int chartElementResId = item.getResDrawable();
        ChartElementType elementType = ChartElementType.fromValue(chartElementResId);
        // Drawing tools in these four groups exclude each other. The clicked one flips and every
        // other one in those groups is switched off.
        if (elementType != ChartElementType.NONE) {
            List<ChartShortcut> shortcuts = mChartSettings.getChartShortcuts();
            for (ChartShortcut chartShortcut : shortcuts) {
                String groupTitle = getString(chartShortcut.getTitleId());
                if (groupTitle.equals(getString(R.string.LbChartTools)) || groupTitle.equals(getString(R.string.LbTrendLine)) || groupTitle.equals(getString(R.string.LbFibonacci)) || groupTitle.equals(getString(R.string.LbShapes))) {
                    for (CheckedItem checkedItem : chartShortcut.getCheckedItemList()) {
                        if (checkedItem.equals(item)) {
                            checkedItem.setActive(!checkedItem.isActive());
                        } else {
                            checkedItem.setActive(false);
                        }
                    }
                }
            }
        }

        List<ChartShortcut> shortcuts = mChartSettings.getChartShortcuts();
        for (ChartShortcut chartShortcut : shortcuts) {
            List<CheckedItem> shortcutItemList = chartShortcut.getCheckedItemList();
            String groupTitle = getString(chartShortcut.getTitleId());
            // Only the group that holds the clicked item is changed here.
            if (!shortcutItemList.contains(item)) continue;

            for(CheckedItem checkedItem : shortcutItemList) {
                // Chart Type group
                if (groupTitle.equals(getString(R.string.LbChartType))) {
                    // Chart type works like a radio group. Turning an item on deactivates its
                    // siblings. Turning the active one off changes nothing, and setChartShortcuts
                    // later restores the active state from the chart type.
                    if (toggleOn && checkedItem.equals(item)) {
                        checkedItem.setActive(true);
                    } else if (!toggleOn || checkedItem.equals(item)) {
                        continue;
                    } else {
                        checkedItem.setActive(false);
                    }
                    continue;
                }

                // Launch indicators, full screen, and autoscale
                if ((groupTitle.equals(getString(R.string.LbMinimizeMaximize))
                        || groupTitle.equals(getString(R.string.LbChartAutoScale))
                        || groupTitle.equals(getString(R.string.LbLaunchIndicators)))
                        && checkedItem.equals(item)) {
                    checkedItem.setActive(toggleOn);
                }
            }
        }

        switch (item.getResDrawable()) {
            case R.drawable.icon_alerts_active:
                goToAlerts();
                break;
            case R.drawable.icon_chart_history:
                launchHistoryView();
                break;
            case R.drawable.icon_chart_indicators:
                // Opens the indicator list if there are indicators, or the add screen if not. Both
                // return under OPTIONS_REQUEST_CODE, so the shortcuts and settings are refreshed
                // afterwards.
                Class<?> activityClass = mChartSettings.hasIndicators() ? ListIndicatorsActivity.class : AddIndicatorsActivity.class;
                Intent intent = new Intent(getContext(), activityClass);
                startActivityForResult(intent, OPTIONS_REQUEST_CODE);
                break;
            case R.drawable.icon_chart_autoscale:
                mChartSettings.setAutoScale(!mChartSettings.isAutoScale());
                break;
            case R.drawable.icon_chart_candlestick:
                mChartSettings.setChartType(ChartType.CANDLESTICK);
                break;
            case R.drawable.icon_chart_line:
                mChartSettings.setChartType(ChartType.LINE);
                break;
            case R.drawable.icon_chart_bar:
                mChartSettings.setChartType(ChartType.BAR);
                break;
            case R.drawable.icon_chart_crosshair:
                ChartElement crosshair = new ChartElement();
                List<ChartElement> elementList = mChartSettings.getChartElements();
                // Turning the crosshair on adds one new CROSSHAIR element and creates the list if
                // it is null. Turning it off removes every CROSSHAIR element through the iterator,
                // which avoids ConcurrentModificationException.
                if (toggleOn) {
                    crosshair.setType(ChartElementType.CROSSHAIR);
                    if (elementList == null) {
                        elementList = new ArrayList<>();
                    }
                    elementList.add(crosshair);
                } else {
                    if (elementList != null) {
                        for (ListIterator<ChartElement> iterator = elementList.listIterator(); iterator.hasNext(); ) {
                            ChartElement element = iterator.next();
                            if (element.getType().equals(ChartElementType.CROSSHAIR)) {
                                iterator.remove();
                            }
                        }
                    }
                }
                mChartSettings.setChartElements(elementList);
                break;
            case R.drawable.icon_chart_elements:
                Intent elementsIntent = new Intent(getContext(), ChartElementsActivity.class);
                startActivityForResult(elementsIntent, ELEMENTS_REQUEST_CODE);
                break;
            case R.drawable.icon_chart_template_save:
                Intent saveTemplateIntent = new Intent(getContext(), SaveTemplateActivity.class);
                startActivityForResult(saveTemplateIntent, SAVE_TEMPLATE_REQUEST_CODE);
                break;
            case R.drawable.icon_chart_template_load:
                Intent loadTemplateIntent = new Intent(getContext(), LoadTemplateActivity.class);
                startActivityForResult(loadTemplateIntent, LOAD_TEMPLATE_REQUEST_CODE);
                break;
            default:
                // Every other drawable is a drawing tool. Toggling it on sets its type as the
                // single chart element in progress, and toggling it off sets NONE.
                crosshair = new ChartElement();
                crosshair.setType(toggleOn ? ChartElementType.fromValue(item.getResDrawable()) : ChartElementType.NONE);
                mChartSettings.setChartElement(crosshair);
                break;
        }

        // Every click is saved and re-applied, and the shortcut bar is rebuilt so active states
        // match the new settings.
        mSharedPrefs.setChartSettings(mChartSettings);

        mForexChart.applyChartViewSettings(mChartViewSettings);
        mForexChart.applySettings(mChartSettings);

        setChartShortcuts(mChartSettings.getChartShortcuts());
    }

    @Override
    public boolean onTimeframeClicked(TimeframeModel timeframe) {

        // A click during a load cancels that load and returns false. The timeframe is not
        // switched, so another click is needed.
        if (historicDataInteractor.isRunning()) {
            historicDataInteractor.cancel();
            return false;
        }

        // Compared by reference. Clicking the selected timeframe again returns false and does
        // nothing.
        if (timeframe != mChartSettings.getTimeframe()) {
            // Indicators, bars and chart data are all cleared before the new timeframe is saved.
            // The forced reload then goes through the first-load path again.
            clearIndicators();

            mHistoricDataList = null;
            mForexChart.setHistoricData(null);

            mChartSettings.setTimeframe(timeframe);

            mForexChart.applyChartViewSettings(mChartViewSettings);
            mForexChart.applySettings(mChartSettings);

            mSharedPrefs.setChartSettings(mChartSettings);

            loadData(true);

            return true;
        }
        return false;
    }

    private void launchHistoryView() {
        mChartSettings.setLaunchHistoryView(false);
        mSharedPrefs.setChartSettings(mChartSettings);
        // Without any tick, the last loaded bar is shown. If nothing has loaded yet, null is
        // passed to the dialog.
        if (mLastTick == null && mHistoricDataList != null) {
            mLastTick = mHistoricDataList.get(mHistoricDataList.size() - 1);
        }
        HistoryDialogFragment
                .newInstance(mLastTick)
                .show(getChildFragmentManager(), HISTORY_DIALOG_TAG);
    }

    @Override
    public void onOptionsClicked() {
        Intent intent = new Intent(getContext(), TimeframeOptionsActivity.class);
        int orientation = getResources().getConfiguration().orientation;
        // Any orientation other than portrait is sent as landscape, so the options screen only
        // gets one of those two values.
        intent.putExtra("orientation", orientation != Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_LANDSCAPE : orientation);
        startActivityForResult(intent, TIMEFRAME_REQUEST_CODE);
    }

    private void loadIndicators() {
        // Returns early when the fragment is detached or hidden. hasIndicators then keeps its old
        // value.
        if (!isAdded() || !isVisible()) return;

        mIndicatorsLoaded = false;
        mChartSettings.setHasIndicators(false);

        // Old indicator drawings and news are removed, and a new oscillator adapter is attached,
        // before anything is run again.
        mForexChart.removeExistingIndicators();
        mForexChart.clearNews();
        mIndicatorViewAdapter = new IndicatorViewAdapter(indicatorsRepository, mForexChart, mChartSettings, mChartViewSettings, this);
        mIndicatorsRecyclerView.setAdapter(mIndicatorViewAdapter);

        runIndicatorInteractor.clearOld();

        IndicatorsPackage indicatorPackage = mChartSettings.getIndicatorsPackage();
        boolean anyActiveIndicators = false;
        boolean first = true;

        if (indicatorPackage != null) {
            String lc = LocaleUtil.getInstance().getLCParam();
            List<Indicator> indicatorsList = indicatorPackage.getIndicatorList();
            for (int i = 0; i < indicatorsList.size(); i++) {
                Indicator indicator = indicatorsList.get(i);
                // Each indicator keeps its index in the package, including ones skipped below.
                indicator.setPosition(i);
                if (hasSameSymbol(indicator)) {
                    // An indicator runs only if it applies to this symbol, and, when the offer has
                    // no ask price, only if it is not an HTTP indicator.
                    if (mChartSettings.hasAskPrice() ||
                            !StringUtil.isHttpIndicator(indicator)) {

                        // Only oscillators get a row in the adapter below the chart. Overlay
                        // indicators draw on the main chart.
                        if (indicator.getOutputType().equals(IndicatorProfile.OutputType.Oscillator)) {

                            initIndicator(indicator);
                        }

                        //Check if local params has SYMBOL param and if user has selected current offer symbol or all instruments
                        List<IndicatorParam> indicatorParams = indicator.getLocalParams();
                        // Expects the last local param to be the symbol param with at least two
                        // picker items, and the first param to hold the symbol list in its first
                        // picker item.
                        IndicatorParam symbolParam = indicatorParams.get(indicatorParams.size() - 1);
                        PickerItem instrument = symbolParam.getPickerItems().get(1);
                        PickerItem allInstruments = indicatorParams.get(0).getPickerItems().get(0);

                        // The indicator passes when the instrument option is not selected, or when
                        // the listed symbols contain the chart's symbol.
                        if (!instrument.isSelected() || allInstruments.getValue().contains(mChartSettings.getOffer().getSymbol())) {
                            if (indicator.getId().contains("NEWS")) {
                                loadNews();
                            } else {
                                // The first indicator started gets first=true and every later one
                                // gets false. The response listener adds the output to the chart
                                // when it is ready.
                                runIndicatorInteractor.execute(indicator, mChartSettings, mHistoricDataList, lc,
                                        new IndicatorResponseListener(indicator), first, getActivity().getLocalClassName());
                                first = false;
                            }
                            anyActiveIndicators = true;
                        }
                    }
                }
            }
        }

        // Set true if any indicator passed the filters, even if it has not returned data yet, and
        // saved so the shortcut opens the list screen.
        mChartSettings.setHasIndicators(anyActiveIndicators);
        mSharedPrefs.setChartSettings(mChartSettings);
    }

    private void loadNews() {

    }

    /**
     * True when the first picker item of the last param is selected, which applies the indicator
     * to every symbol. Otherwise the instrument array is scanned, and a null entry ends the scan
     * with false.
     */
    private boolean hasSameSymbol(Indicator indicator) {
        List<IndicatorParam> paramList = indicator.getLocalParams();
        PickerItem item = paramList.get(paramList.size() - 1).getPickerItems().get(0);
        if (item.isSelected()) return true;
        for (String symbol : indicator.getInstrumentArray()) {
            if (symbol == null) {
                return false;
            }
            if (symbol.equals(mChartSettings.getOffer().getSymbol())) {
                return true;
            }
        }
        return false;
    }

    private void loadMoreIndicatorData(List<HistoricData> data) {
        if (mChartSettings == null) {
            return;
        }

        // The new page is copied before being fed to the indicator engine, so later changes to the
        // list passed in do not reach it.
        loadMoreIndicatorDataInteractor.load(new ArrayList<>(data));

        // Loops over a copy of the element list, so changes made to the repository during the loop
        // do not disturb the iteration.
        for (IndicatorElement element : new ArrayList<>(indicatorsRepository.getElements())) {

            // If any element fails to return data, the loop stops and none of the remaining
            // elements are refreshed.
            if (!getDataFromIndicatorAfterLoadMoreHistoricalData.GetData(element.getInstance())) {
                return;
            }
            element.setColorChanged(element.getProfile().isColorChanged());
            // Overlay indicators are redrawn on the main chart and oscillators in their own row.
            if (element.getProfile().getOutputType().equals(IndicatorProfile.OutputType.Indicator)) {
                mForexChart.updateIndicatorData(element);
            } else {
                mIndicatorViewAdapter.updateIndicatorData(element);
            }
            mIndicatorsLoaded = true;
        }
    }

    private void initIndicator(final Indicator indicator) {
        // Before the oscillator is added, the list is shown or hidden to match the show-indicators
        // setting.
        mIndicatorsRecyclerView.setVisibility(mChartSettings.showIndicators() ? View.VISIBLE : View.GONE);
        mIndicatorViewAdapter.setFullScreenListener(mFullScreenListener);

        mIndicatorViewAdapter.initIndicator(indicator);

        View parent = getView();
        // The adapter sizes its rows from the fragment's root height, or from the chart's height
        // when the root view is missing.
        int totalHeight = parent != null ? parent.getHeight() : mForexChart.getHeight();
        mIndicatorViewAdapter.setTotalHeight(totalHeight);
    }

    @Override
    public void onDataRequested() {
        // Chart paging request: loads the next page without forcing new data and without the
        // spinner.
        loadData(false);
    }

    private void reloadIndicators() {
        // The spinner is hidden only if the last load finished. A load still running keeps it on.
        if (mDataLoadComplete) {
            toggleProgress(false);
        }
        mForexChart.setShowIndicators(mChartSettings.showIndicators());
        mIndicatorsRecyclerView.setVisibility(mChartSettings.showIndicators() ? View.VISIBLE : View.GONE);
        if (mChartSettings.showIndicators()) {
            loadIndicators();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The date format setting may have changed while the fragment was paused, so the time zone
        // is read again.
        mForexChart.setTimeZone(mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat));

        reloadIndicators();
    }

    private boolean isOfferExpired(OfferEntity offer) {
        // A quote counts as expired when its time is more than one minute old. At now = 100000 ms
        // the limit is 40000 ms, so a quote at 39999 ms is dropped.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long currentTimeMinusOneMin = currentTime - TimeUnit.MINUTES.toMillis(1);
        return offer.getTime() < currentTimeMinusOneMin;
    }

    public void updateItem(OfferEntity offer) {
        // Ticks are ignored until a first page has loaded. Ticks that are null or older than one
        // minute are ignored too.
        if (mChartSettings == null || mHistoricDataList == null || mHistoricDataList.size() == 0) {
            return;
        }

        if (offer == null) {
            return;
        }
        if (isOfferExpired(offer)) {
            return;
        }

        mChartSettings.setOffer(offer);

        mLastTick = new HistoricData(offer);

        // The last bar is read before the chart merges the tick. It is the bar whose volume is
        // corrected below.
        HistoricData lastItem = mHistoricDataList.get(mHistoricDataList.size() - 1);

        boolean update_last_bar;
        try {
            // If the candle boundaries cannot be computed, the tick is dropped and the chart stays
            // unchanged.
            update_last_bar = isCurrentBar(lastItem, mLastTick);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        List<HistoricData> updatedChartList = mForexChart.onItemUpdate(mLastTick, update_last_bar);

        // A null result means the chart did not return a merged list, so the stored bars are set
        // on it again.
        if (updatedChartList == null) {
            mForexChart.setHistoricData(mHistoricDataList);
        } else {
            mHistoricDataList = updatedChartList;
        }

        // A tick carries the bar's running volume. When it updates the current bar, indicators get
        // only the increase. For example, 150 with a stored 120 gives them 30. The stored bar is
        // then set to 150 once indicators are done.
        int freshVolume = mLastTick.getVolume();

        if (update_last_bar) {
            mLastTick.setVolume(freshVolume - lastItem.getVolume());
        }

        if (mChartSettings.hasIndicators() && mIndicatorsLoaded) {
            updateIndicator(mChartSettings.getIndicatorsPackage(), mLastTick, update_last_bar);
        }

        if (update_last_bar) {
            lastItem.setVolume(freshVolume);
        }
    }

    /**
     * Maps both timestamps to the start of their candle for the current timeframe, in US Eastern
     * time. Returns true when the tick's candle starts no later than the last bar's, so the last
     * bar is updated instead of adding a new one.
     */
    private boolean isCurrentBar(HistoricData lastItem, HistoricData newItem) {
        AtomicReference<CandlePeriod.Unit> unitAtomicReference = new AtomicReference<>();
        AtomicReference<Integer> valueAtomicReference = new AtomicReference<>();

        // Unparseable timeframe strings throw. updateItem catches this and drops the tick.
        if (!CandlePeriod.parsePeriod(mChartSettings.getTimeframe().toString(), unitAtomicReference, valueAtomicReference)) {
            throw new IllegalStateException();
        }

        Calendar dateTime1 = Calendar.getInstance(TimeZone.getTimeZone("US/Eastern"));
        dateTime1.setTimeInMillis(newItem.getDate());

        AtomicReference<Calendar> calendar1 = new AtomicReference<>();
        if (!CandlePeriod.getCandle(dateTime1, calendar1, new AtomicReference<>(), unitAtomicReference.get(), valueAtomicReference.get(), -7, 0)) {
            throw new IllegalStateException();
        }

        Calendar dateTime2 = Calendar.getInstance(TimeZone.getTimeZone("US/Eastern"));
        dateTime2.setTimeInMillis(lastItem.getDate());

        AtomicReference<Calendar> calendar2 = new AtomicReference<>();
        if (!CandlePeriod.getCandle(dateTime2, calendar2, new AtomicReference<>(), unitAtomicReference.get(), valueAtomicReference.get(), -7, 0)) {
            throw new IllegalStateException();
        }
        return (calendar1.get().compareTo(calendar2.get()) <= 0);
    }

    /**
     * Updates indicators with the received tick.
     */
    private synchronized void updateIndicator(final IndicatorsPackage indicatorPackage, HistoricData newItem, final boolean updateLastBar) {
        // The tick first goes to the indicator engine. Then every element reads its new output and
        // redraws where it is shown.
        updateIndicatorInteractor.update(newItem, updateLastBar);
        for (IndicatorElement element : new ArrayList<>(indicatorsRepository.getElements())) {
            // Overlay and oscillator redraws happen once per element, so N elements cause N
            // redraws.
            getDataFromIndicatorInteractor.getData(element.getInstance(), updateLastBar);
            //If indicator is oscillator
            if (element.getProfile().getOutputType().equals(IndicatorProfile.OutputType.Oscillator)) {

                mIndicatorViewAdapter.updateIndicators();
            } else {
                //If indicator is indicator
                mForexChart.updateIndicators();
            }
        }
    }

    /**
     * Sets Base Trade lines to chart.
     */
    public void setBaseTradeLines(List<? extends BaseTrade> baseTrades, TradeLineChangeListener tradeLineChangeListener) {
        // Trade lines are added only while this fragment is attached and visible.
        if (!isAdded() || !isVisible())
            return;

        Setting tradingLinesMode = mSharedPrefs.findSettingById("chart_view_settings", R.string.OLchartTradingLinesMode);

        // Mode 0 shows only the trade matching mTradeId, mode 1 shows every trade, and any other
        // value shows none.
        switch (tradingLinesMode.getValue()) {
            case 0:
                // Only the lines of the current trade
                for (BaseTrade baseTrade : baseTrades) {
                    String id;
                    // Which id is compared depends on the type: summaries use the offer id, orders
                    // the order id, everything else the trade id.
                    if (baseTrade instanceof Summary) {
                        id = baseTrade.getOfferID();
                    } else if (baseTrade instanceof OrderModel) {
                        id = baseTrade.getOrderID();
                    } else {
                        id = baseTrade.getTradeID();
                    }
                    if (id.equals(mTradeId)) {
                        mForexChart.addTradeLines(baseTrade);
                        mForexChart.setTradeLineChangeListener(tradeLineChangeListener);
                    }
                }
                break;
            case 1:
                for (BaseTrade baseTrade : baseTrades) {
                    mForexChart.addTradeLines(baseTrade);
                    mForexChart.setTradeLineChangeListener(tradeLineChangeListener);
                }
                break;
            default:
                break;
        }
    }

    public void setTradeId(String tradeId) {
        this.mTradeId = tradeId;
    }

    @Override
    public void invalidateAllCharts() {
        mForexChart.invalidateChart();
        // Every child of the oscillator list must be an IndicatorView. The cast fails otherwise.
        for (int i = 0; i < mIndicatorsRecyclerView.getChildCount(); i++) {
            ((IndicatorView) mIndicatorsRecyclerView.getChildAt(i)).invalidateChart();
        }
    }

    @Override
    public void onNewsTouched(String title, List<CalendarItem> itemList) {
        // Taps arriving while the popup is open are ignored. Either button clears the flag and
        // closes the dialog.
        if (mNewsShowing) return;
        mNewsShowing = true;
        PopupDialogFragment dialogFragment = PopupDialogFragment.newInstance(title, itemList, getString(R.string.BtnCloseWindow));
        dialogFragment.setDialogListener(new PopupDialogFragment.IDialogButtonListener() {
            @Override
            public void onNegativeButtonClick(PopupDialogFragment dialog) {
                mNewsShowing = false;
                dialog.dismiss();
            }

            @Override
            public void onPositiveButtonClick(PopupDialogFragment dialog) {
                mNewsShowing = false;
                dialog.dismiss();
            }
        });
        // The dialog is shown with the activity's fragment manager, and only while the activity is
        // not finishing.
        if (!requireActivity().isFinishing())
            dialogFragment.show(requireActivity().getSupportFragmentManager(), "POPUP");
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        // Indicators are stopped whenever the fragment leaves the screen. onResume starts them
        // again through reloadIndicators.
        clearIndicators();
    }

    private void clearIndicators() {
        // Does nothing unless indicators are marked active. Otherwise it clears both views, resets
        // the flag and stops every running indicator in the engine.
        if (mChartSettings.hasIndicators()) {
            if (mForexChart != null) {
                mForexChart.removeExistingIndicators();
            }
            if (mIndicatorViewAdapter != null) {
                mIndicatorViewAdapter.clearIndicators();
            }
            if (mChartSettings != null) {
                mChartSettings.setHasIndicators(false);
            }
            stopAllActiveIndicatorsInteractor.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mStopped = false;
    }

    @Override
    public void onChartElementUpdate(List<ChartElement> elementList) {
        // The chart view reports every element change, and the list is saved right away so it
        // survives a restart.
        mChartSettings.setChartElements(elementList);
        mSharedPrefs.setChartSettings(mChartSettings);
    }

    private void logIndicatorEvent(String indicatorName) {
        if (mScreenName == null) {
            // Falls back to the chart screen name when the host did not give one.
            mScreenName = ScreenName.CHART.getValue();
        }
        EventAction eventAction = EventAction.ADD_INDICATOR;
        mpMainEventInteractor.execute(mScreenName, EventCategory.CHART_INTERACTION, eventAction, indicatorName, null, null, null, null);
    }

    /**
     * Receives the output of one indicator run and keeps the Indicator it was started for, so the
     * output is routed by that indicator's type and color flag.
     */
    private class IndicatorResponseListener implements IDataResponseListener<IndicatorElement> {
        private final Indicator mIndicator;

        IndicatorResponseListener(Indicator indicator) {
            mIndicator = indicator;
        }

        @Override
        public void onDataLoaded(final IndicatorElement indicatorData) {
            // Output is applied when data is ready, or when the fragment is stopped. Otherwise
            // mIndicatorsLoaded is cleared, so ticks do not feed indicators.
            if (indicatorData.isDataLoaded() || mStopped) {
                logIndicatorEvent(indicatorData.getId());
                // View updates are posted to the main looper, so they run on the UI thread no
                // matter which thread delivered the result.
                new Handler(Looper.getMainLooper()).post(() -> {
                    indicatorData.setColorChanged(mIndicator.isColorChanged());
                    if (mIndicator.getOutputType().equals(IndicatorProfile.OutputType.Indicator)) {
                        mForexChart.addIndicatorData(indicatorData);
                    } else {
                        mIndicatorViewAdapter.updateIndicators();
                    }
                    mIndicatorsLoaded = true;
                });
            } else {
                mIndicatorsLoaded = false;
            }
        }

        @Override
        public void onDataLoadFailed() {
            // A failed indicator hides the whole oscillator list, not just its own row.
            mIndicatorsRecyclerView.setVisibility(View.GONE);
        }
    }
}
