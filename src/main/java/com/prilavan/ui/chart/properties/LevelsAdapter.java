/*
 * Binds a list of FibonacciLevel objects to editable RecyclerView rows, each with a checkbox, a
 * value field, a color picker and thickness and style pickers with preview lines. Every widget
 * listener writes its change directly into the bound level object, so the caller's list holds the
 * edited state with no separate save step. Rows are recycled, so onBindViewHolder resets every
 * widget and listener from the level at that position. A LevelSelectedListener is told when a
 * user-added level becomes checked.
 */
package com.prilavan.ui.chart.properties;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.tsmobile.R;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.util.price.PriceUtils;
import com.prilavan.view.LineView;
import com.prilavan.view.PickerButton;
import com.prilavan.view.color_picker.ColorPicker;

import java.util.List;

public class LevelsAdapter extends RecyclerView.Adapter<LevelsAdapter.LevelsViewHolder> {

    /**
     * The caller's list, held by reference; getLevelList returns this same list with all edits
     * applied to its elements.
     */
    private final List<FibonacciLevel> levelList;
    private final LevelSelectedListener levelSelectedListener;
    private boolean shouldSelectEditText = false;

    public LevelsAdapter(List<FibonacciLevel> data, LevelSelectedListener listener) {
        this.levelSelectedListener = listener;
        levelList = data;
    }

    public List<FibonacciLevel> getLevelList() {
        return levelList;
    }

    /**
     * The caller must insert the level into the shared list at this index first, so getItemCount
     * and onBindViewHolder already see the new row when the RecyclerView asks for it.
     */
    public void notifyAdd(int index) {
        notifyItemInserted(index);
    }

    @Override
    public LevelsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_draw_level, parent, false);
        return new LevelsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelsViewHolder holder, int position) {
        FibonacciLevel level = levelList.get(position);

        holder.levelsEditText.setText(PriceUtils.getInstance().formatPip(level.getLevel(), 3, null));

        // The typed text is parsed and stored only on the IME Done action, so text left without
        // pressing Done never reaches the level; returning false leaves the default action
        // handling in place.
        holder.levelsEditText.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                level.setLevel(PriceUtils.getInstance().parse(v.getText().toString()).floatValue());
                v.clearFocus();
            }
            return false;
        });

        // The old listener is removed before setChecked, because on a recycled holder it is still
        // tied to the previous row's level and would write this row's state into it or fire
        // onLevelSelected.
        holder.levelCheckbox.setOnCheckedChangeListener(null);
        holder.levelCheckbox.setChecked(level.isChecked());
        holder.levelCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            level.setChecked(isChecked);
            // The listener fires only when a user-added level is checked; unchecking it or
            // toggling a built-in level only updates the checked flag.
            if(level.isUserAdded() && isChecked) {
                levelSelectedListener.onLevelSelected();
            }
        });

        holder.borderColorPicker.setColor(level.getColor());
        holder.borderColorPicker.setColorSelectListener(level::setColor);

        holder.borderStylePicker.setPickerStyle(PopupDialogFragment.PickerStyle.LINE_STYLE);
        holder.borderStylePicker.setHasText(false);

        // setSelectedItem below uses the enum ordinal as the index into this array, so the entries
        // must follow the constants' declaration order.
        String[] borderStyles = {LineView.BorderStyle.DEFAULT.toString(),
                LineView.BorderStyle.DOTTED_2.toString(),
                LineView.BorderStyle.DOTTED_3.toString(),
                LineView.BorderStyle.DOTTED_4.toString()};

        holder.borderStylePicker.setPickerItems(borderStyles);
        holder.borderStylePicker.setSelectedItem(level.getBorderStyle().ordinal());
        holder.borderStylePicker.setPickerListener(pickerItem -> {
            // valueOf needs the item text to equal a constant's name, so the strings passed to
            // setPickerItems must match those names.
            LineView.BorderStyle borderStyle = LineView.BorderStyle.valueOf(pickerItem.getValue());
            holder.borderStyleLineView.setBorderStyle(borderStyle);
            level.setBorderStyle(borderStyle);
        });

        // Resets the preview from the model, since a recycled holder may still show the previous
        // row's style.
        holder.borderStyleLineView.setBorderStyle(level.getBorderStyle());

        holder.borderPicker.setPickerStyle(PopupDialogFragment.PickerStyle.LINE_THICKNESS);
        holder.borderPicker.setHasText(false);

        String[] borderValues = {LineView.BorderThickness.DEFAULT.toString(),
                LineView.BorderThickness.THICKNESS_2.toString(),
                LineView.BorderThickness.THICKNESS_3.toString(),
                LineView.BorderThickness.THICKNESS_4.toString()};

        holder.borderPicker.setPickerItems(borderValues);
        // Selects the picker entry by ordinal, so this array must also follow the declaration
        // order of BorderThickness.
        holder.borderPicker.setSelectedItem(level.getBorderThickness().ordinal());
        holder.borderPicker.setPickerListener(pickerItem -> {
            LineView.BorderThickness borderThickness = LineView.BorderThickness.valueOf(pickerItem.getValue());
            holder.borderLineView.setBorderThickness(borderThickness);
            level.setBorderThickness(borderThickness);
        });

        holder.borderLineView.setBorderThickness(level.getBorderThickness());
    }

    @Override
    public int getItemCount() {
        return levelList.size();
    }

    /**
     * Looks up every row view once per holder so binding does not repeat findViewById calls.
     */
    static class LevelsViewHolder extends RecyclerView.ViewHolder {
        CheckBox levelCheckbox;
        EditText levelsEditText;
        ColorPicker borderColorPicker;
        PickerButton borderPicker;
        LineView borderLineView;
        PickerButton borderStylePicker;
        LineView borderStyleLineView;

        public LevelsViewHolder(View itemView) {
            super(itemView);
            levelCheckbox = itemView.findViewById(R.id.level_checkbox);
            levelsEditText = itemView.findViewById(R.id.level_edittext);
            borderColorPicker = itemView.findViewById(R.id.border_color_picker);
            borderPicker = itemView.findViewById(R.id.border_picker);
            borderLineView = itemView.findViewById(R.id.border_lineview);
            borderStylePicker = itemView.findViewById(R.id.border_style_picker);
            borderStyleLineView = itemView.findViewById(R.id.border_style_lineview);
        }
    }

    interface LevelSelectedListener {
        void onLevelSelected();
    }
}
