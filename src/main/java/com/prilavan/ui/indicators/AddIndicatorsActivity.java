/*
 * Lets the user pick chart indicators from a list loaded through the injected interactor, then
 * hands the selection to IndicatorPropertiesActivity. onCreate starts the load and wires the
 * search box and the All, Recent and Favourites buttons. onDataLoaded filters, converts and sorts
 * the result, then builds the adapter that search and the buttons later swap lists into. The
 * toolbar button checks the selection against oscillator and indicator caps, using counts passed
 * in by the caller. onActivityResult saves the recent list and finishes only when the properties
 * screen returns RESULT_OK, and initParameters builds the parameter list that the properties
 * screen later completes.
 */
package com.prilavan.ui.indicators;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.ILoadIndicatorsInteractor;
import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorParam;
import com.prilavan.model.Indicator.IndicatorsPackage;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.ABaseChartActivity;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.StringUtil;
import com.prilavan.view.CompoundButton;
import com.almenex.indicore3.IndicatorProfile;
import com.almenex.indicore3.IndicoreException;
import com.almenex.indicore3.Parameter;
import com.almenex.indicore3.ParameterConstant;
import com.almenex.indicore3.Parameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

public class AddIndicatorsActivity extends ABaseChartActivity implements IDataResponseListener<List<Indicator>>, ABaseActivity.ToolbarActionListener, View.OnClickListener {

  /**
   * Request code for the properties screen; onActivityResult only reacts to results that carry it.
   */
  private static final int REQUEST_CODE = 0;
  public static final String INSTRUMENT = "instrument";
  /**
   * Intent extra keys for the counts of oscillators and other indicators already on the chart;
   * these are added to the selection before the limits are checked.
   */
  public static final String OSCILLATOR_COUNT = "oscillator_count";
  public static final String INDICATOR_COUNT = "indicator_count";
  /**
   * Comma-separated symbols for which HTTP indicators are kept; onDataLoaded tests membership with
   * a substring match, so "EUR/USD" matches.
   */
  private static final String HTTP_SUPPORTED_SYMBOLS = "EUR/USD, USD/JPY, GBP/USD, EUR/JPY, AUD/USD, GBP/JPY, USD/CAD, AUD/JPY, USD/CHF, "
      + "EUR/CHF, NZD/USD, EUR/AUD, EUR/GBP, EUR/CAD";

  private RecyclerView mIndicatorsRecyclerView;
  /**
   * Created only in onDataLoaded; onClick and the toolbar button do nothing while it is null.
   */
  private IndicatorsAdapter mIndicatorsAdapter;
  /**
   * Recent and favourite lists come from shared preferences and fall back to empty lists. The
   * recent list grows in onToolbarButtonClicked and is saved only after a successful properties
   * screen.
   */
  private List<Indicator> mRecentList;
  private List<Indicator> mFavouriteList;
  /**
   * Full list after filtering and sorting; it stays null until onDataLoaded runs, which
   * performSearch checks.
   */
  private List<Indicator> mIndicatorList;
  private CompoundButton mRecentButton;
  private CompoundButton mAllButton;
  private CompoundButton mFavButton;
  private ILoadIndicatorsInteractor loadIndicatorsInteractor;

  /**
   * Builds the editable parameter list for one indicator: Data Source first, Show Legend second,
   * one entry per input parameter in order, and Apply To last. With three input parameters the
   * list has six entries and Apply To sits at index 5; with null input only the three fixed
   * entries are made.
   */
  public static List<IndicatorParam> initParameters(Context context, Parameters inputParams) {
    List<IndicatorParam> result = new ArrayList<>();

    //Add first parameter 'Data Source'
    IndicatorParam dataSource = new IndicatorParam();
    dataSource.setType(ParameterConstant.Type.String);
    dataSource.setName(context.getString(R.string.LbDataSource));
    dataSource.setDescription(context.getString(R.string.LbDataSourceDescription));
    // Picker items stay null here; IndicatorPropertiesActivity.getParameters fills them for index
    // 0 from the chart's instrument and sources.
    dataSource.setPickerItems(null);
    result.add(dataSource);

    //Add second parameter 'Show Legend'
    IndicatorParam showLegend = new IndicatorParam();
    showLegend.setType(ParameterConstant.Type.Boolean);
    showLegend.setName(context.getString(R.string.LbShowLegend));
    showLegend.setDescription(context.getString(R.string.LbShowLegendDesc));
    showLegend.setBoolValue(true);
    result.add(showLegend);

    //Add all input parameters to the new list
    if (inputParams != null) {
      for (int i = 0; i < inputParams.size(); i++) {
        Parameter parameter = inputParams.getParameter(i);
        IndicatorParam indicatorParam = new IndicatorParam(parameter, context);
        result.add(indicatorParam);
      }
    }

    //Add last parameter 'Apply To'
    IndicatorParam applyTo = new IndicatorParam();
    applyTo.setType(ParameterConstant.Type.String);
    applyTo.setName(context.getString(R.string.LbApplyTo));
    applyTo.setDescription(context.getString(R.string.LbApplyToTip));
    List<PickerItem> pickerItems = new ArrayList<>();
    // The first picker item (id 0) starts selected, the second (id 1) does not.
    pickerItems.add(new PickerItem(0, context.getString(R.string.LbApplyToAll), true));
    pickerItems.add(new PickerItem(1, context.getString(R.string.LbApplyToSelected), false));
    applyTo.setPickerItems(pickerItems);
    result.add(applyTo);

    return result;
  }


