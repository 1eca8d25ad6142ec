/*
 * Binds a list of IndicatorParam objects to rows that each show a title, a description and one
 * editor chosen by the parameter's type: a color picker, a numeric range item, a switch or a
 * picker button. Each bind method shows its own editor and hides the others, because a recycled
 * row may have held a parameter of another type. Edits are written straight into the
 * IndicatorParam and stored back into the caller's list at the row's current position, so the
 * caller reads edited values from the same list it passed to setParameters. Only color edits are
 * announced, through ColorChangeListener.
 */
package com.prilavan.ui.indicators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.Indicator.IndicatorParam;
import com.prilavan.model.Indicator.IndicatorSource;
import com.prilavan.model.local.PickerItem;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.chart.TimeframeModel;
import com.prilavan.util.ColorUtil;
import com.prilavan.view.PickerButton;
import com.prilavan.view.RangeItem;
import com.prilavan.view.chart.ChartColors;
import com.prilavan.view.color_picker.ColorPicker;
import com.almenex.indicore3.IndicoreColorUtils;

import java.util.ArrayList;
import java.util.List;

public class IndicatorPropsAdapter extends RecyclerView.Adapter<IndicatorPropsAdapter.IndicatorPropsViewHolder> {
    /**
     * Owned by the caller: edits replace entries in this same list rather than in a copy. The
     * field stays null until setParameters runs.
     */
    private List<IndicatorParam> mParameters;
    /**
     * Optional; when null, color edits are still stored but nobody is told.
     */
    private final ColorChangeListener mColorChangeListener;
    private boolean mEditMode;

    public IndicatorPropsAdapter(boolean editMode, ColorChangeListener colorChangeListener) {
        mEditMode = editMode;
        mColorChangeListener = colorChangeListener;
    }

