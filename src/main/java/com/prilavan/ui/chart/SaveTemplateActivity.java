/*
 * Saves the current chart settings from preferences as a named template and shows the existing
 * templates as a plain list. A new template is appended and the whole list is written back to
 * preferences. The submit button's label decides whether it saves or deletes, and
 * toggleActionButton switches that label and its background together. Cancel and back both finish
 * with RESULT_OK.
 */
package com.prilavan.ui.chart;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.chart.ChartTemplate;
import com.prilavan.model.local.CheckedItem;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseChartActivity;
import com.prilavan.ui.base.SimpleCheckedAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SaveTemplateActivity extends ABaseChartActivity implements View.OnClickListener, SimpleCheckedAdapter.SimpleCheckListener {
    private Button mActionButton;
    private EditText mTemplateEditText;

    private List<ChartTemplate> mChartTemplates;
    private SimpleCheckedAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_template);

        initToolbar(getString(R.string.LbSaveChartTemplate), true, ToolbarAction.NONE, null);

        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        mActionButton = (Button) findViewById(R.id.submit_button);
        mActionButton.setText(R.string.BtnSave);
        mActionButton.setOnClickListener(this);

        mTemplateEditText = (EditText) findViewById(R.id.template_edit_text);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.saved_templates_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mChartTemplates = mSharedPrefs.getChartTemplates();
        // An empty list stands in for none stored, so later adds and lookups work.
        if (mChartTemplates == null) {
            mChartTemplates = new ArrayList<>();
        }
        // Style NONE shows the templates without a check control.
        mAdapter = new SimpleCheckedAdapter(this, mChartTemplates, this, SimpleCheckedAdapter.Style.NONE);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                onBackPressed();
                break;
            case R.id.submit_button:
                // The mode is read from the button text, which starts as the save label set above;
                // it only changes through toggleActionButton.
                if (mActionButton.getText().equals(getString(R.string.BtnSave))) {
                    saveTemplate();
                } else {
                    deleteTemplates();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);

        finish();
    }

    private void saveTemplate() {
        String templateName = mTemplateEditText.getText().toString();

        // Only a fully empty name is refused; a name of spaces passes this check.
        if (templateName.equals("")) {
            showError(getString(R.string.invalid_template_error));
            return;
        }

        // A name exactly equal, including case, to an existing template is refused with the same
        // error.
        for (CheckedItem checkedItem : mAdapter.getCheckedItemList()) {
            if (templateName.equals(checkedItem.getName())) {
                showError(getString(R.string.invalid_template_error));
                return;
            }
        }

        // The template captures the chart settings currently held in preferences.
        mChartTemplates.add(new ChartTemplate(templateName, mSharedPrefs.getChartSettings()));
        mAdapter.notifyDataSetChanged();
        mSharedPrefs.setChartTemplates(mChartTemplates);
    }

    private void deleteTemplates() {
        // The adapter's list replaces the working list, so the removals below show in the adapter
        // too.
        mChartTemplates = (List<ChartTemplate>) mAdapter.getCheckedItemList();
        Iterator<ChartTemplate> iterator = mChartTemplates.iterator();

        while (iterator.hasNext()) {
            if (iterator.next().isChecked()) {
                iterator.remove();
            }
        }

        mAdapter.notifyDataSetChanged();

        // Once nothing is checked, the button goes back to saving.
        if (mAdapter.getCheckedItemCount() == 0) {
            toggleActionButton(true);
        }

        mSharedPrefs.setChartTemplates(mChartTemplates);
    }

    /**
     * Keeps the button label and colour in step, since onClick chooses the action from the label.
     */
    private void toggleActionButton(boolean isSave) {
        mActionButton.setText(isSave ? R.string.BtnSave : R.string.BtnDelete);
        mActionButton.setBackgroundResource(isSave ? R.drawable.button_primary_selector : R.drawable.button_alert_selector);
    }

    @Override
    public void onItemChecked(CompoundButton v, CheckedItem item, int pos) {

    }

    @Override
    public void onItemPressed(View v, CheckedItem item, int pos) {

    }

}
