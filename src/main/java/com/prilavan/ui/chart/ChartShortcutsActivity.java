/*
 * Lets the user edit the chart shortcut list and saves it when back is pressed. The list is read
 * from the stored ChartSettings in onCreate and handed to ChartShortcutsAdapter. The adapter
 * reports edits through onListUpdated and limit violations through onError. Nothing is persisted
 * before back is pressed.
 */
package com.prilavan.ui.chart;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.chart.ChartShortcut;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseChartActivity;

import java.util.List;

public class ChartShortcutsActivity extends ABaseChartActivity implements ChartShortcutsAdapter.ShortcutClickListener {

    public static final String CHART_SHORTCUTS = "chart_shortcuts";
    private static final String MAX_SHORTCUTS = "7";

    private RecyclerView mRecyclerView;
    private ChartSettings mChartSettings;
    private List<ChartShortcut> mChartShortcuts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_toolbar);

        initToolbar(getString(R.string.LbChartShortcuts), true, ToolbarAction.NONE, null);

        // RecyclerView
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Chart shortcuts
        mChartSettings = mSharedPrefs.getChartSettings();
        mChartShortcuts = mChartSettings.getChartShortcuts();
        // The activity serves as both the context and the click listener for the adapter.
        ChartShortcutsAdapter adapter = new ChartShortcutsAdapter(this, mChartShortcuts, this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onError() {
        showError(getString(R.string.MsgMaxShortcuts));
    }

    @Override
    public void onListUpdated(List<ChartShortcut> chartShortcutList) {
        // Only the reference is kept; onBackPressed saves whichever list the adapter reported
        // last.
        mChartShortcuts = chartShortcutList;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always stores the shortcuts and finishes with RESULT_OK.
        mChartSettings.setChartShortcuts(mChartShortcuts);
        mSharedPrefs.setChartSettings(mChartSettings);
        setResult(RESULT_OK);
        finish();
    }
}
