/*
 * Shows every chart timeframe except OPTIONS as a switch, pre-checked from the timeframes saved in
 * shared preferences. Each toggle is checked against a limit: more than six checked items or none
 * at all makes the handler revert that toggle. Leaving with back turns the checked labels into
 * TimeframeModel constants, appends OPTIONS, saves the list and returns RESULT_OK.
 */
package com.prilavan.ui.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.CheckedItem;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseChartActivity;
import com.prilavan.ui.base.SimpleCheckedAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeframeOptionsActivity extends ABaseChartActivity implements SimpleCheckedAdapter.SimpleCheckListener {

    public static final String ORIENTATION = "orientation";

    private SimpleCheckedAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_toolbar);
        initToolbar(getString(R.string.LbChartPeriods), true, ToolbarAction.NONE, null);

        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(this));

        List<TimeframeModel> timeframes = mSharedPrefs.getTimeframes();
        boolean checked;

        List<CheckedItem> items = new ArrayList<>();
        // OPTIONS is left out so it can never be switched off; onBackPressed adds it back to the
        // saved list.
        for (TimeframeModel model : TimeframeModel.values()) {
            if (model.equals(TimeframeModel.OPTIONS)) {
                continue;
            }
            // The check state comes from membership in the saved list, so a saved timeframe that
            // is not a value of the enum is ignored.
            checked = timeframes.contains(model);
            items.add(new CheckedItem(getString(model.getValue()), checked));
        }
        mAdapter = new SimpleCheckedAdapter(this, items, this, SimpleCheckedAdapter.Style.SWITCH);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void onItemPressed(View v, CheckedItem item, int position) {

    }

    @Override
    public void onItemChecked(CompoundButton v, CheckedItem item, int position) {
        List<CheckedItem> items = (List<CheckedItem>) mAdapter.getCheckedItemList();
        int count = mAdapter.getCheckedItemCount();
        boolean stop = false;

        // When the adapter counts seven or more checked items, both the switch and the item are
        // reset so the view and the model agree.
        if (count > 6) {
            showError(getString(R.string.MsgTooManyPeriods));
            v.setChecked(false);
            item.setChecked(false);
            stop = true;
        } else if (count == 0) {
            // at least one timeframe has to stay selected
            v.setChecked(true);
            item.setChecked(true);
            stop = true;
        }

        if (stop) {
            return;
        }

        // Writes the passed item into the adapter's list at each position whose label matches it.
        for (int i = 0; i < items.size(); i++) {
            CheckedItem ci = items.get(i);
            if (item.getName().equals(ci.getName())) {
                items.set(i, item);
            }
        }
    }

    @Override
    public void onBackPressed() {
        List<CheckedItem> items = (List<CheckedItem>) mAdapter.getCheckedItemList();
        List<TimeframeModel> timeframes = new ArrayList<>(items.size());
        for (CheckedItem item : items) {
            if (item.isChecked()) {
                // The enum constant is looked up by the text inside the label's parentheses. For a
                // label "Label (X)" the lookup is TimeframeModel.valueOf("X"), so every label must
                // hold a constant name.
                timeframes.add(TimeframeModel.valueOf(getTimeframeInternational(item.getName())));
            }
        }
        // OPTIONS is always the last entry of the saved list.
        timeframes.add(TimeframeModel.OPTIONS);

        mSharedPrefs.setTimeframes(timeframes);
        setResult(Activity.RESULT_OK);
        finish();
    }

    // extracts the text between the parentheses of the localized name
    private String getTimeframeInternational(String localizedName) {
        // With no "(" the start index is 0. With no ")" the end index is -1 and substring throws.
        return localizedName.substring(localizedName.indexOf("(") + 1, localizedName.indexOf(")"));
    }

}
