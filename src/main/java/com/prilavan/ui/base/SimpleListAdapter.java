/*
 * Shows strings in rows with an arrow and passes a tapped row's text to ItemClickListener. After
 * setDisabledDefaults, the first two rows lose their arrow and their click handling. Subclasses
 * can swap the row layout through getLayoutRes, which must still contain item_textview and
 * arrow_imageview for SimpleViewHolder.
 */
package com.prilavan.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.tsmobile.R;

import java.util.List;

public class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.SimpleViewHolder> {
    private List<String> mItemList;
    private final ItemClickListener mItemClickListener;
    private boolean disabledDefaults = false;

    public SimpleListAdapter(List<String> itemList, ItemClickListener itemClickListener) {
        mItemList = itemList;
        mItemClickListener = itemClickListener;
    }

    public void setDisabledDefaults() {
        this.disabledDefaults = true;
    }

    /**
     * Replaces the list without notifying, so the caller must notify the adapter before rows
     * refresh.
     */
    public void setItemList(List<String> itemList) {
        mItemList = itemList;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        final String itemText = mItemList.get(position);

        holder.mItemTextView.setText(itemText);

        // Positions 0 and 1 count as defaults only after setDisabledDefaults. With three items,
        // for example, only position 2 stays clickable.
        boolean isDefault = disabledDefaults && position < 2;
        holder.mArrowImageView.setVisibility(isDefault ? View.GONE : View.VISIBLE);

        if (isDefault) {
            // Cleared explicitly because a recycled holder may still carry a listener from a
            // clickable row.
            holder.itemView.setOnClickListener(null);
        } else {
            // The lambda captures the text rather than the position, so the callback gets the
            // string that was shown when the row was bound.
            holder.itemView.setOnClickListener(view -> mItemClickListener.onItemClicked(itemText));
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    protected int getLayoutRes() {
        return R.layout.item_simple;
    }

    public interface ItemClickListener {
        /**
         * Click handler
         * @param itemText text of the clicked item
         */
        void onItemClicked(String itemText);
    }

    protected static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final TextView mItemTextView;
        public final ImageView mArrowImageView;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            mItemTextView = itemView.findViewById(R.id.item_textview);
            mArrowImageView = itemView.findViewById(R.id.arrow_imageview);
        }
    }
}
