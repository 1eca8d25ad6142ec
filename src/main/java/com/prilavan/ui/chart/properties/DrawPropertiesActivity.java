/*
 * Edits one chart drawing element, read as JSON from the launching intent, across tabs that share
 * one fragment placeholder. The params tab always exists, the position tab always exists, and the
 * levels tab exists only for EXPANSION and RETRACEMENT. Submit copies values from the tabs into
 * the element. Position and levels are read only if their tab was opened, because those fragments
 * build their widgets only when first shown. The element is then stored in the ChartSettings in
 * shared preferences: a new element is added under a generated id, and an existing one replaces
 * any stored element with the same id. Delete removes it by id, while back and cancel finish
 * without saving. All three exits return RESULT_OK.
 */
package com.prilavan.ui.chart.properties;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prilavan.model.chart.ChartElement;
import com.prilavan.model.chart.ChartElementType;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseChartActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrawPropertiesActivity extends ABaseChartActivity {

    /**
     * Serves as the key both for the intent extra and for each tab fragment's arguments.
     */
    public static final String CHART_ELEMENT = "chart_element";

    private Button mParamsButton, mPosButton, mLevelsButton;

    private DrawParamsFragment mDrawParamsFragment;
    private DrawPosFragment mDrawPosFragment;
    private DrawLevelsFragment mDrawLevelsFragment;
    private FragmentManager mFragmentManager;

    private ChartElement mChartElement;

    /**
     * These flags gate the reads in submit, since a tab never shown has no widgets yet.
     */
    private boolean posFragmentOpened = false;
    private boolean levelsFragmentOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_properties);
        mChartElement = ChartElement.fromJson(getIntent().getStringExtra(CHART_ELEMENT));

        String elementName = getString(mChartElement.getType().getValue());
        initToolbar(String.format(getString(R.string.TitleIndicatorProperties), elementName),
                true, ToolbarAction.NONE, null);

        // Each fragment gets the element's JSON as it is now and works on its own parsed object.
        // Submit writes the edits into this activity's element.
        mDrawParamsFragment = DrawParamsFragment.getInstance(mChartElement);
        mDrawPosFragment = DrawPosFragment.getInstance(mChartElement);

        mParamsButton = findViewById(R.id.params_button);
        mParamsButton.setAllCaps(false);
        mParamsButton.setOnClickListener(view -> {
            mParamsButton.setSelected(true);
            mPosButton.setSelected(false);
            mLevelsButton.setSelected(false);
            loadFragment(mDrawParamsFragment);
        });
        // Matches the params fragment that onCreate loads first.
        mParamsButton.setSelected(true);

        mPosButton = findViewById(R.id.pos_button);
        mPosButton.setAllCaps(false);
        mPosButton.setOnClickListener(view -> {
            mPosButton.setSelected(true);
            mParamsButton.setSelected(false);
            mLevelsButton.setSelected(false);
            loadFragment(mDrawPosFragment);
            posFragmentOpened = true;
        });

        mLevelsButton = findViewById(R.id.levels_button);
        // For other types mDrawLevelsFragment stays null and its button has no listener, so
        // levelsFragmentOpened can never become true.
        if (mChartElement.getType().equals(ChartElementType.EXPANSION) || mChartElement.getType().equals(ChartElementType.RETRACEMENT)) {
            mLevelsButton.setVisibility(View.VISIBLE);
            mLevelsButton.setAllCaps(false);
            mDrawLevelsFragment = DrawLevelsFragment.getInstance(mChartElement);
            mLevelsButton.setOnClickListener(view -> {
                mPosButton.setSelected(false);
                mParamsButton.setSelected(false);
                mLevelsButton.setSelected(true);
                loadFragment(mDrawLevelsFragment);
                levelsFragmentOpened = true;
            });
        }

        // The manager must be set before the first loadFragment call below.
        mFragmentManager = getSupportFragmentManager();
        loadFragment(mDrawParamsFragment);

        Button submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(view -> submit());

        Button cancelButton = findViewById(R.id.cancel_button);
        Button deleteButton = findViewById(R.id.mid_button);
        deleteButton.setAllCaps(false);

        // An element already added shows delete instead of cancel, and a new one shows cancel
        // instead of delete.
        deleteButton.setVisibility(mChartElement.isAdded() ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(view -> deleteItem());

        cancelButton.setVisibility(mChartElement.isAdded() ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(view -> onBackPressed());
    }

    private void submit() {
        // The params tab is always read: it is loaded first, so its view exists by the time submit
        // can be pressed.
        mChartElement.setBackgroundColor(mDrawParamsFragment.getBackgroundColor());
        mChartElement.setBorderColor(mDrawParamsFragment.getBorderColor());
        mChartElement.setHasBackground(mDrawParamsFragment.getHasBackground());
        mChartElement.setShowInBackground(mDrawParamsFragment.getShowInBg());
        mChartElement.setBorderStyle(mDrawParamsFragment.getBorderStyle());
        mChartElement.setBorderThickness(mDrawParamsFragment.getBorderThickness());
        mChartElement.setExtendLineStart(mDrawParamsFragment.getExtendLineStart());
        mChartElement.setExtendLineEnd(mDrawParamsFragment.getExtendLineEnd());

        if (posFragmentOpened) {
            // Rates arrive as doubles and are stored as floats.
            mChartElement.setRateStart((float) mDrawPosFragment.getRateStart());
            mChartElement.setRateEnd((float) mDrawPosFragment.getRateEnd());
            mChartElement.setDateStart(mDrawPosFragment.getDateStart());
            mChartElement.setDateEnd(mDrawPosFragment.getDateEnd());
        }

        if (levelsFragmentOpened) {
            mChartElement.setFibonacciLevels(mDrawLevelsFragment.getFibonacciLevelList());
        }

        ChartSettings chartSettings = mSharedPrefs.getChartSettings();
        List<ChartElement> elementList = chartSettings.getChartElements();
        if (elementList == null) {
            elementList = new ArrayList<>();
        }
        if (!mChartElement.isAdded()) {
            mChartElement.setAdded(true);
            // number the new element after the existing ones of the same type
            int index = 1;
            for (ChartElement el : elementList) {
                if (el.getType().equals(mChartElement.getType())) {
                    index++;
                }
            }

            String prefix = getString(mChartElement.getType().getValue()) + " ";
            while (isIdUsed(elementList, prefix + index)) {
                index++;
            }
            mChartElement.setId(prefix + index);
            elementList.add(mChartElement);
        } else {
            // Every stored element with a matching id is replaced, and elements with a null id are
            // skipped.
            for (int i = 0; i < elementList.size(); i++) {
                String id = elementList.get(i).getId();
                if (id != null && id.equals(mChartElement.getId())) {
                    elementList.set(i, mChartElement);
                }
            }
        }
        // The list is set back because it may be the new list created when the settings held none.
        chartSettings.setChartElements(elementList);
        mSharedPrefs.setChartSettings(chartSettings);

        setResult(Activity.RESULT_OK);
        finish();
    }

    private void deleteItem() {
        ChartSettings chartSettings = mSharedPrefs.getChartSettings();
        List<ChartElement> items = chartSettings.getChartElements();
        // Only the first element with a matching id is removed.
        Iterator<ChartElement> iterator = items.iterator();
        while(iterator.hasNext()) {
            String id = iterator.next().getId();
            if (id != null && id.equals(mChartElement.getId())) {
                iterator.remove();
                break;
            }
        }
        chartSettings.setChartElements(items);
        mSharedPrefs.setChartSettings(chartSettings);

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back ends with RESULT_OK even though nothing is saved.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private static boolean isIdUsed(List<ChartElement> list, String id) {
        for (ChartElement el : list) {
            // Calling equals on the id being checked lets stored elements with a null id pass
            // without error.
            if (id.equals(el.getId())) {
                return true;
            }
        }
        return false;
    }

    private void loadFragment(Fragment f) {
        // Replace swaps the placeholder content. Since each fragment caches its view, a tab shown
        // again keeps the user's edits.
        mFragmentManager.beginTransaction().replace(R.id.item_fragment_placeholder, f).commit();
    }

}
