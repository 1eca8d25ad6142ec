/*
 * Provides the style tab of the drawing properties screen. It edits border thickness and style
 * through pickers with preview lines, border and background colors, a background toggle, a
 * show-in-background toggle, and switches that extend a line at its start or end. onCreate
 * rebuilds the element from the JSON arguments. onCreateView copies its values into the widgets
 * once and caches the view, so later tab switches keep the edits. The getters read live widget
 * state and so need onCreateView to have run first.
 */
package com.prilavan.ui.chart.properties;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.prilavan.model.chart.ChartElement;
import com.prilavan.model.chart.ChartElementType;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.view.LineView;
import com.prilavan.view.PickerButton;
import com.prilavan.view.color_picker.ColorPicker;

public class DrawParamsFragment extends ABaseFragment {

    private ChartElement mChartElement;

    private PickerButton borderPicker, borderStylePicker;

    private ColorPicker borderColorPicker, backgroundColorPicker;

    private LineView borderLineView, borderStyleLineView;

    private CheckBox bgColorCheckbox, showInBgCheckbox;

    private SwitchCompat startSwitch, endSwitch;

    private View mView;

    public DrawParamsFragment() {
        //required empty constructor
    }

    public static DrawParamsFragment getInstance(ChartElement chartElement) {
        DrawParamsFragment f = new DrawParamsFragment();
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
        View v = inflater.inflate(R.layout.fragment_draw_params, container, false);

        borderPicker = v.findViewById(R.id.border_picker);
        borderPicker.setPickerStyle(PopupDialogFragment.PickerStyle.LINE_THICKNESS);
        borderPicker.setHasText(false);

        // The picker items are the enum constants as text. The picker listener and the preview
        // turn them back with valueOf, which works as long as toString returns the constant's
        // name.
        borderPicker.setPickerItems(new String[]{LineView.BorderThickness.DEFAULT.toString(),
                LineView.BorderThickness.THICKNESS_2.toString(),
                LineView.BorderThickness.THICKNESS_3.toString(),
                LineView.BorderThickness.THICKNESS_4.toString()});
        // One string both selects the picker entry and sets up the preview line, so the two start
        // out in agreement.
        String borderThicknessStr = mChartElement.getBorderThickness().toString();
        borderPicker.setSelectedItem(borderThicknessStr);

        borderLineView = v.findViewById(R.id.border_lineview);
        // The preview is set directly because the picker listener that normally updates it is
        // registered only afterwards.
        borderLineView.setBorderThickness(LineView.BorderThickness.valueOf(borderThicknessStr));

        // The preview line, not the picker, holds the chosen thickness: getBorderThickness reads
        // it from borderLineView.
        borderPicker.setPickerListener(item -> borderLineView.setBorderThickness(LineView.BorderThickness.valueOf(item.getValue())));
        borderPicker.setTitle(getString(R.string.LbBorderWidth));

        borderStylePicker = v.findViewById(R.id.border_style_picker);
        borderStylePicker.setHasText(false);
        borderStylePicker.setPickerStyle(PopupDialogFragment.PickerStyle.LINE_STYLE);

        borderStylePicker.setPickerItems(new String[]{LineView.BorderStyle.DEFAULT.toString(),
                LineView.BorderStyle.DOTTED_2.toString(),
                LineView.BorderStyle.DOTTED_3.toString(),
                LineView.BorderStyle.DOTTED_4.toString()});
        // Style works the same way as thickness: the picker selects by name, and the preview line
        // holds the value getBorderStyle returns.
        String borderStyleStr = mChartElement.getBorderStyle().toString();
        borderStylePicker.setSelectedItem(borderStyleStr);

        borderStyleLineView = v.findViewById(R.id.border_style_lineview);
        borderStyleLineView.setBorderStyle(LineView.BorderStyle.valueOf(borderStyleStr));

        borderStylePicker.setPickerListener(item -> borderStyleLineView.setBorderStyle(LineView.BorderStyle.valueOf(item.getValue())));
        borderStylePicker.setTitle(getString(R.string.LbBorderStyle));

        borderColorPicker = v.findViewById(R.id.border_color_picker);
        borderColorPicker.setColor(mChartElement.getBorderColor());

        backgroundColorPicker = v.findViewById(R.id.bg_color_picker);
        backgroundColorPicker.setColor(mChartElement.getBackgroundColor());

        bgColorCheckbox = v.findViewById(R.id.bg_color_checkbox);
        bgColorCheckbox.setChecked(mChartElement.hasBackground());

        showInBgCheckbox = v.findViewById(R.id.show_in_bg_checkbox);
        showInBgCheckbox.setChecked(mChartElement.isShowInBackground());

        startSwitch = v.findViewById(R.id.extend_line_start);
        endSwitch = v.findViewById(R.id.extend_line_end);

        // For any type other than LINE both switches are hidden but still filled from the element.
        // Their getters then return the element's own values unchanged.
        if (mChartElement.getType() != ChartElementType.LINE) {
            startSwitch.setVisibility(View.GONE);
            endSwitch.setVisibility(View.GONE);
        }
        startSwitch.setChecked(mChartElement.isExtendLineStart());
        endSwitch.setChecked(mChartElement.isExtendLineEnd());

        mView = v;
        return v;
    }

    public boolean getExtendLineStart() {
        return startSwitch.isChecked();
    }

    public boolean getExtendLineEnd() {
        return endSwitch.isChecked();
    }

    /**
     * Reads the preview line, which follows each picker choice through the listener.
     */
    public LineView.BorderThickness getBorderThickness() {
        return borderLineView.getBorderThickness();
    }

    public LineView.BorderStyle getBorderStyle() {
        return borderStyleLineView.getBorderStyle();
    }

    /**
     * Returns the color picker's current color, which starts as the element's border color.
     */
    public int getBorderColor() {
        return borderColorPicker.getColor();
    }

    public int getBackgroundColor() {
        return backgroundColorPicker.getColor();
    }

    /**
     * Whether the element gets a background comes from this checkbox. The background color picker
     * is read separately and regardless of it.
     */
    public boolean getHasBackground() {
        return bgColorCheckbox.isChecked();
    }

    public boolean getShowInBg() {
        return showInBgCheckbox.isChecked();
    }

}
