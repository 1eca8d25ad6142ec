/*
 * Lists indicators as rows with a checkbox, and the checkbox state is written straight into each
 * Indicator's active flag. Because the flag lives on the shared Indicator objects,
 * getSelectedIndicators and clearSelected work on the data rather than on the views.
 */
package com.prilavan.ui.indicators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.Indicator.Indicator;
import com.prilavan.tsmobile.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorsAdapter extends RecyclerView.Adapter<IndicatorsAdapter.IndicatorsViewHolder> {
    private List<Indicator> mIndicatorList;

    public IndicatorsAdapter(List<Indicator> indicatorList) {
        this.mIndicatorList = indicatorList;
    }

    @Override
    public IndicatorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_indicator, parent, false);
        return new IndicatorsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IndicatorsViewHolder holder, int position) {
        final Indicator indicator = mIndicatorList.get(position);

        // The id is followed by the name in parentheses, e.g. id "RSI" and name "Relative
        // Strength" give "RSI (Relative Strength)".
        String title = String.format("%s (%s)", indicator.getId() , indicator.getName());
        holder.mTitleTextView.setText(title);
        holder.mDescriptionTextView.setText(indicator.getDescription());

        // The listener is removed before setChecked so a recycled row does not write this
        // indicator's state into the indicator it showed earlier.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(indicator.isActive());
        holder.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> indicator.setActive(isChecked));
    }

    /**
     * Returns the adapter's own list reference, so checkbox changes are visible through it.
     */
    public List<Indicator> getIndicatorList() {
        return mIndicatorList;
    }

    public void setIndicatorList(List<Indicator> indicatorList) {
        this.mIndicatorList = indicatorList;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list in adapter order holding only active indicators; it is empty when none are
     * checked.
     */
    public List<Indicator> getSelectedIndicators() {
        List<Indicator> selected = new ArrayList<>();
        for (Indicator indicator : mIndicatorList) {
            if (indicator.isActive()) {
                selected.add(indicator);
            }
        }
        return selected;
    }

    /**
     * Clears the flags without notifying the adapter, so checkboxes on screen change only after
     * the caller triggers a rebind.
     */
    public void clearSelected() {
        for (Indicator indicator : mIndicatorList) {
            indicator.setActive(false);
        }
    }

    @Override
    public int getItemCount() {
        return mIndicatorList.size();
    }

    class IndicatorsViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mCheckBox;
        private TextView mTitleTextView;
        private TextView mDescriptionTextView;

        IndicatorsViewHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.item_checkbox);
            mTitleTextView = itemView.findViewById(R.id.indicator_title_textview);
            mDescriptionTextView = itemView.findViewById(R.id.indicator_desc_textview);
        }
    }
}
