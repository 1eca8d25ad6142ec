/*
 * Shows and edits the parameters of indicators received as JSON, one indicator at a time, then
 * stores them in the chart settings kept in shared preferences. In add mode, each toolbar tap
 * moves to the next indicator, and the last tap appends the whole list to the chart's package. In
 * edit mode, a single indicator replaces the package entry at the POSITION extra. getParameters
 * prepares the current indicator's list for the adapter, filling the Data Source picker at index 0
 * from the chart's instrument and its other indicators.
 */
package com.prilavan.ui.indicators;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorParam;
import com.prilavan.model.Indicator.IndicatorSource;
import com.prilavan.model.Indicator.IndicatorsPackage;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.ABaseChartActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class IndicatorPropertiesActivity extends ABaseChartActivity implements ABaseActivity.ToolbarActionListener, IndicatorPropsAdapter.ColorChangeListener {
  public static final String INDICATORS = "indicators";
  public static final String EDIT_MODE = "edit_mode";
  public static final String POSITION = "position";
  private static final String TAG = "IndicatorPropertiesActivity";
  private RecyclerView mIndicatorPropsRecyclerView;
  private IndicatorPropsAdapter mAdapter;
  private List<Indicator> mIndicatorList;
  /**
   * Shared index into mIndicatorList for the title, parameters and color changes; it only grows,
   * by one per toolbar tap in add mode.
   */
  private int mCurrentIndicatorId = 0;
  private boolean mEditMode = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recyclerview_toolbar);

    IndicatorsPackage indicatorsPackage = IndicatorsPackage.fromJson(getIntent().getStringExtra(INDICATORS));
    mIndicatorList = indicatorsPackage.getIndicatorList();
    // A package without an indicator list closes the screen at once.
    if (mIndicatorList == null) {
      finish();
      return;
    }
    mEditMode = getIntent().getBooleanExtra(EDIT_MODE, false);

    initToolbar(updateTitle(), true, ToolbarAction.NEXT, this);
    mIndicatorPropsRecyclerView = findViewById(R.id.recyclerview);
    mIndicatorPropsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    mAdapter = new IndicatorPropsAdapter(mEditMode, this);
    mAdapter.setParameters(getParameters());
    mIndicatorPropsRecyclerView.setAdapter(mAdapter);
  }

  /**
   * Picks the toolbar title: the formatted properties title when the id is under 10 characters,
   * otherwise the description when that is under 10, otherwise the raw id. Example: id "RSI" gives
   * the formatted title, while a 12-character id with description "Vidya" gives "Vidya".
   */
  private String updateTitle() {
    Indicator indicator = mIndicatorList.get(mCurrentIndicatorId);
    String id = indicator.getId();
    String desc = indicator.getDescription();
    String title = id;

    if (id.length() < 10) {
      title = getString(R.string.TitleIndicatorProperties, id);
    } else if (desc.length() < 10) {
      title = desc;
    }
    return title;
  }

  @Override
  public void onToolbarButtonClicked() {

    // Any focused view loses focus before the parameters are stored.
    View view = getCurrentFocus();
    if (view != null) {
      view.clearFocus();
    }

    // In edit mode the incoming list holds the edited indicator at index 0, and it replaces the
    // package entry at POSITION (0 if absent). Without a stored package nothing is saved and the
    // screen stays open.
    if (mEditMode) {
      ChartSettings chartSettings = mSharedPrefs.getChartSettings();
      IndicatorsPackage indicatorsPackage = chartSettings.getIndicatorsPackage();
      if (indicatorsPackage == null) {
        return;
      }
      int position = getIntent().getIntExtra(POSITION, 0);
      indicatorsPackage.getIndicatorList().set(position, mIndicatorList.get(0));
      chartSettings.setIndicatorsPackage(indicatorsPackage);
      mSharedPrefs.setChartSettings(chartSettings);
      setResult(RESULT_OK);
      finish();
    } else {
      // Example: with three indicators, the first two taps show the next indicator and the third
      // saves all three.
      mCurrentIndicatorId++;
      if (mCurrentIndicatorId < mIndicatorList.size()) {
        mAdapter.setParameters(getParameters());
        // Setting the adapter again rebinds the list to the new parameters.
        mIndicatorPropsRecyclerView.setAdapter(mAdapter);
        setTitle(updateTitle());
      } else {
        ChartSettings chartSettings = mSharedPrefs.getChartSettings();
        IndicatorsPackage indicatorsPackage = chartSettings.getIndicatorsPackage();
        if (indicatorsPackage == null) {
          // New indicators are appended after any already on the chart, or they form a new
          // package.
          indicatorsPackage = new IndicatorsPackage(mIndicatorList);
        } else {
          indicatorsPackage.getIndicatorList().addAll(mIndicatorList);
        }
        chartSettings.setIndicatorsPackage(indicatorsPackage);
        chartSettings.setHasIndicators(true);
        mSharedPrefs.setChartSettings(chartSettings);
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  /**
   * Returns the current indicator's local parameter list, modified in place; edit mode returns it
   * untouched. Otherwise index 0, the Data Source entry from initParameters, gets its picker
   * items. When all sources are allowed, there is one item per IndicatorSource value with item 1
   * preselected and the int value set to 1 to match, then one per other chart indicator allowing
   * all sources. Otherwise the only item is the instrument.
   */
  private List<IndicatorParam> getParameters() {
    Indicator indicator = mIndicatorList.get(mCurrentIndicatorId);
    List<IndicatorParam> parameters = indicator.getLocalParams();

    if (mEditMode) {
      return parameters;
    }

    ChartSettings chartSettings = mSharedPrefs.getChartSettings();
    String instrument = chartSettings.getOffer().getSymbol();
    List<PickerItem> pickerItems = new ArrayList<>();

    if (indicator.isAllowAllSources()) {
      for (int i = 0; i < IndicatorSource.values().length; i++) {
        // Each source label has "%s" replaced by the chart's symbol.
        String src = getString(IndicatorSource.values()[i].getValue()).replaceAll("%s", instrument);
        pickerItems.add(new PickerItem(i, src, i == 1));
      }
      IndicatorsPackage indicatorsPackage = chartSettings.getIndicatorsPackage();
      if (indicatorsPackage != null) {
        Indicator ind;
        for (Iterator<Indicator> it = indicatorsPackage.getIndicatorList().iterator(); it.hasNext(); ) {
          ind = it.next();
          if (ind.isAllowAllSources() && !Objects.equals(ind.getId(), indicator.getId())) {
            // Ids continue after the source items, so with four sources the first chart indicator
            // added here gets id 4.
            pickerItems.add(new PickerItem(pickerItems.size(), ind.getId(), false));
          }
        }
      }
      parameters.get(0).setIntValue(1);
    } else {
      pickerItems.add(new PickerItem(0, instrument, true));
    }
    parameters.get(0).setPickerItems(pickerItems);

    // Example: in a list with ids 0, 1, 2, 3 where item 1 matches, the three items left end up
    // with ids 0, 1, 2.
    for (IndicatorParam param : parameters) {
      if (param.getPickerItems() == null) continue;
      ListIterator<PickerItem> it = param.getPickerItems().listIterator();
      boolean faultyFound = false;
      PickerItem pi;
      while (it.hasNext()) {
        pi = it.next();
        if (pi.getValue().contains("Vidya (1992)")) {
          // Remove the Vidya (1992) item from the list
          it.remove();
          faultyFound = true;
        }
        // shift the ids of the items from the removed one onwards down by one
        if (faultyFound) {
          pi.setId(pi.getId() - 1);
        }
      }
    }

    return parameters;
  }

  /**
   * Marks the current indicator as having a changed color; it is called through
   * IndicatorPropsAdapter.ColorChangeListener.
   */
  @Override
  public void onColorChanged() {
    mIndicatorList.get(mCurrentIndicatorId).setColorChanged(true);
  }

}
