/*
 * Lists the chart's saved drawing elements by id and lets the user open one for editing or check
 * several and delete them. Elements come from the chart settings in mSharedPrefs, and crosshair
 * elements are left out of the rows. Each delete, and each edit that returns RESULT_OK, reloads
 * the settings so the list matches what was saved. The delete panel shows while at least one row
 * is checked. A back press, or emptying the list by deleting or editing, finishes with RESULT_OK.
 */
package com.prilavan.ui.chart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.chart.ChartElement;
import com.prilavan.model.chart.ChartElementType;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.local.CheckedItem;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseChartActivity;
import com.prilavan.ui.base.SimpleCheckedAdapter;
import com.prilavan.ui.chart.properties.DrawPropertiesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ChartElementsActivity extends ABaseChartActivity implements SimpleCheckedAdapter.SimpleCheckListener {

    /**
     * Request code for DrawPropertiesActivity; only a RESULT_OK from it causes a reload.
     */
    public static final int DRAW_PROPERTIES_CODE = 0;

    /**
     * Created only when there are elements to show; otherwise it stays null.
     */
    private SimpleCheckedAdapter mAdapter;
    /**
     * Working list of elements with crosshairs removed by checkedItems; it is reassigned from the
     * settings on every reload.
     */
    private List<ChartElement> mChartElements;
    private View mButtonsPanel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_toolbar);

        initToolbar(getString(R.string.LbLineElements), true, ToolbarAction.NONE, null);

        ChartSettings chartSettings = mSharedPrefs.getChartSettings();
        mChartElements = chartSettings.getChartElements();

        // With no elements, no adapter is set and the list stays empty.
        if (mChartElements != null && mChartElements.size() > 0) {
            List<CheckedItem> items = checkedItems();

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new SimpleCheckedAdapter(this, items, this, SimpleCheckedAdapter.Style.SQUARE_ARROW);
            recyclerView.setAdapter(mAdapter);
        }

        mButtonsPanel = findViewById(R.id.button_panel);
        // Of the shared panel's buttons, only the middle one, which deletes, is shown.
        findViewById(R.id.submit_button).setVisibility(View.GONE);
        findViewById(R.id.cancel_button).setVisibility(View.GONE);
        Button middleButton = findViewById(R.id.mid_button);
        middleButton.setVisibility(View.VISIBLE);
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteItems();
            }
        });

    }

    @Override
    public void onItemChecked(CompoundButton compoundButton, CheckedItem item, int position) {
        // The panel hides only when the last checked row is unchecked. For example, with two rows
        // checked, unchecking one keeps the panel visible.
        if (item.isChecked()) {
            mButtonsPanel.setVisibility(View.VISIBLE);
        } else {
            if (mAdapter.getCheckedItemCount() == 0) {
                mButtonsPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear search by id; returns null when no element matches.
     */
    private ChartElement findElementById(String id) {
        for (ChartElement element: mChartElements) {
            if (id.equals(element.getId()))
                return element;
        }
        return null;
    }

    @Override
    public void onItemPressed(View view, CheckedItem item, int position) {
        // Row names are element ids, set in checkedItems, so the name leads back to the element.
        ChartElement element = findElementById(item.getName());
        if (element == null) return;
        Intent intent = new Intent(this, DrawPropertiesActivity.class);
        // The element goes to the edit screen as JSON text under the chart_element key.
        intent.putExtra("chart_element", element.toJson());
        startActivityForResult(intent, DRAW_PROPERTIES_CODE);

    }

    /**
     * Builds one unchecked row per element, named by its id. It also removes crosshair elements
     * from mChartElements, so the elements left line up with the rows one to one.
     */
    private List<CheckedItem> checkedItems() {
        List<CheckedItem> items = new ArrayList<>();
        for (ListIterator<ChartElement> iterator = mChartElements.listIterator(); iterator.hasNext(); ) {
            ChartElement chartElement = iterator.next();
            if (chartElement.getType().equals(ChartElementType.CROSSHAIR)) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the same list.
                iterator.remove();
            } else {
                items.add(new CheckedItem(chartElement.getId(), false));
            }
        }
        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DRAW_PROPERTIES_CODE && resultCode == RESULT_OK) {
            ChartSettings chartSettings = mSharedPrefs.getChartSettings();
            mChartElements = chartSettings.getChartElements();
            // The new rows are all unchecked, so any checks made before editing are dropped.
            if (mChartElements != null && mChartElements.size() != 0) {
                // Rebuild the list from the saved elements
                mAdapter.setCheckedItemList(checkedItems());
            } else {
                // Nothing is left to show, so the screen closes with RESULT_OK.
                mAdapter.clear();
                mButtonsPanel.setVisibility(View.GONE);
                onBackPressed();
            }
        }
    }

    /**
     * Reloads the settings so that removals are made on the element list that is then written
     * back. For each checked row, it removes the first element with a matching id and then removes
     * the row itself.
     */
    private void deleteItems() {
        ChartSettings chartSettings = mSharedPrefs.getChartSettings();
        mChartElements = chartSettings.getChartElements();
        // Unchecked rows stay in this list; checked rows are taken out as their elements are
        // removed.
        List<CheckedItem> itemList = (List<CheckedItem>) mAdapter.getCheckedItemList();

        for (ListIterator<CheckedItem> iterator = itemList.listIterator(); iterator.hasNext(); ) {
            CheckedItem item = iterator.next();
            if (item.isChecked()) {
                for (ListIterator<ChartElement> elementIterator = mChartElements.listIterator(); elementIterator.hasNext(); ) {
                    ChartElement element = elementIterator.next();
                    // Elements with a null id are skipped. The break stops at the first match, so
                    // if two elements share an id, each checked row removes only one of them.
                    if (element.getId() != null && element.getId().equals(item.getName())) {
                        elementIterator.remove();
                        break;
                    }
                }
                // The row is removed even when no element matched its id.
                iterator.remove();
            }
        }

        mAdapter.setCheckedItemList(itemList);

        chartSettings.setChartElements(mChartElements);
        mSharedPrefs.setChartSettings(chartSettings);

        // Deleting every row closes the screen, again with RESULT_OK.
        if (itemList.isEmpty()) {
            mButtonsPanel.setVisibility(View.GONE);
            onBackPressed();
        }
    }

    /**
     * Reports RESULT_OK even when nothing was deleted or edited.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
