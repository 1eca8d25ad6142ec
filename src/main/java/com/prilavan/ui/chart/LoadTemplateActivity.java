/*
 * Lists the saved chart templates from shared preferences as checkable rows. Pressing a row
 * applies that template to the stored chart settings and finishes with RESULT_OK; back finishes
 * with RESULT_CANCELED. Checking rows shows a button panel whose middle button deletes every
 * checked template and writes the remaining list back to preferences.
 */
package com.prilavan.ui.chart;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.chart.ChartTemplate;
import com.prilavan.model.local.CheckedItem;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseChartActivity;
import com.prilavan.ui.base.SimpleCheckedAdapter;

import java.util.Iterator;
import java.util.List;

public class LoadTemplateActivity extends ABaseChartActivity implements View.OnClickListener, SimpleCheckedAdapter.SimpleCheckListener {
    private List<ChartTemplate> mTemplatesList;
    private SimpleCheckedAdapter mAdapter;
    private Button mDeleteButton;
    private View mButtonPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_toolbar);
        initToolbar(getString(R.string.LbLoadChartTemplate), true, ToolbarAction.NONE, null);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mTemplatesList = mSharedPrefs.getChartTemplates();

        // No adapter is attached when the stored list is null or empty.
        if (mTemplatesList != null && mTemplatesList.size() > 0) {
            mAdapter = new SimpleCheckedAdapter(this, mTemplatesList, this, SimpleCheckedAdapter.Style.SQUARE_ARROW);
            mRecyclerView.setAdapter(mAdapter);
        }

        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        // Of the panel's buttons, only the middle one is shown; it acts as delete.
        cancelButton.setVisibility(View.GONE);
        Button submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setVisibility(View.GONE);
        mButtonPanel = findViewById(R.id.button_panel);
        mDeleteButton = (Button) findViewById(R.id.mid_button);
        mDeleteButton.setVisibility(View.VISIBLE);
        mDeleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The adapter's list becomes the working list, so removals below also change what the
        // adapter shows.
        mTemplatesList = (List<ChartTemplate>) mAdapter.getCheckedItemList();
        Iterator<ChartTemplate> iterator = mTemplatesList.iterator();
        // Removal goes through the iterator so the list can shrink while it is being walked
        // without a ConcurrentModificationException.
        while (iterator.hasNext()) {
            if (iterator.next().isChecked()) {
                iterator.remove();
            }
        }
        mAdapter.notifyDataSetChanged();

        // Hides the panel again once nothing is checked after the removal.
        if (mAdapter.getCheckedItemCount() == 0) {
            mButtonPanel.setVisibility(View.GONE);
        }

        // The shortened list is written back to preferences.
        mSharedPrefs.setChartTemplates(mTemplatesList);
    }

    @Override
    public void onItemChecked(CompoundButton v, CheckedItem item, int pos) {
        // Any newly checked row reveals the panel; unchecking hides it only when no checked rows
        // remain.
        if (item.isChecked()) {
            mButtonPanel.setVisibility(View.VISIBLE);
        } else if (mAdapter.getCheckedItemCount() == 0) {
            mButtonPanel.setVisibility(View.GONE);
        }
    }

    private void applyTemplate(ChartTemplate chartTemplate) {
        OfferEntity selectedOffer = mSharedPrefs.getChartSettings().getOffer();
        final ChartSettings chartSettings = chartTemplate.getChartSettings();
        // A template saved for another offer keeps its other settings but drops its chart elements
        // and takes the currently selected offer. Example: current offer A with a template saved
        // on B gives the template's settings, no elements, offer A.
        if (!selectedOffer.getOfferId().equals(chartSettings.getOffer().getOfferId())) {
            chartSettings.setChartElement(null);
            chartSettings.setChartElements(null);
            chartSettings.setLaunchChartElementsView(false);
            chartSettings.setOffer(selectedOffer);
        }
        mSharedPrefs.setChartSettings(chartSettings);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onItemPressed(View v, CheckedItem item, int pos) {
        // item == selected item
        for (ChartTemplate chartTemplate : mTemplatesList) {
            if (chartTemplate.getName().equals(item.getName())) {
                applyTemplate(chartTemplate);
            }
        }
        // Finishes with RESULT_OK even when no template name matched.
        setResult(RESULT_OK);
        finish();
    }
}