  /**
   * Receives the load interactor from the injector's injectInjection.
   */
  @Inject
  void injection(ILoadIndicatorsInteractor loadIndicatorsInteractor) {
    this.loadIndicatorsInteractor = loadIndicatorsInteractor;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so injected members are already set when base-class
    // setup runs.
    FXCMApp.getAppComponent().inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_indicators);
    initToolbar(getString(R.string.TitleAddIndicators), true, ToolbarAction.NEXT, this);
    // The progress dialog stays up until onDataLoaded or onDataLoadFailed dismisses it.
    showProgress(getString(R.string.loading_indicators), null);

    loadIndicators();

    mRecentList = mSharedPrefs.getRecentIndicators();
    if (mRecentList == null) {
      mRecentList = new ArrayList<>();
    }
    mFavouriteList = mSharedPrefs.getFavouriteIndicators();
    if (mFavouriteList == null) {
      mFavouriteList = new ArrayList<>();
    }

    mIndicatorsRecyclerView = findViewById(R.id.indicators_recycler_view);
    mIndicatorsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    EditText et_search = findViewById(R.id.search_edittext);
    et_search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Every keystroke refilters the list.
        performSearch(charSequence.toString());
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    mAllButton = findViewById(R.id.all_button);
    mAllButton.setOnClickListener(this);
    mRecentButton = findViewById(R.id.recent_button);
    mRecentButton.setOnClickListener(this);
    mFavButton = findViewById(R.id.fav_button);
    mFavButton.setOnClickListener(this);
  }

  /**
   * Requests indicators for the current locale parameter; results come back to this activity
   * through onDataLoaded or onDataLoadFailed.
   */
  private void loadIndicators() {
    String lcParam = LocaleUtil.getInstance().getLCParam();
    loadIndicatorsInteractor.execute(lcParam, this);
  }

  /**
   * Filters the full list by case-insensitive substring match on name or id; if nothing has loaded
   * yet, it starts a new load instead. An empty query shows the full list. A query of only spaces
   * is not empty but trims to "", which every name contains, so it shows everything too. Typing
   * "rsi" keeps indicators whose name or id contains "rsi" in any case.
   */
  private void performSearch(String query) {
    if (mIndicatorList == null) {
      loadIndicators();
      return;
    }
    boolean hasQuery = !query.equals("");
    List<Indicator> result = new ArrayList<>();
    String q = query.trim().toLowerCase();

    if (hasQuery) {
      for (Indicator indicator : mIndicatorList) {
        if (indicator.getName().toLowerCase().contains(q)
            || indicator.getId().toLowerCase().contains(q)) {
          result.add(indicator);
        }
      }
    } else {
      result = mIndicatorList;
    }
    // The result replaces whichever tab list the adapter was showing.
    mIndicatorsAdapter.setIndicatorList(result);
  }

  @Override
  public void onDataLoaded(List<Indicator> indicatorList) {
    String instrument = getIntent().getStringExtra(INSTRUMENT);
    ChartSettings chartSettings = mSharedPrefs.getChartSettings();
    boolean hasAskPrice = chartSettings.hasAskPrice();

    // fall back to the chart's current instrument if none was passed in
    if (instrument == null) {
      instrument = chartSettings.getOffer().getSymbol();
    }

    // Exclude HTTP type Indicators if Ask price is not allowed or the symbol is not supported, and add instrument
    ListIterator<Indicator> i = indicatorList.listIterator();
    while (i.hasNext()) {
      Indicator indicator = i.next();
      // Example: with an ask price and symbol "USD/JPY", nothing is removed; without an ask price,
      // every HTTP indicator is dropped.
      if (!(hasAskPrice &&
          HTTP_SUPPORTED_SYMBOLS.contains(chartSettings.getOffer().getSymbol()))) {
        if (StringUtil.isHttpIndicator(indicator)) {
          System.out.println("Indicator removed: " + indicator.getName());
          i.remove();
        }
      }
      // replace the remote params with the local list of params
      Parameters remoteParams = indicator.getRemoteParams();
      // The remote parameters become the local list built by initParameters and are then disposed,
      // so later code must use getLocalParams.
      indicator.setLocalParams(initParameters(this, remoteParams));
      indicator.setRemoteParams(null);
      // The instrument from the intent, or the chart's symbol, becomes each indicator's only
      // instrument.
      indicator.setInstrumentArray(new String[]{instrument});
      try {
        remoteParams.dispose();
      } catch (IndicoreException e) {
      }
    }
    // Sorted by id through IndicatorCompataor before being shown.
    Collections.sort(indicatorList, new IndicatorCompataor());
    mIndicatorList = indicatorList;
    // The adapter is built here, once per load, so search and the tab buttons only take effect
    // after this.
    mIndicatorsAdapter = new IndicatorsAdapter(indicatorList);
    mIndicatorsRecyclerView.setAdapter(mIndicatorsAdapter);
    mIndicatorsAdapter.notifyDataSetChanged();
    dismissProgress();
  }

  @Override
  public void onDataLoadFailed() {
    // On failure the list stays null and the adapter unset, so the buttons do nothing and the next
    // keystroke in the search box retries the load.
    showError(getString(R.string.indicator_load_failed));
    dismissProgress();
  }

  @Override
  public void onToolbarButtonClicked() {
    // Do not continue if no indicators are selected
    if (mIndicatorsAdapter == null) {
      return;
    }
    List<Indicator> indicatorList = mIndicatorsAdapter.getSelectedIndicators();
    if (indicatorList.size() == 0) {
      return;
    }

    // Limit number of indicators. Max 4 oscillators and 14 indicators
    int oscNumber = getIntent().getIntExtra(OSCILLATOR_COUNT, 0), indNumber = getIntent().getIntExtra(INDICATOR_COUNT, 0);
    for (Indicator i: indicatorList) {
      if (i.getOutputType().equals(IndicatorProfile.OutputType.Oscillator)) {
        oscNumber++;
      } else {
        indNumber++;
      }
    }
    if (oscNumber > 4) {
      showError(getString(R.string.oscilator_error));
      return;
    }
    if (indNumber > 14) {
      showError(getString(R.string.indicator_error));
      return;
    }

    // The selection joins the recent list in memory now; it is written to preferences only in
    // onActivityResult.
    mRecentList.addAll(indicatorList);
    Intent intent = new Intent(this, IndicatorPropertiesActivity.class);
    // Selected indicators travel as JSON through the INDICATORS extra.
    intent.putExtra(IndicatorPropertiesActivity.INDICATORS, new IndicatorsPackage(indicatorList).toJson());
    startActivityForResult(intent, REQUEST_CODE);
  }

  /**
   * Any other result leaves this screen open, with the selection and the unsaved recent entries
   * still in place.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
      if (mIndicatorsAdapter != null) {
        mIndicatorsAdapter.clearSelected();
      }
      mSharedPrefs.setRecentIndicators(mRecentList);
      // Passes RESULT_OK on to this screen's caller once the properties screen has saved the chart
      // settings.
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  public void onClick(View view) {
    if (mIndicatorsAdapter == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.all_button:
        mIndicatorsAdapter.setIndicatorList(mIndicatorList);
        mAllButton.setSelected(true);
        mFavButton.setSelected(false);
        mRecentButton.setSelected(false);
        break;
      case R.id.fav_button:
        mIndicatorsAdapter.setIndicatorList(mFavouriteList);
        mFavButton.setSelected(true);
        mAllButton.setSelected(false);
        mRecentButton.setSelected(false);
        break;
      case R.id.recent_button:
        if (mRecentList != null && mIndicatorsAdapter != null) {
          mIndicatorsAdapter.setIndicatorList(mRecentList);
          mRecentButton.setSelected(true);
          mAllButton.setSelected(false);
          mFavButton.setSelected(false);
        }
        break;
    }
  }
}
