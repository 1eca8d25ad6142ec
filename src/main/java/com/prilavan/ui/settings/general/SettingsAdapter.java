/*
 * Binds a list of Setting objects to rows of one shared layout, showing a picker, range field,
 * color picker or switch depending on each setting's type. Titles and descriptions are string
 * resources, with the base currency substituted into them and into picker options. Every widget
 * listener writes the new value straight into the Setting in the list and then calls
 * SettingChangeListener.onSettingChanged. Callers therefore read edits through getSettingList
 * rather than a separate copy.
 */
package com.prilavan.ui.settings.general;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;
import com.prilavan.util.price.PriceUtils;
import com.prilavan.view.PickerButton;
import com.prilavan.view.RangeItem;
import com.prilavan.view.color_picker.ColorPicker;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.GeneralSettingsViewHolder> {

    /**
     * Not final, because setSettingList swaps it. Listeners look up whichever list is current at
     * the time they fire.
     */
    private List<Setting> mSettingList;
    private final String mBaseCurrency;
    private final Context mContext;
    private final SettingChangeListener mSettingChangeListener;

    public SettingsAdapter(List<Setting> settingList, String baseCurrency, SettingChangeListener settingChangeListener, Context context) {
        mSettingList = settingList;
        mBaseCurrency = baseCurrency;
        mContext = context;
        mSettingChangeListener = settingChangeListener;
    }

    @Override
    public GeneralSettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_setting, parent, false);
        return new GeneralSettingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
        final GeneralSettingsViewHolder holder, int position) {

        // Keeps this holder out of the recycle pool. Binding only turns widgets visible and adds
        // listeners, so a reused holder would carry those over from another setting.
        holder.setIsRecyclable(false);
        Setting setting = mSettingList.get(position);
        final String title = mContext.getString(setting.getId());
        holder.mSettingTitleTextView.setText(title);

        switch (setting.getSettingType()) {
            case PICKER:
                String[] options = mContext.getResources().getStringArray(setting.getOptionId());
                for (int i = 0; i < options.length; i++) {
                    options[i] = replaceChars(options[i], mBaseCurrency);
                }

                // The picker shows the title itself, so the plain title view is hidden.
                holder.mSettingTitleTextView.setVisibility(View.GONE);
                holder.mSettingPicker.setVisibility(View.VISIBLE);
                holder.mSettingPicker.setPickerItems(options);
                holder.mSettingPicker.setTitle(title);
                holder.mSettingPicker.setLabel(title);
                holder.mSettingPicker.setSelectedItem(setting.getValue());
                holder.mSettingPicker.setPickerListener(item -> {
                    // The position is read when the pick happens, not at bind time, so it follows
                    // later moves of the row.
                    Setting s = mSettingList.get(holder.getAdapterPosition());
                    s.setValue(item.getId());
                    mSettingChangeListener.onSettingChanged();
                });
                holder.mSettingPicker.setEditable(false);
                break;
            case RANGE_ITEM:
                holder.mSettingRangeItem.setVisibility(View.VISIBLE);
                holder.mSettingRangeItem.setEnabled(true);
                holder.mSettingRangeItem.setValues(1.0, 201.0, 1.0, 0, false);
                holder.mSettingRangeItem.setValue(setting.getValue(), true);
                holder.mSettingRangeItem.setTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String text = s.toString();
                        // Empty text, such as while the field is being cleared, leaves the stored
                        // value as it was.
                        if (text.equals("")) return;
                        int value = PriceUtils.getInstance().parse(text).intValue();
                        double maxValue = holder.mSettingRangeItem.getMaxValue();
                        // Clamp to just below the range maximum
                        if (value >= maxValue) {
                            // For a range maximum of 10, typing 12 gives 9, and the field is
                            // rewritten to show 9.
                            value = ((int) maxValue) - 1;
                            holder.mSettingRangeItem.setValue(value, true);
                        }
                        int position = holder.getBindingAdapterPosition();
                        // Writes only when the position is inside the current list, which can be
                        // shorter after setSettingList.
                        if (mSettingList.size() > position) mSettingList.get(position).setValue(value);
                        mSettingChangeListener.onSettingChanged();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                break;
            case COLOR:
                holder.mSettingsColorPicker.setVisibility(View.VISIBLE);
                holder.mSettingsColorPicker.setColor(setting.getValue());
                holder.mSettingsColorPicker.setColorSelectListener(color -> {
                    Setting item = mSettingList.get(holder.getAdapterPosition());
                    item.setValue(color);
                    mSettingChangeListener.onSettingChanged();
                });
                break;
            case SWITCH:
                holder.mSettingsSwitch.setVisibility(View.VISIBLE);
                // A value of 1 means on, and any other value shows the switch off. Toggling stores
                // 1 or 0.
                holder.mSettingsSwitch.setChecked((setting.getValue() == 1));
                holder.mSettingsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    Setting item = mSettingList.get(holder.getAdapterPosition());
                    item.setValue(isChecked ? 1 : 0);
                    mSettingChangeListener.onSettingChanged();
                });
        }
        // Runs for every type. The description id is a string resource and gets the same currency
        // substitution.
        String description = mContext.getString(setting.getDescription());
        description = replaceChars(description, mBaseCurrency);
        holder.mSettingDescriptionTextView.setText(description);
    }

    /**
     * "%s" and "%0$s" become the base currency and each ". " becomes a line break. With "USD",
     * "Amount in %s. Rounded." becomes "Amount in USD" and "Rounded." on two lines. These are
     * regex patterns, hence the escaped $ and dot.
     */
    private String replaceChars(String option, String baseCurrency) {

        return option.replaceAll("%s", baseCurrency).replaceAll("%0\\$s",
            baseCurrency).replaceAll("\\. ", "\n");
    }

    /**
     * Returns the live list, the same object the row listeners edit, not a copy.
     */
    public List<Setting> getSettingList() {
        return mSettingList;
    }

    /**
     * notifyDataSetChanged rebinds every row, so each widget shows the new values.
     */
    public void setSettingList(List<Setting> settingList) {
        mSettingList = settingList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mSettingList.size();
    }

    /**
     * Called after each edit a row writes into its Setting.
     */
    public interface SettingChangeListener {
        void onSettingChanged();
    }

    /**
     * Holds every widget the layout can show. Only the one matching the bound setting's type is
     * made visible.
     */
    static class GeneralSettingsViewHolder extends RecyclerView.ViewHolder {

        private final TextView mSettingTitleTextView;
        private final PickerButton mSettingPicker;
        private final RangeItem mSettingRangeItem;
        private final TextView mSettingDescriptionTextView;
        private final SwitchCompat mSettingsSwitch;
        private final ColorPicker mSettingsColorPicker;

        public GeneralSettingsViewHolder(View itemView) {
            super(itemView);

            mSettingTitleTextView = itemView.findViewById(R.id.setting_title_textview);
            mSettingPicker = itemView.findViewById(R.id.setting_picker);
            mSettingRangeItem = itemView.findViewById(R.id.setting_rangeitem);
            mSettingDescriptionTextView = itemView.findViewById(R.id.setting_description_textview);
            mSettingsSwitch = itemView.findViewById(R.id.setting_switch);
            mSettingsColorPicker = itemView.findViewById(R.id.setting_color_picker);
        }
    }
}
