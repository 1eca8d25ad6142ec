/*
 * Turns an indicator-library Parameter into a plain model that a settings screen can read and
 * edit. The constructor copies the parameter's id, type, name, description and current value.
 * Based on the type, it also records numeric bounds or builds a list of PickerItem choices for
 * line styles or string alternatives. The getters and setters then read and change the copied
 * fields, and nothing here writes them back to the Parameter. The bounds and the picker list can
 * only be set through that constructor or setPickerItems, and the no-argument constructor leaves
 * every field at its Java default.
 */
package com.prilavan.model.Indicator;

import android.content.Context;

import com.prilavan.model.local.PickerItem;
import com.prilavan.tsmobile.R;
import com.almenex.indicore3.Parameter;
import com.almenex.indicore3.ParameterAlternative;
import com.almenex.indicore3.ParameterAlternatives;
import com.almenex.indicore3.ParameterConstant;

import java.util.ArrayList;
import java.util.List;

public class IndicatorParam {
    private String id;
    private ParameterConstant.Type type;
    private int intValue;
    private String stringValue;
    private int colorValue;
    private double doubleValue;
    private boolean boolValue;
    private String name;
    private String description;
    /**
     * Null unless the constructor built a list, either for the two line-style flags of an Integer
     * parameter or for a String parameter with alternatives, so callers must check for null before
     * use.
     */
    private List<PickerItem> mPickerItems;
    private boolean hasMinMax;
    private double minValue;
    private double maxValue;

    public IndicatorParam() {
    }

    /**
     * The value copy runs before the switch because the line-style and alternative pickers compare
     * each choice against intValue or the current string to decide which item starts checked.
     */
    public IndicatorParam(Parameter param, Context context) {
        id = param.getID();
        type = param.getType();
        name = param.getName();
        description = param.getDescription();
        // All five typed readings of the value are copied whatever the declared type, so only the
        // getter that matches getType is meaningful; a caller that switches on type must read the
        // matching field.
        intValue = param.value().getInteger();
        colorValue = param.value().getColor();
        doubleValue = param.value().getDouble();
        boolValue = param.value().getBoolean();
        stringValue = param.value().getString();

        switch (type) {
            case Integer:
                // Bounds count only when both minimal and maximal values exist; with just one,
                // hasMinMax stays false and minValue and maxValue stay 0. Integer bounds are
                // widened to double so both numeric cases share the same two fields.
                hasMinMax = param.minimalValue() != null && param.maximalValue()!= null;

                if (hasMinMax) {
                    minValue = param.minimalValue().getInteger();
                    maxValue = param.maximalValue().getInteger();
                }
                // Both style flags share one fixed five-item list whose ids and value strings are
                // 0 to 4. Each item's checked flag is intValue equal to its id, so an intValue of
                // 2 checks only the dash item, and a value outside 0 to 4 leaves no item checked.
                if (param.getFlag() == Parameter.Flag.eIntLineStyle || param.getFlag() == Parameter.Flag.eIntLevelStyle) {
                    mPickerItems = new ArrayList<>(5);

                    mPickerItems.add(new PickerItem(0, "0", context.getString(R.string.indicator_line_style_no),
                            (intValue == 0)));
                    mPickerItems.add(new PickerItem(1, "1", context.getString(R.string.indicator_line_style_solid),
                            (intValue == 1)));
                    mPickerItems.add(new PickerItem(2, "2", context.getString(R.string.indicator_line_style_dash),
                            (intValue == 2)));
                    mPickerItems.add(new PickerItem(3, "3", context.getString(R.string.indicator_line_style_dot),
                            (intValue == 3)));
                    mPickerItems.add(new PickerItem(4, "4", context.getString(R.string.indicator_line_style_dash_dot),
                            (intValue == 4)));
                }

                break;
            case Double:
                hasMinMax = param.minimalValue() != null && param.maximalValue()!= null;

                if (hasMinMax) {
                    minValue = param.minimalValue().getDouble();
                    maxValue = param.maximalValue().getDouble();
                }

                break;
            case String:
                // Each alternative becomes one item whose id is its position and whose value text
                // is the alternative's string. The item is checked when that string equals the
                // parameter's current string, so duplicate alternative values would mark several
                // items checked.
                if (param.hasAlternatives()) {
                    ParameterAlternatives paramAlternatives = param.getAlternatives();

                    mPickerItems = new ArrayList<>(paramAlternatives.size());

                    for (int i = 0; i < paramAlternatives.size(); i++) {
                        ParameterAlternative alternativePar = paramAlternatives.getAlternative(i);

                        boolean isChecked = (param.value().getString().equals(alternativePar.value().getString()));

                        PickerItem item = new PickerItem(i, alternativePar.value().getString(), alternativePar.getName(), isChecked);
                        mPickerItems.add(item);
                    }
                }

                break;
        }
    }

    public ParameterConstant.Type getType() {
        return type;
    }

    public void setType(ParameterConstant.Type type) {
        this.type = type;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public int getColorValue() {
        return colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    public void setDoubleValue(double doubleValue) {
        this.doubleValue = doubleValue;
    }

    public boolean getBoolValue() {
        return boolValue;
    }

    public void setBoolValue(boolean boolValue) {
        this.boolValue = boolValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<PickerItem> getPickerItems() {
        return mPickerItems;
    }

    public void setPickerItems(List<PickerItem> pickerItems) {
        mPickerItems = pickerItems;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * maxValue and minValue are meaningful only when isHasMinMax is true; otherwise both read 0.
     */
    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public boolean isHasMinMax() {
        return hasMinMax;
    }
}