    @Override
    public IndicatorPropsViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_indicator_props, parent, false);
        return new IndicatorPropsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IndicatorPropsViewHolder holder, final int position) {
        final IndicatorParam parameter = mParameters.get(position);
        // The editor is picked by the parameter's type, and the title and description are filled
        // afterwards for every row whatever its type.
        switch (parameter.getType()) {
            case Color:
                bindColor(holder, parameter);
                break;
            case Double:
                bindDouble(holder, parameter);
                break;
            case Integer:
                bindInteger(holder, parameter);
                break;
            case Boolean:
                bindBoolean(holder,parameter);
                break;
            case String:
                bindString(holder, parameter);
                break;
        }
        holder.mPropertyTitleTextView.setText(parameter.getName());
        holder.mPropertyDescTextView.setText(parameter.getDescription());
    }

    /**
     * Stores the reference without calling notifyDataSetChanged. getItemCount reads its size, so
     * this must run before the RecyclerView first queries the adapter, or the caller must notify
     * afterwards.
     */
    public void setParameters(List<IndicatorParam> parameters) {
        this.mParameters = parameters;
    }

    /**
     * Maps the listed values to display colors: four of them become one fixed grey, two take the
     * chart's descending and ascending colors, and any other value goes through
     * ColorUtil.parseColor with false as its second argument.
     */
    public int replaceIndicoreColorConstant(int color){
        switch (color) {
            case -6:
            case -5:
            case -2:
            case -1:
                // light grey (0xFFAAAAAA)
                return -5592406;
            case -4: // Descending
                return ChartColors.getDescendingColor();
            case -3: // Ascending
                return ChartColors.getAscendingColor();
            default:
                return ColorUtil.parseColor(color, false);
        }
    }

    private void bindColor(final IndicatorPropsViewHolder holder, final IndicatorParam parameter) {
        holder.mColorPicker.setVisibility(View.VISIBLE);
        holder.mIndicatorRangeItem.setVisibility(View.GONE);
        holder.mIndicatorSwitch.setVisibility(View.GONE);
        holder.mIndicatorPicker.setVisibility(View.GONE);
        // The picker shows the mapped display color, while the parameter keeps that color passed
        // through convertBgrToRgb; each color the user picks gets the same conversion before it is
        // stored.
        int color = replaceIndicoreColorConstant(parameter.getColorValue());
        parameter.setColorValue(IndicoreColorUtils.convertBgrToRgb(color));
        holder.mColorPicker.setColorFilter(color);
        holder.mColorPicker.setColorSelectListener(selectedColor -> {
            parameter.setColorValue(IndicoreColorUtils.convertBgrToRgb(selectedColor));
            // The holder's position is read when the color is picked, not at bind time, so the
            // write lands on the row's current index even after earlier rows have moved.
            mParameters.set(holder.getAdapterPosition(), parameter);
            if (mColorChangeListener != null) {
                mColorChangeListener.onColorChanged();
            }
        });
    }

    private void bindDouble(final IndicatorPropsViewHolder holder, final IndicatorParam parameter) {
        holder.mColorPicker.setVisibility(View.GONE);
        holder.mIndicatorRangeItem.setVisibility(View.VISIBLE);
        holder.mIndicatorRangeItem.setEnabled(true);
        holder.mIndicatorSwitch.setVisibility(View.GONE);
        holder.mIndicatorPicker.setVisibility(View.GONE);
        // The range item is seeded with the parameter's double value; limits are applied further
        // down only when isHasMinMax is true.
        holder.mIndicatorRangeItem.setValues(parameter.getDoubleValue(), 1, 2);
        // Increase and decrease store the new value the same way, and both look up the row
        // position at event time.
        holder.mIndicatorRangeItem.setValueIncrementListener(new RangeItem.ValueIncrementListener() {
            @Override
            public void onValueIncreased(double value) {
                parameter.setDoubleValue(value);
                mParameters.set(holder.getAdapterPosition(), parameter);
            }

            @Override
            public void onValueDecreased(double value) {
                parameter.setDoubleValue(value);
                mParameters.set(holder.getAdapterPosition(), parameter);
            }
        });
        if (parameter.isHasMinMax()) {
            holder.mIndicatorRangeItem.setMinValue(parameter.getMinValue());
            holder.mIndicatorRangeItem.setMaxValue(parameter.getMaxValue());
        }
    }
    /**
     * Integer parameters normally use the range item. When the parameter carries picker items, the
     * range item is hidden and the picker is shown instead, so the picker's listener becomes the
     * one that edits the value.
     */
    private void bindInteger(final IndicatorPropsViewHolder holder, final IndicatorParam parameter) {
        holder.mColorPicker.setVisibility(View.GONE);
        holder.mIndicatorRangeItem.setVisibility(View.VISIBLE);
        holder.mIndicatorRangeItem.setEnabled(true);
        holder.mIndicatorSwitch.setVisibility(View.GONE);
        holder.mIndicatorPicker.setVisibility(View.GONE);
        holder.mIndicatorRangeItem.setEnabled(true);
        holder.mIndicatorRangeItem.setValues(parameter.getIntValue(), 1, 0);
        // Truncates the range item's double to int before storing; see
        // IntegerValueIncrementListener.
        holder.mIndicatorRangeItem.setValueIncrementListener(new IntegerValueIncrementListener(holder, parameter));
        if (parameter.isHasMinMax()) {
            holder.mIndicatorRangeItem.setMinValue(parameter.getMinValue());
            holder.mIndicatorRangeItem.setMaxValue(parameter.getMaxValue());
        }
        List<PickerItem> intPickerItems = parameter.getPickerItems();
        if (intPickerItems != null) {
            bindIntegerPickerItems(holder, parameter, intPickerItems);
        }
    }

    private void bindIntegerPickerItems(final IndicatorPropsViewHolder holder, IndicatorParam parameter, List<PickerItem> intPickerItems) {
        holder.mIndicatorRangeItem.setVisibility(View.GONE);
        holder.mIndicatorPicker.setVisibility(View.VISIBLE);
        holder.mIndicatorPicker.setPickerItems(intPickerItems);
        // Each flagged index is passed to setSelectedItem in ascending order, so when several
        // items are flagged the last call is for the highest one.
        for (int i = 0; i < intPickerItems.size(); i++) {
            if (intPickerItems.get(i).isSelected()) {
                holder.mIndicatorPicker.setSelectedItem(i);
            }
        }
        // A copy of the items is taken once per bind. Each pick replaces the entry whose index
        // equals the picked item's id, which relies on ids matching list indices, and the copy
        // then becomes the parameter's picker list.
        final List<PickerItem> pickerItems = new ArrayList<>(intPickerItems);
        holder.mIndicatorPicker.setPickerListener(pickerItem -> {
            // valueId must be a decimal integer string: "14" stores 14, while a non-numeric id
            // makes Integer.parseInt throw NumberFormatException.
            parameter.setIntValue(Integer.parseInt(pickerItem.getValueId()));
            pickerItems.set(pickerItem.getId(), pickerItem);
            parameter.setPickerItems(pickerItems);
            mParameters.set(holder.getAdapterPosition(), parameter);
        });
    }

    private void bindBoolean(final IndicatorPropsViewHolder holder, final IndicatorParam parameter) {
        holder.mColorPicker.setVisibility(View.GONE);
        holder.mIndicatorRangeItem.setVisibility(View.GONE);
        holder.mIndicatorSwitch.setVisibility(View.VISIBLE);
        holder.mIndicatorPicker.setVisibility(View.GONE);
        // The old listener is cleared before setChecked because a recycled row still holds the
        // listener of the parameter it showed before. Without this, setChecked would write this
        // row's value into that other parameter.
        holder.mIndicatorSwitch.setOnCheckedChangeListener(null);
        holder.mIndicatorSwitch.setChecked(parameter.getBoolValue());
        holder.mIndicatorSwitch.setOnCheckedChangeListener((v,isChecked)->{
            parameter.setBoolValue(isChecked);
            mParameters.set(holder.getAdapterPosition(), parameter);
        });

    }

    /**
     * String parameters always use the picker, titled with the parameter's name.
     */
    public void bindString(final IndicatorPropsViewHolder holder, final IndicatorParam parameter) {
        holder.mColorPicker.setVisibility(View.GONE);
        holder.mIndicatorRangeItem.setVisibility(View.GONE);
        holder.mIndicatorSwitch.setVisibility(View.GONE);
        holder.mIndicatorPicker.setVisibility(View.VISIBLE);
        holder.mIndicatorPicker.setTitle(parameter.getName());
        List<PickerItem> pickerItems = parameter.getPickerItems();
        // With no picker items, a list is built from every TimeframeModel except OPTIONS. Each
        // entry takes its ordinal as id and its toString as label, and is flagged selected when it
        // matches the stored string, ignoring case.
        if (pickerItems == null || pickerItems.size() == 0) {
            pickerItems = new ArrayList<>();
            String currentItem = parameter.getStringValue();
            for (TimeframeModel timeframeModel : TimeframeModel.values()) {
                if (!timeframeModel.equals(TimeframeModel.OPTIONS)) {
                    boolean isSelected = currentItem.equalsIgnoreCase(timeframeModel.toString());
                    pickerItems.add(
                            new PickerItem(timeframeModel.ordinal(),
                                    timeframeModel.toString(),
                                    isSelected));
                }
            }
        }
        holder.mIndicatorPicker.setPickerItems(pickerItems);
        // The selection comes from the int value used as an index, not from the items' selected
        // flags.
        holder.mIndicatorPicker.setSelectedItem(parameter.getIntValue());
        final List<PickerItem> items = new ArrayList<>(pickerItems);
        // A pick stores the item's valueId as the string value and its id as the int value, so the
        // next bind selects the same index. The copied list is also updated at the id's index.
        holder.mIndicatorPicker.setPickerListener(pickerItem -> {
            parameter.setStringValue(pickerItem.getValueId());
            items.set(pickerItem.getId(), pickerItem);
            parameter.setPickerItems(items);
            parameter.setIntValue(pickerItem.getId());
            mParameters.set(holder.getAdapterPosition(), parameter);
        });
        // Only a row named exactly "Data Source" aligns the picker text to the view start; all
        // others are centered.
        holder.mIndicatorPicker.setTextAlign(parameter.getName().equals("Data Source") ? View.TEXT_ALIGNMENT_VIEW_START : View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * Derives the int value from a picker item's value. The text after the first dot is uppercased
     * and matched to an IndicatorSource constant, whose ordinal is stored; for example "x.close"
     * becomes "CLOSE" and stores CLOSE's ordinal.
     */
    private void parseAndSaveItemSourceParameter(final IndicatorParam parameter, final PickerItem item) {
        try {
            String sourceValueStr = item.getValue();
            int dotPos = sourceValueStr.indexOf('.');
            // A value without a dot is sent to the same fallback as an unknown constant name.
            if (dotPos < 0) {
                throw new IllegalArgumentException();
            }
            String sourceValueEnumStr = sourceValueStr.substring(dotPos+1);
            IndicatorSource indicatorSource = IndicatorSource.valueOf(sourceValueEnumStr.toUpperCase());
            parameter.setIntValue(indicatorSource.ordinal());
        } catch (IllegalArgumentException e) {
            parameter.setIntValue(IndicatorSource.CLOSE.ordinal());
        }
    }

    @Override
    public int getItemCount() {
        return mParameters.size();
    }

    /**
     * Implemented by the host to react after a color edit has been written into the parameter
     * list.
     */
    public interface ColorChangeListener {
        void onColorChanged();
    }

    /**
     * Handles integer range rows, treating both directions the same.
     */
    private class IntegerValueIncrementListener implements RangeItem.ValueIncrementListener {

        private final IndicatorPropsViewHolder holder;
        private final IndicatorParam parameter;

        IntegerValueIncrementListener(final IndicatorPropsViewHolder holder, IndicatorParam parameter) {
            this.holder = holder;
            this.parameter = parameter;
        }

        @Override
        public void onValueIncreased(double value) {
            setPositions(value);
        }

        @Override
        public void onValueDecreased(double value) {
            setPositions(value);
        }

        /**
         * The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2. The result is
         * stored at the position getBindingAdapterPosition reports when the event fires.
         */
        private void setPositions(double value) {
            parameter.setIntValue((int) value);
            mParameters.set(holder.getBindingAdapterPosition(), parameter);
        }
    }

    /**
     * Looks up all six child views once per inflated row; which of the four editors is visible is
     * decided at bind time.
     */
    static class IndicatorPropsViewHolder extends RecyclerView.ViewHolder {
        private final TextView mPropertyTitleTextView;
        private final TextView mPropertyDescTextView;
        private final PickerButton mIndicatorPicker;
        private final SwitchCompat mIndicatorSwitch;
        private final RangeItem mIndicatorRangeItem;
        private final ColorPicker mColorPicker;

        public IndicatorPropsViewHolder(View itemView) {
            super(itemView);
            mPropertyTitleTextView = itemView.findViewById(R.id.property_title_textview);
            mPropertyDescTextView = itemView.findViewById(R.id.property_desc_textview);
            mIndicatorPicker = itemView.findViewById(R.id.indicator_picker);
            mIndicatorSwitch = itemView.findViewById(R.id.indicator_switch);
            mIndicatorRangeItem = itemView.findViewById(R.id.indicator_rangeitem);
            mColorPicker = itemView.findViewById(R.id.color_picker);
        }
    }
}
