/*
 * Lists the chart drawing tools, each paired with a string resource for its label and a drawable
 * resource for its icon. fromValue reverses the icon pairing, turning a drawable id back into its
 * tool.
 */
package com.prilavan.model.chart;

import com.prilavan.tsmobile.R;

public enum ChartElementType {
    RETRACEMENT (R.string.LbFibonacciRetracement, R.drawable.icon_chart_fibonacci_retracement),
    EXPANSION(R.string.LbFibonacciExpansion, R.drawable.icon_chart_fibonacci),
    LINE(R.string.LbChartTypeOHLC, R.drawable.icon_chart_trend_line),
    HORIZONTAL_LINE(R.string.LbHorizontalLine, R.drawable.icon_chart_line_horizontal),
    VERTICAL_LINE(R.string.LbVerticalLine, R.drawable.icon_chart_line_vertical),
    RECTANGLE(R.string.LbChartRectangle, R.drawable.icon_chart_rectangle),
    ELLIPSE(R.string.LbChartEllipse, R.drawable.icon_chart_ellipse),
    ARROW(R.string.LbChartArrow, R.drawable.icon_chart_arrow),
    CROSSHAIR(R.string.LbCrosshair, R.drawable.icon_chart_crosshair),
    RULER(R.string.LbRulerTool, R.drawable.icon_chart_ruler),
    /**
     * Has no icon, so its drawable is 0. It is also what fromValue returns for any id it does not
     * recognize.
     */
    NONE(R.string.LbDefaultTool, 0);

    private int mValue;
    private int mDrawable;

    ChartElementType(int value, int drawable) {
        mValue = value;
        mDrawable = drawable;
    }

    public int getValue() {
        return mValue;
    }

    public int getDrawable() {
        return mDrawable;
    }

    /**
     * Matches only the drawable ids of the listed constants, so fromValue(getDrawable()) returns
     * the same constant for every tool except NONE, whose 0 also falls to the default. Any other
     * id, for example a label string id, yields NONE instead of an error.
     */
    public static ChartElementType fromValue(int drawable) {
        switch (drawable) {
            case R.drawable.icon_chart_fibonacci_retracement:
                return RETRACEMENT;
            case R.drawable.icon_chart_fibonacci:
                return EXPANSION;
            case R.drawable.icon_chart_trend_line:
                return LINE;
            case R.drawable.icon_chart_line_horizontal:
                return HORIZONTAL_LINE;
            case R.drawable.icon_chart_line_vertical:
                return VERTICAL_LINE;
            case R.drawable.icon_chart_rectangle:
                return RECTANGLE;
            case R.drawable.icon_chart_ellipse:
                return ELLIPSE;
            case R.drawable.icon_chart_arrow:
                return ARROW;
            case R.drawable.icon_chart_crosshair:
                return CROSSHAIR;
            case R.drawable.icon_chart_ruler:
                return RULER;
            default:
                return NONE;
        }
    }
}
