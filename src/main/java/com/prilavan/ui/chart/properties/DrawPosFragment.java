/*
 * Provides the position tab of the drawing properties screen. It edits start and end rates, using
 * the point size and digit count of the element's offer, and start and end dates. onCreate
 * rebuilds the element from the JSON arguments. onCreateView fills the widgets once, hides those
 * that do not apply to the element's type, and caches the view. The getters read the widgets, so
 * they need onCreateView to have run.
 */
package com.prilavan.ui.chart.properties;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilavan.model.chart.ChartElement;
import com.prilavan.model.chart.ChartElementType;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.view.DatePickerButton;
import com.prilavan.view.RangeItem;

public class DrawPosFragment extends ABaseFragment {

    private ChartElement mChartElement;

    private RangeItem rateStartRangeItem, rateEndRangeItem;

    private DatePickerButton dateStartPicker, dateEndPicker;

    private View mView;

    public DrawPosFragment() {
        //required empty constructor
    }

    public static DrawPosFragment getInstance(ChartElement chartElement) {
        DrawPosFragment f = new DrawPosFragment();
        Bundle args = new Bundle();
        args.putString(DrawPropertiesActivity.CHART_ELEMENT, chartElement.toJson());
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChartElement = ChartElement.fromJson(getArguments().getString(DrawPropertiesActivity.CHART_ELEMENT));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the view built before, so values the user edited survive a tab switch.
        if (mView != null) {
            return mView;
        }
        View v = inflater.inflate(R.layout.fragment_draw_pos, container, false);

        // Both rate fields get the same point size and digit count taken from the element's offer.
        double ps = mChartElement.getOffer().getPointSize();
        int digits = mChartElement.getOffer().getDigits();

        rateStartRangeItem = v.findViewById(R.id.rate_start_rangeitem);
        rateStartRangeItem.setValues(mChartElement.getRateStart(), ps, digits);

        rateEndRangeItem = v.findViewById(R.id.rate_end_rangeitem);
        rateEndRangeItem.setValues(mChartElement.getRateEnd(), ps, digits);

        dateStartPicker = v.findViewById(R.id.date_start_picker);
        // Dates are shown as two-digit month, day and year followed by 24-hour time.
        dateStartPicker.setDate(mChartElement.getDateStart(), "MM/dd/yy HH:mm");

        dateEndPicker = v.findViewById(R.id.date_end_picker);
        dateEndPicker.setDate(mChartElement.getDateEnd(), "MM/dd/yy HH:mm");

        View startPanel = v.findViewById(R.id.start_panel);

        // A horizontal line keeps only the end rate: the start rate, both dates, the start panel
        // and the end-date title are hidden.
        if (mChartElement.getType().equals(ChartElementType.HORIZONTAL_LINE)) {
            rateStartRangeItem.setVisibility(View.GONE);
            dateStartPicker.setVisibility(View.GONE);
            dateEndPicker.setVisibility(View.GONE);
            startPanel.setVisibility(View.GONE);
            v.findViewById(R.id.date_end_title).setVisibility(View.GONE);
        } else if (mChartElement.getType().equals(ChartElementType.VERTICAL_LINE)) {
            rateStartRangeItem.setVisibility(View.GONE);
            dateStartPicker.setVisibility(View.GONE);
            rateEndRangeItem.setVisibility(View.GONE);
            startPanel.setVisibility(View.GONE);
            v.findViewById(R.id.rate_end_title).setVisibility(View.GONE);
        }

        // The reused view keeps its own state. The saved copy would set every field to the text of
        // the last one with the same inner ids, so these widgets take no part in it.
        rateStartRangeItem.setSaveFromParentEnabled(false);
        rateEndRangeItem.setSaveFromParentEnabled(false);
        dateStartPicker.setSaveFromParentEnabled(false);
        dateEndPicker.setSaveFromParentEnabled(false);
        mView = v;
        return v;
    }

    /**
     * Hidden widgets still hold the element's values, so their getters return them unchanged.
     */
    public double getRateStart() {
        return rateStartRangeItem.getValue();
    }

    public double getRateEnd() {
        return rateEndRangeItem.getValue();
    }

    /**
     * Returns epoch milliseconds taken from the picker's calendar.
     */
    public long getDateStart() {
        return dateStartPicker.getCalendar().getTimeInMillis();
    }

    public long getDateEnd() {
        return dateEndPicker.getCalendar().getTimeInMillis();
    }

}
