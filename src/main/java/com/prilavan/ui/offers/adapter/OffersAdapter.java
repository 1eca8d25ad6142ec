/*
 * Shows a list of offers in a RecyclerView: each row is an OffersViewHolder inflated from
 * item_offer, and before every bind the adapter pushes its pip mode, read-only flag and inherited
 * time zone setting into the holder. The list can be swapped wholesale with a full redraw
 * (setItemList, updatePositions) or through a DiffUtil diff (updateOffers). Single rows are
 * appended or refreshed by equality lookup. Pip mode and read-only changes reach rows only when
 * they are next rebound, because the setters do not notify.
 */
package com.prilavan.ui.offers.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseAdapter;
import com.prilavan.ui.offers.utils.IOfferActionListener;
import com.prilavan.ui.offers.utils.OfferDiffUtilCallback;
import com.prilavan.util.price.PriceUtils;

import java.util.List;

public class OffersAdapter extends ABaseAdapter<SimpleOfferEntity, OffersViewHolder> {

    private final IOfferActionListener offerActionListener;
    /**
     * Null until setPipMode is called, and handed to holders as is.
     */
    private Setting pipMode;
    private boolean isReadOnly;
    private final PriceUtils priceUtils;

    public OffersAdapter(IOfferActionListener offerActionListener) {
        this.offerActionListener = offerActionListener;
        this.priceUtils = PriceUtils.getInstance();
    }

    @Override
    public void setItemList(final List<SimpleOfferEntity> itemList) {
        // A null list is ignored and the previous list stays. Otherwise the caller's list object
        // itself is kept, so later changes the caller makes to it show up here.
        if (itemList != null) {
            mItemList = itemList;
            notifyDataSetChanged();
        }
    }

    @Override
    public OffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false);
        return new OffersViewHolder(v, priceUtils, offerActionListener);
    }

    @Override
    public void onBindViewHolder(OffersViewHolder holder, int position) {
        SimpleOfferEntity item = mItemList.get(position);
        holder.setPipMode(pipMode);
        holder.setReadOnly(isReadOnly);
        holder.setTimeZoneSetting(mTimeZoneSetting);
        holder.bind(item);
    }

    /**
     * Refills the existing list object in place instead of adopting the caller's reference, then
     * redraws every row.
     */
    public void updatePositions(List<SimpleOfferEntity> items) {
        mItemList.clear();
        mItemList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void addItem(SimpleOfferEntity item) {
        if (mItemList == null) {
            return;
        }
        // Duplicates, judged by equals, are dropped silently.
        if (mItemList.contains(item)) {
            return;
        }
        mItemList.add(item);
        // The new item is always last, so only that one position is announced.
        notifyItemInserted(mItemList.size() - 1);
    }

    @Override
    public void updateItem(SimpleOfferEntity item) {
        if (mItemList == null) {
            return;
        }
        // The passed object is not stored. Only the row holding an equal element is rebound, using
        // the object already in the list at that index.
        int index = mItemList.indexOf(item);
        if (index < 0) {
            return;
        }
        notifyItemChanged(index);
    }

    public void setPipMode(Setting pipMode) {
        this.pipMode = pipMode;
    }

    public void setReadOnlyMode(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public void updateOffers(final List<SimpleOfferEntity> items) {
        // Diffs the current list against the new one before the field is reassigned.
        final OfferDiffUtilCallback callback = new OfferDiffUtilCallback(mItemList, items);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
        // The list is swapped before dispatching, so rows rebound by the dispatched notifications
        // read the new items.
        mItemList = items;
        diffResult.dispatchUpdatesTo(this);
    }
}
