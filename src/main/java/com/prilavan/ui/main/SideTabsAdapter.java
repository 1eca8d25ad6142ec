/*
 * Fills a RecyclerView with tab rows, each showing the text and icon found at the same index in
 * two parallel lists. The adapter keeps the selected position and marks that row's view as
 * selected. A click first tells the listener about the new position, then stores it, then rebinds
 * every row so only one row shows as selected.
 */
package com.prilavan.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.tsmobile.R;

import java.util.List;

public class SideTabsAdapter extends RecyclerView.Adapter<SideTabsAdapter.SideTabsViewHolder> {

    private List<String> mTabsList;
    private List<Integer> mIconsList;
    private TabSelectedListener mTabSelectedListener;
    /**
     * A list position, not an id; compared with each bound position to set the selected state.
     */
    private int mSelectedId;

    /**
     * The row count comes from tabsList, so iconsList must hold at least as many entries or
     * binding throws IndexOutOfBoundsException.
     */
    public SideTabsAdapter(List<String> tabsList, List<Integer> iconsList, int selectedId, TabSelectedListener tabSelectedListener) {
        mTabsList = tabsList;
        mIconsList = iconsList;
        mTabSelectedListener = tabSelectedListener;
        mSelectedId = selectedId;
    }

    @Override
    public SideTabsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_side_tabs, parent, false);
        return new SideTabsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SideTabsViewHolder viewHolder, int position) {
        String tabText = mTabsList.get(position);
        viewHolder.text.setText(tabText);

        int iconId = mIconsList.get(position);
        viewHolder.icon.setImageResource(iconId);

        viewHolder.itemView.setSelected(position == mSelectedId);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // because a recycled holder may now show another row.
                int selectedId = viewHolder.getAdapterPosition();
                // The listener hears the new position before mSelectedId changes and before the
                // rows are redrawn.
                mTabSelectedListener.onTabSelected(selectedId);
                mSelectedId = selectedId;

                // Every row is rebound, so the old row drops its selected state and the new row
                // gains it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTabsList.size();
    }


    class SideTabsViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView text;

        public SideTabsViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }
    }

    public interface TabSelectedListener {
        void onTabSelected(int selectedPosition);
    }
}
