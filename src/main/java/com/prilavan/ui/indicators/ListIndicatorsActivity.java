/*
 * Shows the indicators saved in the chart settings and lets the user toggle their display, delete
 * checked ones, open one for editing or add new ones. Chart settings are read once from
 * mSharedPrefs in onCreate, kept in mChartSettings, and written back whole after each switch
 * change or deletion. The add and edit screens are started for a result; when either returns, its
 * data is forwarded to this activity's caller and the activity finishes.
 */
package com.prilavan.ui.indicators;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorsPackage;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.ABaseChartActivity;
import com.almenex.indicore3.IndicatorProfile;

import java.util.ArrayList;
import java.util.List;

public class ListIndicatorsActivity extends ABaseChartActivity implements ABaseActivity.ToolbarActionListener, ListIndicatorsAdapter.IndicatorListener {
    /**
     * The two request codes only tell the launches apart; onActivityResult ends this screen the
     * same way for both.
     */
    private static final int ADD_INDICATOR_REQUEST_CODE = 0;
    private static final int UPDATE_INDICATOR_REQUEST_CODE = 1;
    private View mButtonPanel;
    private ChartSettings mChartSettings;
    private List<Indicator> mIndicatorList;
    private ListIndicatorsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_indicators);
        initToolbar(getString(R.string.LbIndicators), true, ToolbarAction.ADD, this);
        mChartSettings = mSharedPrefs.getChartSettings();
        SwitchCompat switchCompat = findViewById(R.id.show_indicators_switch);
        switchCompat.setChecked(mChartSettings.showIndicators());
        // Each toggle is saved at once rather than on exit.
        switchCompat.setOnCheckedChangeListener((v, showIndicators) -> {
            mChartSettings.setShowIndicators(showIndicators);
            mSharedPrefs.setChartSettings(mChartSettings);
        });
        RecyclerView recyclerView = findViewById(R.id.indicators_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        IndicatorsPackage indicatorsPackage = mChartSettings.getIndicatorsPackage();
        // Without a package no adapter is set and mIndicatorList stays null, which
        // onToolbarButtonClicked checks for.
        if (indicatorsPackage != null) {
            mIndicatorList = indicatorsPackage.getIndicatorList();
            List<Indicator> favouriteIndicators = mSharedPrefs.getFavouriteIndicators();
            if (favouriteIndicators != null && favouriteIndicators.size() > 0) {
                for (Indicator indicator: mIndicatorList) {
                    // Matching uses contains, so it depends on Indicator equality rather than
                    // identity. Matching indicators get their favourite flag before the adapter is
                    // built.
                    if (favouriteIndicators.contains(indicator)) {
                        indicator.setFavourite(true);
                    }
                }
            }
            mAdapter = new ListIndicatorsAdapter(mIndicatorList, this);
            recyclerView.setAdapter(mAdapter);
        }
        mButtonPanel = findViewById(R.id.button_panel);
        Button deleteButton = findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteIndicators();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK without data, so the caller gets a result even when nothing changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: for either request, the child's data, possibly null, is
        // passed on and this screen closes.
        if (requestCode == ADD_INDICATOR_REQUEST_CODE
                || requestCode == UPDATE_INDICATOR_REQUEST_CODE) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void deleteIndicators() {
        // The adapter returns the indicators that remain. They replace the whole package, and an
        // empty result also clears the hasIndicators flag.
        List<Indicator> newList = mAdapter.deleteIndicators();
        IndicatorsPackage newPackage = new IndicatorsPackage(newList);
        mChartSettings.setIndicatorsPackage(newPackage);
        if (newList.size() == 0)
            mChartSettings.setHasIndicators(false);
        mSharedPrefs.setChartSettings(mChartSettings);
    }

    @Override
    public void onToolbarButtonClicked() {
        // Indicators whose output type is Oscillator are counted apart from all others; two
        // oscillators and three other indicators send 2 and 3. The add screen also receives the
        // current offer's symbol.
        int countOsc = 0, countTrend = 0;
        if (mIndicatorList != null) {
            for (Indicator ind : mIndicatorList) {
                if (ind.getOutputType().equals(IndicatorProfile.OutputType.Oscillator))
                    countOsc++;
                else
                    countTrend++;
            }
        }
        Intent intent = new Intent(this, AddIndicatorsActivity.class);
        intent.putExtra("oscillator_count", countOsc);
        intent.putExtra("indicator_count", countTrend);
        intent.putExtra("instrument", mChartSettings.getOffer().getSymbol());
        startActivityForResult(intent, ADD_INDICATOR_REQUEST_CODE);
    }

    @Override
    public void onIndicatorSelected(boolean isSelected) {
        // The panel holding the delete button is shown only while the adapter reports a selection.
        mButtonPanel.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onIndicatorProperties(Indicator indicator, int pos) {
        // Wraps the one indicator in a new package serialized to JSON and opens the properties
        // screen in edit mode with its list position.
        Intent intent = new Intent(this, IndicatorPropertiesActivity.class);
        List<Indicator> list = new ArrayList<>();
        list.add(indicator);
        intent.putExtra("indicators", new IndicatorsPackage(list).toJson());
        intent.putExtra("edit_mode", true);
        intent.putExtra("position", pos);
        startActivityForResult(intent, UPDATE_INDICATOR_REQUEST_CODE);
    }
}
