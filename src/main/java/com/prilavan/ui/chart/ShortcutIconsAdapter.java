/*
 * Shows a row of image buttons, one per CheckedItem, each drawn as selected when its item is
 * active. A tap passes the item to the listener, then queues a full rebind on the handler so any
 * state the listener changed is redrawn.
 */
package com.prilavan.ui.chart;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.CheckedItem;
import com.prilavan.tsmobile.R;

import java.util.List;

public class ShortcutIconsAdapter extends RecyclerView.Adapter<ShortcutIconsAdapter.ShortcutsViewHolder> {
    private final ShortcutClickListener mShortcutClickListener;
    private final Handler mHandler;

    private List<CheckedItem> mCheckedItems;

    public ShortcutIconsAdapter(Handler handler, List<CheckedItem> checkedItems, ShortcutClickListener listener) {
        mCheckedItems = checkedItems;
        mShortcutClickListener = listener;
        mHandler = handler;
    }

    /**
     * Replaces the list without notifying, so the caller must trigger a rebind for the change to
     * show.
     */
    public void setCheckedItems(List<CheckedItem> checkedItemList) {
        mCheckedItems = checkedItemList;
    }

    @Override
    public ShortcutsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shortcut, parent, false);
        return new ShortcutsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShortcutsViewHolder holder, int position) {
        final CheckedItem item = mCheckedItems.get(position);

        holder.mShortcutButton.setImageResource(item.getResDrawable());
        holder.mShortcutButton.setSelected(item.isActive());

        holder.mShortcutButton.setOnClickListener(v -> {
            mShortcutClickListener.onShortcutClicked(item);

            // Posted instead of called at once, so the rebind runs after the listener and the
            // current click handling have returned.
            mHandler.post(this::notifyDataSetChanged);
        });
    }

    @Override
    public int getItemCount() {
        return mCheckedItems.size();
    }

    static class ShortcutsViewHolder extends RecyclerView.ViewHolder {
        private final ImageButton mShortcutButton;

        ShortcutsViewHolder(View itemView) {
            super(itemView);
            mShortcutButton = (ImageButton) itemView.findViewById(R.id.shortcut_button);

        }
    }

    public interface ShortcutClickListener {
        void onShortcutClicked(CheckedItem shortcutItem);
    }
}
