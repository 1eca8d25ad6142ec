/*
 * Supplies DiffUtil with two offer lists. Items match by equals, and a matched pair counts as
 * unchanged only when ask, bid, spread, low and high all compare equal.
 */
package com.prilavan.ui.offers.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.prilavan.db.entity.SimpleOfferEntity;

import java.util.List;

public class OfferDiffUtilCallback  extends DiffUtil.Callback{

    private final List<SimpleOfferEntity> oldList;
    private final List<SimpleOfferEntity> newList;

    /**
     * Only references to both lists are kept, so neither list may change until the diff has been
     * calculated.
     */
    public OfferDiffUtilCallback(List<SimpleOfferEntity> oldList, List<SimpleOfferEntity> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        SimpleOfferEntity oldItem = oldList.get(oldItemPosition);
        SimpleOfferEntity newItem = newList.get(newItemPosition);

        // Only these five prices are compared. An offer whose other fields changed while its
        // prices did not is not re-bound.
        return (oldItem.getAsk() == newItem.getAsk() &&
                oldItem.getBid() == newItem.getBid() &&
                oldItem.getSpread() == newItem.getSpread() &&
                oldItem.getLow() == newItem.getLow() &&
                oldItem.getHigh() == newItem.getHigh());
    }
}
