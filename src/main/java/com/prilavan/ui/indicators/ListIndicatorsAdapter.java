/*
 * Shows a list of indicators in a RecyclerView, with a checkbox, a favourite toggle and a
 * properties arrow on each row. The adapter does not copy the list it is given: it edits it in
 * place and returns it from deleteIndicators. Checkbox changes update the indicator and report to
 * the listener whether any row is still checked. Favourite toggles are also saved to the stored
 * favourites through SharedPrefsUtil. Every change calls notifyDataSetChanged, so all rows rebind.
 */
package com.prilavan.ui.indicators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorParam;
import com.prilavan.model.local.PickerItem;
import com.prilavan.tsmobile.R;
import com.prilavan.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListIndicatorsAdapter extends RecyclerView.Adapter<ListIndicatorsAdapter.ListIndicatorsViewHolder> {

    class ListIndicatorsViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mIndicatorCheckBox;
        private ImageButton mFavButton;
        private TextView mIndicatorTextView;
        private ImageView mArrowButton;

        public ListIndicatorsViewHolder(View v) {
            super(v);
            mIndicatorCheckBox = v.findViewById(R.id.indicator_checkbox);
            mFavButton = v.findViewById(R.id.fav_button);
            mIndicatorTextView = v.findViewById(R.id.indicator_textview);
            mArrowButton = v.findViewById(R.id.arrow_imageview);
        }
    }

    private List<Indicator> mIndicatorList;
    private IndicatorListener mListener;

    public ListIndicatorsAdapter(List<Indicator> indicators, IndicatorListener listener) {
        this.mIndicatorList = indicators;
        this.mListener = listener;
    }

    @Override
    public ListIndicatorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator_added, parent, false);

        return new ListIndicatorsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListIndicatorsViewHolder viewHolder, final int i) {
        // The position i and the indicator are captured by the click lambdas below; full rebinds
        // after every change keep them current.
        final Indicator indicator = mIndicatorList.get(i);
        String label = getLabel(indicator);
        viewHolder.mIndicatorTextView.setText(label);
        viewHolder.mFavButton.setSelected(indicator.isFavourite());
        // Flips the button's selected state, copies it to the indicator, then adds or removes the
        // indicator in the saved favourites.
        viewHolder.mFavButton.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            indicator.setFavourite(v.isSelected());
            setFavourite(indicator);
            notifyDataSetChanged();
        });

        // A recycled holder still has the listener from its previous indicator, so it is detached
        // before setChecked; otherwise binding would change the old indicator's checked state.
        viewHolder.mIndicatorCheckBox.setOnCheckedChangeListener(null);
        viewHolder.mIndicatorCheckBox.setChecked(indicator.isChecked());
        viewHolder.mIndicatorCheckBox.setOnCheckedChangeListener((v, isChecked) -> {
            indicator.setChecked(isChecked);
            checkForSelection();
            notifyDataSetChanged();
        });

        viewHolder.mArrowButton.setOnClickListener(v -> {
            mListener.onIndicatorProperties(indicator, i);
        });
    }

    /**
     * Reads local param 0 as a picker of periods and param 2 as an int shift. For example, id
     * "MA", picker values ["7","14"], selected index 1 and shift 2 give "MA(14, 2)". An index past
     * the picker's end gives an empty value, as in "MA(, 2)".
     */
    private String getLabel(Indicator indicator) {
        IndicatorParam period = (IndicatorParam) indicator.getLocalParams().get(0);
        List<PickerItem> pickerItems = period.getPickerItems();
        int selectedPeriod = period.getIntValue();
        String value = selectedPeriod < pickerItems.size() ? pickerItems.get(selectedPeriod).getValue() : "";
        int shift_value = ((IndicatorParam) indicator.getLocalParams().get(2)).getIntValue();
        return indicator.getId() + "(" +value + ", " + shift_value + ")";
    }

    /**
     * Treats a missing stored list as empty, adds a favourite indicator only if it isn't already
     * there by equals, removes it when it is no longer a favourite, then writes the whole list back.
     */
    private void setFavourite(Indicator indicator) {
        SharedPrefsUtil sharedPrefsUtil = SharedPrefsUtil.getInstance();
        List<Indicator> favList = sharedPrefsUtil.getFavouriteIndicators();
        if (favList == null) {
            favList = new ArrayList<>();
        }

        if (!indicator.isFavourite()) {
            favList.remove(indicator);
        } else if (!favList.contains(indicator)) {
            favList.add(indicator);
        }

        sharedPrefsUtil.setFavouriteIndicators(favList);
    }

    /**
     * Scans the whole list, so an empty list or one with no checked rows reports false.
     */
    private void checkForSelection() {
        boolean isSelected = false;
        for (Indicator indicator : mIndicatorList) {
            if (indicator.isChecked()) {
                isSelected = true;
            }
        }
        mListener.onIndicatorSelected(isSelected);
    }

    /**
     * Removes checked rows through the iterator, which allows removal during iteration, and marks
     * each removed indicator inactive. No checked rows remain afterwards, so the listener is
     * always told false.
     */
    public List<Indicator> deleteIndicators() {
        Iterator<Indicator> iter = mIndicatorList.iterator();

        while (iter.hasNext()) {
            Indicator indicator = iter.next();

            if (indicator.isChecked()) {
                indicator.setActive(false);
                iter.remove();
            }
        }

        checkForSelection();
        notifyDataSetChanged();

        return mIndicatorList;
    }

    @Override
    public int getItemCount() {
        return mIndicatorList.size();
    }

    /**
     * Implemented by the hosting screen to show a delete action and to open an indicator's
     * properties.
     */
    public interface IndicatorListener {
        void onIndicatorSelected(boolean isSelected);
        void onIndicatorProperties(Indicator indicator, int position);
    }
}
