/*
 * Presents the chart options screen, mirroring the stored ChartSettings in buttons and switches
 * and writing the user's choices back. Settings are read from mSharedPrefs in onCreate into
 * mChartSettings and mChartElements, which the click and switch handlers then mutate. Chart type,
 * crosshair/ruler/none and history choices persist at once through applySettings, which saves and
 * finishes with RESULT_OK. Bid/ask and the two switches only change the in-memory copy until the
 * screen is left that way. Sub-screens are launched with request codes, and onActivityResult
 * decides whether to reload settings, refresh a button or finish.
 */
package com.prilavan.ui.chart;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.prilavan.model.chart.ChartElement;
import com.prilavan.model.chart.ChartElementType;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.chart.ChartTemplate;
import com.prilavan.model.chart.ChartType;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseChartActivity;
import com.prilavan.ui.indicators.AddIndicatorsActivity;
import com.prilavan.ui.indicators.ListIndicatorsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Acts as the single click and checked-change listener for all its controls, dispatching on the
 * view id.
 */
public class ChartOptionsActivity extends ABaseChartActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "ChartOptionsActivity";

    /**
     * Request codes tell the sub-screens apart in onActivityResult, so each value must stay
     * unique.
     */
    private static final int INDICATOR_REQUEST_CODE = 0;
    private static final int TOOL_REQUEST_CODE = 1;
    private static final int ELEMENTS_REQUEST_CODE = 2;
    private static final int SAVE_TEMPLATE_REQUEST_CODE = 3;
    private static final int CHART_SHORTCUTS_REQUEST_CODE = 4;
    private static final int LOAD_TEMPLATE_REQUEST_CODE = 5;

    private com.prilavan.view.CompoundButton candlestickButton;
    private com.prilavan.view.CompoundButton lineButton;
    private com.prilavan.view.CompoundButton barButton;
    private Button bidButton;
    private Button askButton;
    private com.prilavan.view.CompoundButton noneButton;
    private com.prilavan.view.CompoundButton crosshairButton;
    private com.prilavan.view.CompoundButton rulerButton;
    private SwitchCompat mMaximizeSwitch;
    private SwitchCompat mScaleSwitch;
    private com.prilavan.view.CompoundButton elementsButton;
    private com.prilavan.view.CompoundButton loadTemplateButton;

    /**
     * Working copy of the stored settings; reassigned from preferences when some sub-screens
     * return, and written back only through applySettings.
     */
    private ChartSettings mChartSettings;
    /**
     * Crosshair entries live in this list, separately from the single element slot that holds
     * RULER or NONE; it may be null when the settings carry no elements.
     */
    private List<ChartElement> mChartElements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_options);

        // Toolbar
        String toolbarTitle = getString(R.string.LbChartOptions);
        initToolbar(toolbarTitle, true, ToolbarAction.NONE, null);

        // Chart type options
        candlestickButton = findViewById(R.id.candlestick_button);
        candlestickButton.setOnClickListener(this);
        lineButton = findViewById(R.id.line_button);
        lineButton.setOnClickListener(this);
        barButton = findViewById(R.id.bar_button);
        barButton.setOnClickListener(this);
        // Bid / Ask price options
        bidButton = findViewById(R.id.bid_button);
        bidButton.setOnClickListener(this);
        askButton = findViewById(R.id.ask_button);
        askButton.setOnClickListener(this);
        // Crosshair / ruler options
        noneButton = findViewById(R.id.none_button);
        noneButton.setOnClickListener(this);
        crosshairButton = findViewById(R.id.crosshair_button);
        crosshairButton.setOnClickListener(this);
        rulerButton = findViewById(R.id.ruler_button);
        rulerButton.setOnClickListener(this);
        // Maximize / Scale
        mMaximizeSwitch = findViewById(R.id.maximize_switch);
        // Maximize is disabled in landscape; onConfigurationChanged repeats this check when the
        // orientation changes while the activity stays alive.
        mMaximizeSwitch.setEnabled(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
        mMaximizeSwitch.setOnCheckedChangeListener(this);
        mScaleSwitch = findViewById(R.id.scale_switch);
        mScaleSwitch.setOnCheckedChangeListener(this);

        com.prilavan.view.CompoundButton indicatorButton = findViewById(R.id.indicator_button);
        indicatorButton.setOnClickListener(this);

        // Trend line
        com.prilavan.view.CompoundButton trendLineButton = findViewById(R.id.trend_line_button);
        trendLineButton.setOnClickListener(this);
        // Fibonacci tool
        com.prilavan.view.CompoundButton fibonacciButton = findViewById(R.id.fibonacci_button);
        fibonacciButton.setOnClickListener(this);
        // Shapes tool
        com.prilavan.view.CompoundButton shapesButton = findViewById(R.id.shapes_button);
        shapesButton.setOnClickListener(this);
        // Chart elements button
        elementsButton = findViewById(R.id.chart_elements_button);
        // manage alerts
        com.prilavan.view.CompoundButton alertsButton = findViewById(R.id.manage_alerts_button);
        alertsButton.setOnClickListener(this);
        // History
        com.prilavan.view.CompoundButton historyButton = findViewById(R.id.history_button);
        historyButton.setOnClickListener(this);
        // Save Template
        com.prilavan.view.CompoundButton saveTemplateButton = findViewById(R.id.save_template_button);
        saveTemplateButton.setOnClickListener(this);
        // Load Template
        loadTemplateButton = findViewById(R.id.load_template_button);
        List<ChartTemplate> templates = mSharedPrefs.getChartTemplates();
        // Hidden when preferences hold no templates, whether the list is null or empty;
        // toggleLoadTemplateButton repeats this test after template screens return.
        loadTemplateButton.setVisibility((templates == null || templates.size() == 0) ? View.GONE : View.VISIBLE);
        loadTemplateButton.setOnClickListener(this);
        // Shortcuts
        com.prilavan.view.CompoundButton chartShortcutsButton = findViewById(R.id.chart_shortcuts_button);
        chartShortcutsButton.setOnClickListener(this);

        // Chart settings
        mChartSettings = mSharedPrefs.getChartSettings();
        // Ask can only be clicked when the stored settings report an ask price.
        askButton.setEnabled(mChartSettings.hasAskPrice());
        // Must run after mChartSettings is loaded and every view is bound, since it reads the
        // settings and updates these buttons.
        initChatSettings();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mMaximizeSwitch.setEnabled(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Initialize UI based on current chart settings
     */
    private void initChatSettings() {
        // Chart Elements
        mChartElements = mChartSettings.getChartElements();
        // The elements button is only clickable when shown, because its listener is attached here
        // and nowhere else.
        if (mChartElements != null && mChartElements.size() != 0) {
            elementsButton.setVisibility(View.VISIBLE);
            elementsButton.setOnClickListener(this);
        } else {
            elementsButton.setVisibility(View.GONE);
        }

        // Only the matching chart type button is selected; any other type leaves all three
        // unselected.
        switch (mChartSettings.getChartType()) {
            case CANDLESTICK:
                candlestickButton.setSelected(true);
                break;
            case BAR:
                barButton.setSelected(true);
                break;
            case LINE:
                lineButton.setSelected(true);
                break;
            default:
                break;
        }

        // The single element slot selects ruler or crosshair; any other type, or no element at
        // all, selects None.
        ChartElement chartElement = mChartSettings.getChartElement();
        if (chartElement != null) {
            switch (chartElement.getType()) {
                case RULER:
                    rulerButton.setSelected(true);
                    break;
                case CROSSHAIR:
                    crosshairButton.setSelected(true);
                    break;
                default:
                    noneButton.setSelected(true);
                    break;
            }
        } else {
            noneButton.setSelected(true);
        }

        // A CROSSHAIR in the elements list overrides the slot above, since addCrosshair stores
        // crosshairs in the list and leaves the slot at NONE. Example: slot NONE plus one
        // crosshair element ends with Crosshair selected and None cleared.
        if (mChartElements != null) {
            for (ChartElement element : mChartElements) {
                if (element.getType().equals(ChartElementType.CROSSHAIR)) {
                    crosshairButton.setSelected(true);
                    noneButton.setSelected(false);
                }
            }
        }

        // The switch listeners are already attached, so a state change here calls
        // onCheckedChanged, which writes the same value back into mChartSettings.
        mMaximizeSwitch.setChecked(mChartSettings.isMaximized());
        mScaleSwitch.setChecked(mChartSettings.isAutoScale());
        // Bid and ask are kept mutually exclusive by deriving both from the single isBid flag.
        bidButton.setSelected(mChartSettings.isBid());
        askButton.setSelected(!mChartSettings.isBid());
    }

    @Override
    public void onClick(View v) {
        // The clicked view is marked selected first; each case then deselects the other buttons in
        // its group.
        v.setSelected(true);
        switch (v.getId()) {
            // Chart type changes are saved and close the screen at once through setChartType.
            case R.id.candlestick_button:
                setChartType(ChartType.CANDLESTICK);
                lineButton.setSelected(false);
                barButton.setSelected(false);
                break;

            case R.id.line_button:
                setChartType(ChartType.LINE);
                candlestickButton.setSelected(false);
                barButton.setSelected(false);
                break;

            case R.id.bar_button:
                setChartType(ChartType.BAR);
                lineButton.setSelected(false);
                candlestickButton.setSelected(false);
                break;

            // Bid and ask only change the in-memory settings; they reach preferences when the
            // screen is later left through applySettings, for example by pressing back.
            case R.id.bid_button:
                askButton.setSelected(false);
                mChartSettings.setBid(true);
                break;

            case R.id.ask_button:
                bidButton.setSelected(false);
                mChartSettings.setBid(false);
                break;

            case R.id.indicator_button:
                Class<?> cls = AddIndicatorsActivity.class;
                // With indicators already configured the list screen opens instead of the add
                // screen; the extras this activity was started with are forwarded unchanged.
                if (mChartSettings.hasIndicators()) {
                    cls = ListIndicatorsActivity.class;
                }

                Intent intent = new Intent(this, cls);
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, INDICATOR_REQUEST_CODE);
                break;

            case R.id.trend_line_button:
                // The int passed selects the tool, as documented on launchTool.
                launchTool(0);
                break;
            case R.id.fibonacci_button:
                launchTool(1);
                break;
            case R.id.shapes_button:
                launchTool(2);
                break;
            case R.id.chart_elements_button:
                startActivityForResult(new Intent(this, ChartElementsActivity.class), ELEMENTS_REQUEST_CODE);
                break;
            case R.id.manage_alerts_button:
                // Returns RESULT_OK with a fragment extra of 10 to the caller and finishes without
                // calling applySettings.
                Intent main = new Intent();
                main.putExtra("fragment", 10);
                setResult(RESULT_OK, main);
                finish();
                break;
            case R.id.history_button:
                // The flag is saved together with the rest of the settings before the screen
                // finishes.
                mChartSettings.setLaunchHistoryView(true);
                applySettings();
                break;

            // None, crosshair and ruler form one group; each branch clears the other two buttons
            // and then saves and finishes through its helper.
            case R.id.none_button:
                crosshairButton.setSelected(false);
                rulerButton.setSelected(false);
                clearTools();
                break;

            case R.id.crosshair_button:
                noneButton.setSelected(false);
                rulerButton.setSelected(false);
                addCrosshair();
                break;

            case R.id.ruler_button:
                crosshairButton.setSelected(false);
                noneButton.setSelected(false);
                addRuler();
                break;

            case R.id.save_template_button:
                startActivityForResult(new Intent(this, SaveTemplateActivity.class), SAVE_TEMPLATE_REQUEST_CODE);
                break;

            case R.id.load_template_button:
                startActivityForResult(new Intent(this, LoadTemplateActivity.class), LOAD_TEMPLATE_REQUEST_CODE);
                break;

            case R.id.chart_shortcuts_button:
                startActivityForResult(new Intent(this, ChartShortcutsActivity.class), CHART_SHORTCUTS_REQUEST_CODE);
                break;
        }
    }

    /**
     * Launch drawing tool activity
     * @param type  0 - trend line
     *              1 - Fibonacci
     *              2 - Shapes
     */
    private void launchTool(int type) {
        // The chosen tool travels in the tool extra; onActivityResult finishes this screen when
        // the tool screen returns RESULT_OK.
        Intent toolIntent = new Intent(this, BaseChartToolActivity.class);
        toolIntent.putExtra("tool", type);
        startActivityForResult(toolIntent, TOOL_REQUEST_CODE);
    }

    /**
     * Set chart type
     *
     * @param chartType
     */
    private void setChartType(ChartType chartType) {
        // Saves and finishes immediately, so any earlier in-memory changes such as bid/ask are
        // stored along with the chart type.
        mChartSettings.setChartType(chartType);
        applySettings();
    }

    /**
     * Add crosshair to chart elements
     */
    private void addCrosshair() {
        // Each call appends a new CROSSHAIR entry without checking for an existing one, and
        // clearCrosshair later removes all of them. The slot is then set to NONE, replacing a
        // ruler, which also saves and finishes.
        ChartElement chartElement = new ChartElement();
        chartElement.setType(ChartElementType.CROSSHAIR);

        if (mChartElements == null) {
            mChartElements = new ArrayList<>();
        }
        mChartElements.add(chartElement);

        mChartSettings.setChartElements(mChartElements);
        setChartElement(ChartElementType.NONE);
    }

    /**
     * Add ruler to chart elements
     */
    private void addRuler() {
        // Crosshairs are removed first so that a ruler and a crosshair are not stored together;
        // then the slot becomes RULER and the settings are saved.
        clearCrosshair();
        setChartElement(ChartElementType.RULER);
    }

    /**
     * Clear crosshair from chart elements
     */
    private void clearCrosshair() {
        if (mChartElements != null) {
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException. Example: crosshair, another
            // element, crosshair becomes just the other element.
            ListIterator<ChartElement> iterator = mChartElements.listIterator();
            while (iterator.hasNext()) {
                if (iterator.next().getType().equals(ChartElementType.CROSSHAIR)) {
                    iterator.remove();
                }
            }
            // Writes the list back even when nothing was removed; a null list leaves the settings
            // untouched.
            mChartSettings.setChartElements(mChartElements);
        }
    }

    /**
     * Clear crosshair and ruler elements
     */
    private void clearTools() {
        // Crosshairs must be cleared before the slot is set, because setChartElement saves and
        // finishes.
        clearCrosshair();
        setChartElement(ChartElementType.NONE);
    }

    /**
     * Set ruler/none chart element
     *
     * @param chartElementType  RULER/ NONE
     */
    private void setChartElement(ChartElementType chartElementType) {
        // A fresh element replaces the previous slot value instead of changing it, and the closing
        // applySettings means every caller's changes are saved and the screen closes.
        ChartElement chartElement = new ChartElement();
        chartElement.setType(chartElementType);
        mChartSettings.setChartElement(chartElement);
        applySettings();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Switch changes stay in memory and are persisted only when the screen is left through
        // applySettings.
        switch (compoundButton.getId()) {
            case R.id.scale_switch:
                mChartSettings.setAutoScale(b);
                break;

            case R.id.maximize_switch:
                mChartSettings.setMaximized(b);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always saves the settings and returns RESULT_OK instead of
        // cancelling.
        applySettings();
    }

    /**
     * Save chart settings to shared preferences and finish activity
     */
    private void applySettings() {
        // Saving must come before goBack, because finish ends this screen and nothing later writes
        // the settings.
        mSharedPrefs.setChartSettings(mChartSettings);
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, except for the load-template screen, after
        // which the template list is re-read to set the button's visibility.
        if (resultCode != RESULT_OK) {
            if(requestCode == LOAD_TEMPLATE_REQUEST_CODE) {
                toggleLoadTemplateButton();
            }
            return;
        }

        switch (requestCode) {
            case INDICATOR_REQUEST_CODE:
                // Settings are reloaded before applySettings so the write-back uses what is now in
                // preferences, not the copy read in onCreate.
                mChartSettings = mSharedPrefs.getChartSettings();
                applySettings();
                break;
            // Tool and shortcut results close this screen with RESULT_OK without saving
            // mChartSettings.
            case TOOL_REQUEST_CODE:
                goBack();
                break;
            case ELEMENTS_REQUEST_CODE:
                // The screen stays open here; the elements button is hidden once no elements
                // remain, and this branch never shows it again.
                mChartSettings = mSharedPrefs.getChartSettings();
                mChartElements = mChartSettings.getChartElements();
                if (mChartElements == null || mChartElements.size() == 0) {
                    elementsButton.setVisibility(View.GONE);
                }
                break;
            case SAVE_TEMPLATE_REQUEST_CODE:
                // A template may now exist, so the load button's visibility is recomputed.
                toggleLoadTemplateButton();
                break;
            case LOAD_TEMPLATE_REQUEST_CODE:
                mChartSettings = mSharedPrefs.getChartSettings();
                applySettings();
                break;
            case CHART_SHORTCUTS_REQUEST_CODE:
                goBack();
                break;
        }
    }

    /**
     * Set visibility for load template button based on the contents of shared preferences
     */
    private void toggleLoadTemplateButton() {
        // Uses the same null-or-empty test as onCreate.
        List<ChartTemplate> templates = mSharedPrefs.getChartTemplates();
        loadTemplateButton.setVisibility((templates == null || templates.size() == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Finish with RESULT_OK
     */
    private void goBack() {
        // Reports RESULT_OK with no extras and closes the screen.
        setResult(RESULT_OK);
        finish();
    }

}
