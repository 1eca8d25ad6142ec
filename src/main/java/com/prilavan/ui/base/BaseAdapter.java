/*
 * Keeps a RecyclerView adapter's list in step with its change notifications: each mutator edits
 * the list, then fires the matching notify call for the same index. Items are found by equals, so
 * a new object equal to an existing one is treated as that item; for Order, that means the same
 * order ID. add, delete and update do nothing while no list is set.
 */
package com.prilavan.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.Setting;

import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mItemList;
    protected Setting mTimeZoneSetting;

    public List<T> getItemList() {
        return mItemList;
    }

    public synchronized void setItemList(List<T> itemList) {
        // Keeps the caller's list itself, so later add, delete and update calls change that same
        // list.
        mItemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    public synchronized void addItem(T item) {
        if (mItemList == null) return;
        if (mItemList.contains(item)) return;
        // New items go to the top, and an item already present is not added twice.
        mItemList.add(0, item);
        notifyItemInserted(0);
    }

    public synchronized void deleteItem(T item) {
        if (mItemList == null) return;
        int index = mItemList.indexOf(item);
        if (index < 0) return;
        mItemList.remove(index);
        notifyItemRemoved(index);
    }

    public synchronized void updateItem(T item) {
        if (mItemList == null) return;
        int index = mItemList.indexOf(item);
        if (index < 0) return;
        mItemList.set(index, item);
        notifyItemChanged(index);
    }

    public void setTimeZoneSetting(Setting timeZoneSetting) {
        mTimeZoneSetting = timeZoneSetting;
    }
}
