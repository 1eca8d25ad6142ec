/*
 * Lets the user pick one drawing tool variant within a trend line, Fibonacci or shape group, and
 * stores it as the chart element in the saved chart settings. onCreate reads the group from the
 * TOOL extra and builds the list rows from the matching type array. onItemChecked maps the checked
 * row's position back to the same array and builds a ChartElement of that type. It then writes the
 * settings back through mSharedPrefs and finishes with RESULT_OK. A Fibonacci element also gets a
 * full level list in which only a few levels start enabled.
 */
package com.prilavan.ui.chart;

import android.os.Bundle;
import android.view.View;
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
import com.prilavan.ui.chart.properties.FibonacciLevel;
import com.prilavan.view.LineView;

import java.util.ArrayList;
import java.util.List;

public class BaseChartToolActivity extends ABaseChartActivity implements SimpleCheckedAdapter.SimpleCheckListener {

    /**
     * Tool group codes passed in the TOOL extra; each one selects one of the type arrays below.
     */
    public static final int TREND_LINE = 0;
    public static final int FIBONACCI = 1;
    public static final int SHAPE = 2;
    /**
     * Intent extra key; a missing value defaults to TREND_LINE.
     */
    public static final String TOOL = "tool";

     /**
      * These levels from FIBONACCI_FULL_NUMBERS start enabled; every other level is added but
      * switched off.
      */
     private static final float[] FIBONACCI_NUMBERS = new float[]{0.382f, 0.5f, 0.618f};
    /**
     * Every new Fibonacci element gets one level per value, in this order.
     */
    private static final float[] FIBONACCI_FULL_NUMBERS = new float[]{
          -0.618f, -0.382f, -0.272f, 0f, 0.236f, 0.382f, 0.5f, 0.618f, 0.764f, 1f,  1.272f, 1.618f, 2.618f, 4.236f
    };

    /**
     * The order of this array and the two below must match the row order built in onCreate,
     * because onItemChecked indexes them by adapter position.
     */
    private static final ChartElementType[] TREND_LINES_ARRAY = new ChartElementType[]{
            ChartElementType.LINE, ChartElementType.HORIZONTAL_LINE, ChartElementType.VERTICAL_LINE
    };

    private static final ChartElementType[] FIBONACCI_ARRAY = new ChartElementType[]{
            ChartElementType.RETRACEMENT, ChartElementType.EXPANSION
    };

    private static final ChartElementType[] SHAPES_ARRAY = new ChartElementType[]{
        ChartElementType.RECTANGLE, ChartElementType.ELLIPSE, ChartElementType.ARROW
    };

    /**
     * Tool group from the intent. A value outside the three known codes builds no rows and leaves
     * the title empty.
     */
    private int mTool;
    private ChartSettings mChartSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_chart_tool);

        mChartSettings = mSharedPrefs.getChartSettings();

        mTool = getIntent().getIntExtra(TOOL, TREND_LINE);

        String title = "";

        List<CheckedItem> items = new ArrayList<>();

        switch (mTool) {
            case TREND_LINE:
                title = getString(R.string.LbTrendLine);
                for (ChartElementType elementType : TREND_LINES_ARRAY) {
                    items.add(new CheckedItem(getString(elementType.getValue()), false));
                }
                break;

            case FIBONACCI:
                title = getString(R.string.LbFibonacci);
                for (ChartElementType elementType : FIBONACCI_ARRAY) {
                    items.add(new CheckedItem(getString(elementType.getValue()), false));
                }
                break;

            case SHAPE:
                title = getString(R.string.LbShapes);
                for (ChartElementType elementType : SHAPES_ARRAY) {
                    items.add(new CheckedItem(getString(elementType.getValue()), false));
                }
                break;
        }

        initToolbar(title, true, ToolbarAction.NONE, null);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.base_chart_tool_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SimpleCheckedAdapter adapter = new SimpleCheckedAdapter(this, items, this, SimpleCheckedAdapter.Style.ROUND);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    /**
     * Presses do nothing here; only checking a row picks a tool.
     */
    @Override
    public void onItemPressed(View view, CheckedItem item, int position) {

    }

    @Override
    public void onItemChecked(CompoundButton compoundButton, CheckedItem item, int position) {
        ChartElement chartElement = new ChartElement();
        ChartElementType type;

        switch (mTool) {
            case TREND_LINE:
                type = TREND_LINES_ARRAY[position];
                break;

            case FIBONACCI:
                List<FibonacciLevel> levels = new ArrayList<>();
                for (float number : FIBONACCI_FULL_NUMBERS) {
                    // Each level gets color 0 and the default border thickness and style.
                    int color = 0;
                    LineView.BorderThickness thickness = LineView.BorderThickness.DEFAULT;
                    LineView.BorderStyle style = LineView.BorderStyle.DEFAULT;

                    boolean enabled = false;
                    for (float fibNumber : FIBONACCI_NUMBERS) {
                        // Comparing floats exactly works because both arrays use the same
                        // literals, so 0.5f matches 0.5f. 0.236f has no match in FIBONACCI_NUMBERS
                        // and stays disabled.
                        if (number == fibNumber) {
                            enabled = true;
                            break;
                        }
                    }

                    levels.add(new FibonacciLevel(number, enabled, color, thickness, style));
                }
                chartElement.setFibonacciLevels(levels);

                type = FIBONACCI_ARRAY[position];
                break;

            case SHAPE:
                type = SHAPES_ARRAY[position];
                break;

            // Falls back to the trend line types for any other tool value.
            default:
                type = TREND_LINES_ARRAY[position];
        }
        chartElement.setType(type);

        // Plain lines are saved extending past their end point; horizontal and vertical lines are
        // left unchanged.
        if (chartElement.getType().equals(ChartElementType.LINE)) {
            chartElement.setExtendLineEnd(true);
        }

        // The element is set on the settings object loaded in onCreate, and the whole object is
        // written back before the activity finishes.
        mChartSettings.setChartElement(chartElement);
        mSharedPrefs.setChartSettings(mChartSettings);

        setResult(RESULT_OK);
        finish();
    }
}
