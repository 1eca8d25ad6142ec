/*
 * Holds a RecyclerView adapter's rows in a list it owns, and sends the matching notify call after
 * each change so the view stays in step. setItemList replaces every row at once, while addItem,
 * deleteItem and updateItem each change one row found by equals. A time zone Setting is kept for
 * subclasses to use when they bind rows.
 */
package com.prilavan.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.Setting;

import java.util.ArrayList;
import java.util.List;

public abstract class ABaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mItemList;

    protected Setting mTimeZoneSetting;

    public List<T> getItemList() {
        return mItemList;
    }

    /**
     * Copies the given elements into the adapter's own list instead of keeping the caller's list;
     * null leaves the adapter empty.
     */
    public void setItemList(List<T> itemList) {
        if (mItemList != null){
            mItemList.clear();
        } else {
            mItemList = new ArrayList<>();
        }
        if (itemList != null){
            mItemList.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    public void addItem(T item) {
        if (mItemList == null) {
            mItemList = new ArrayList<>();
        }
        // An item equal to one already listed is ignored; a new item goes to the top, position 0.
        if (mItemList.contains(item)) {
            return;
        }
        mItemList.add(0, item);
        notifyItemInserted(0);
    }

    public void deleteItem(T item){
        if (mItemList == null){
            return;
        }
        int index = mItemList.indexOf(item);
        if (index < 0){
            return;
        }
        mItemList.remove(index);
        notifyItemRemoved(index);
    }

    public void updateItem(T item){
        if (mItemList == null){
            return;
        }
        int index = mItemList.indexOf(item);
        if (index < 0){
            return;
        }
        // Puts the new object at the position of the one equal to it, so a row matched by equals
        // can carry fresh content.
        mItemList.set(index, item);
        notifyItemChanged(index);
    }

    public void setTimeZoneSetting(Setting tzSetting){
        mTimeZoneSetting = tzSetting;
    }
}
