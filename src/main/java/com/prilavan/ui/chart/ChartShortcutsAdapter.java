/*
 * Shows one row per chart shortcut group, each holding a nested switch list built from that
 * group's checked items. The outer adapter and every nested CheckListener share one running count
 * of checked items across all groups. The constructor seeds that count from the incoming data.
 * Each toggle then updates the count and either undoes the toggle and reports an error, or stores
 * the item and hands the whole list to the listener.
 */
package com.prilavan.ui.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.chart.ChartShortcut;
import com.prilavan.model.local.CheckedItem;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.SimpleCheckedAdapter;

import java.util.Collections;
import java.util.List;

public class ChartShortcutsAdapter extends RecyclerView.Adapter<ChartShortcutsAdapter.ChartShortcutsViewHolder> {

    private List<ChartShortcut> mChartShortcutList;
    private Context mContext;
    private ShortcutClickListener mShortcutClickListener;
    /**
     * Total of checked items across every group, not per group; all CheckListener instances change
     * this single field.
     */
    private int mCheckedCount = 0;

    public ChartShortcutsAdapter(ShortcutClickListener shortcutClickListener, List<ChartShortcut> chartShortcutList, Context context) {
        mShortcutClickListener = shortcutClickListener;
        mChartShortcutList = chartShortcutList;
        mContext = context;

        initCheckedCount(chartShortcutList);
    }

    /**
     * Counts every checked item in every group, so a list with two groups of three and two enabled
     * switches starts at 5.
     */
    private void initCheckedCount(List<ChartShortcut> chartShortcutList) {
        for (ChartShortcut chartShortcut : chartShortcutList) {
            for (CheckedItem checkedItem : chartShortcut.getCheckedItemList()) {
                if (checkedItem.isChecked()) {
                    mCheckedCount++;
                }
            }
        }
    }

    @Override
    public ChartShortcutsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart_shortcut, parent, false);
        return new ChartShortcutsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChartShortcutsViewHolder holder, int position) {
        ChartShortcut chartShortcut = mChartShortcutList.get(position);

        // A new layout manager and nested adapter are made on every bind, because a recycled
        // holder may previously have shown a different group.
        holder.mChartShortcutsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SimpleCheckedAdapter simpleCheckedAdapter = new SimpleCheckedAdapter(
                mContext, chartShortcut.getCheckedItemList(),
                new CheckListener(chartShortcut), SimpleCheckedAdapter.Style.SWITCH);
        holder.mChartShortcutsRecyclerView.setAdapter(simpleCheckedAdapter);
        // getTitleId holds a string resource id, resolved through the context here.
        holder.mTitleTextView.setText(mContext.getString(chartShortcut.getTitleId()));
    }

    @Override
    public int getItemCount() {
        return mChartShortcutList.size();
    }

    class ChartShortcutsViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mChartShortcutsRecyclerView;
        private TextView mTitleTextView;

        public ChartShortcutsViewHolder(View itemView) {
            super(itemView);
            mTitleTextView = (TextView) itemView.findViewById(R.id.configure_title);
            mChartShortcutsRecyclerView = (RecyclerView) itemView.findViewById(R.id.chart_shortcuts_recycler_view);
        }
    }

    /**
     * Handles switch changes for one group and enforces the shared limit on checked items.
     */
    class CheckListener implements SimpleCheckedAdapter.SimpleCheckListener {
        private ChartShortcut mChartShortcut;

        public CheckListener(ChartShortcut chartShortcut) {
            this.mChartShortcut = chartShortcut;
        }

        @Override
        public void onItemChecked(CompoundButton v, CheckedItem item, int pos) {
            if (item.isChecked()) {
                mCheckedCount++;
            } else if (mCheckedCount > 0) {
                mCheckedCount--;
            }

            // at most 7 shortcuts may be enabled at once
            if (mCheckedCount > 7) {
                // Both the model item and the visible switch are reset, so the data and the screen
                // agree. Example: with 7 already on, enabling an eighth raises the count to 8,
                // both are turned off, onError fires, and the count returns to 7.
                item.setChecked(false);
                v.setChecked(false);
                mShortcutClickListener.onError();
                // Undoes the increment made above, since the toggle was refused.
                mCheckedCount--;
            } else {
                List<CheckedItem> checkedItemList = mChartShortcut.getCheckedItemList();
                for (CheckedItem checkedItem : checkedItemList) {
                    if (checkedItem.equals(item)) {
                        // Swaps each element equal to item for the item instance itself, so the
                        // group's list holds the object the nested adapter just changed.
                        Collections.replaceAll(checkedItemList, checkedItem, item);
                    }
                }
                // The listener always receives the full outer list, not just the changed group.
                mShortcutClickListener.onListUpdated(mChartShortcutList);
            }
        }

        @Override
        public void onItemPressed(View v, CheckedItem item, int pos) {

        }
    }

    /**
     * Callbacks to the host: onListUpdated after an accepted toggle, onError when the limit
     * refuses one.
     */
    public interface ShortcutClickListener {
        void onListUpdated(List<ChartShortcut> updatedList);
        void onError();
    }
}
