/*
 * Shows a single-choice list of PickerItems, with a radio button marking the selected item. Each
 * row is drawn as text or, for the line style and line thickness picker styles, as a LineView
 * sample. Selection lives in the items' own selected flags: binding a selected row records its
 * position. Clicking any other row clears that flag, sets the clicked one, schedules a full
 * refresh and tells the listener.
 */
package com.prilavan.ui.dialog;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.PickerItem;
import com.prilavan.tsmobile.R;
import com.prilavan.view.LineView;

import java.util.List;

public class ItemPickerAdapter extends RecyclerView.Adapter<ItemPickerAdapter.ItemPickerViewHolder> {

    private final IItemPickerListener mItemPickerListener;

    private final List<PickerItem> mPickerItemList;

    private PopupDialogFragment.PickerStyle mPickerStyle;

    /**
     * Position of the selected row as last seen in onBindViewHolder; a click clears the flag at
     * this position, so it is only correct once the selected row has been bound.
     */
    private int mCurrentPos = 0;

    public ItemPickerAdapter(List<PickerItem> pickerItemList, IItemPickerListener listener,
                             PopupDialogFragment.PickerStyle pickerStyle) {
        mItemPickerListener = listener;
        mPickerItemList = pickerItemList;
        mPickerStyle = pickerStyle;
        if (pickerStyle == null) {
            mPickerStyle = PopupDialogFragment.PickerStyle.TEXT;
        }
    }

    @Override
    public ItemPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_picker, parent, false);
        return new ItemPickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemPickerViewHolder holder, final int position) {
        final PickerItem item = mPickerItemList.get(position);
        switch (mPickerStyle) {
            case LINE_STYLE:
                holder.mPickerTextView.setVisibility(View.GONE);
                holder.mPickerLineView.setVisibility(View.VISIBLE);
                // The item value must equal an enum constant name exactly, or valueOf throws
                // IllegalArgumentException.
                holder.mPickerLineView.setBorderStyle(LineView.BorderStyle.valueOf(item.getValue()));
                break;
            case LINE_THICKNESS:
                holder.mPickerTextView.setVisibility(View.GONE);
                holder.mPickerLineView.setVisibility(View.VISIBLE);
                holder.mPickerLineView.setBorderThickness(LineView.BorderThickness.valueOf(item.getValue()));
                break;
            default:
                holder.mPickerTextView.setVisibility(View.VISIBLE);
                holder.mPickerTextView.setText(item.getValue());
                holder.mPickerLineView.setVisibility(View.GONE);
        }
        boolean isItemSelected = item.isSelected();
        holder.mPickerRadioButton.setChecked(isItemSelected);
        holder.itemView.setSelected(isItemSelected);
        if (isItemSelected) {
            mCurrentPos = position;
            // The selected row gets no click listener, so tapping it again does nothing and the
            // listener is not called.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(v -> {
                mPickerItemList.get(mCurrentPos).setSelected(false);
                mPickerItemList.get(position).setSelected(true);
                // The refresh is posted to a Handler on the current thread's Looper instead of
                // running inside the click callback, so rebinding happens after the click has been
                // handled.
                new Handler().post(this::notifyDataSetChanged);
                if (mItemPickerListener != null)
                    mItemPickerListener.onItemSelected(item);
            });
        }
    }

    public void addItem(PickerItem item) {
        // Inserts right after the position equal to the item's id, so id 2 goes to position 3; a
        // position above the list size throws IndexOutOfBoundsException.
        int pos = item.getId() + 1;
        mPickerItemList.add(pos, item);
        notifyItemInserted(pos);
    }

    @Override
    public int getItemCount() {
        return mPickerItemList.size();
    }

    static class ItemPickerViewHolder extends RecyclerView.ViewHolder {

        private final TextView mPickerTextView;

        private final LineView mPickerLineView;

        private final RadioButton mPickerRadioButton;

        ItemPickerViewHolder(View itemView) {
            super(itemView);
            mPickerTextView = itemView.findViewById(R.id.picker_textview);
            mPickerLineView = itemView.findViewById(R.id.picker_lineview);
            mPickerRadioButton = itemView.findViewById(R.id.picker_radiobutton);
        }
    }

    public interface IItemPickerListener {
        void onItemSelected(PickerItem item);
    }
}
