/*
 * Backs an editable RecyclerView list of offers, where each row shows an offer's display name and
 * a remove button. Rows can be reordered by drag. The adapter owns its list: setOfferList replaces
 * it with DiffUtil-driven animations, removeItem drops one entry, and onItemMove reorders entries
 * and renumbers their local order. Remove taps go only to the listener, which has to call
 * removeItem for a row to disappear. The offersChanged flag records reorders until a caller resets
 * it.
 */
package com.prilavan.ui.offers.edit_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.offers.utils.IOfferRemovedListener;
import com.prilavan.ui.offers.utils.ITouchHelperAdapter;
import com.prilavan.ui.offers.utils.OfferDiffUtilCallback;
import com.prilavan.util.price.PriceUtils;

import java.util.ArrayList;
import java.util.List;

public class EditOffersAdapter
        extends RecyclerView.Adapter<EditOffersAdapter.MarketsViewHolder>
        implements ITouchHelperAdapter {

    /**
     * Live backing list. getOfferList hands out this same instance, so callers see every reorder
     * and removal.
     */
    private final List<SimpleOfferEntity> itemList = new ArrayList<>();
    private final IOfferRemovedListener offerRemovedListener;
    private final PriceUtils mPriceUtils;
    private boolean offersChanged;

    @Override
    public EditOffersAdapter.MarketsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_symbol, parent, false);
        return new EditOffersAdapter.MarketsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final EditOffersAdapter.MarketsViewHolder holder, int position) {
        final SimpleOfferEntity offer = itemList.get(position);
        holder.instrumentTextView.setText(mPriceUtils.getDisplayName(offer));
        // The lambda captures the bound offer rather than the position, so the callback gets the
        // right item even after rows move. Nothing is removed here.
        holder.removeButton.setOnClickListener(v -> offerRemovedListener.onOfferRemoved(offer));
    }

    public EditOffersAdapter(IOfferRemovedListener offerRemovedListener) {
        this.offerRemovedListener = offerRemovedListener;
        mPriceUtils = PriceUtils.getInstance();
    }

    public List<SimpleOfferEntity> getOfferList() {
        return itemList;
    }

    public void setOfferList(List<SimpleOfferEntity> offerList) {
        // The diff is computed while itemList still holds the old entries. Clearing first would
        // make the callback compare against an empty list.
        final DiffUtil.DiffResult diffResult =
                DiffUtil.calculateDiff(new OfferDiffUtilCallback(
                        EditOffersAdapter.this.itemList, offerList));
        EditOffersAdapter.this.itemList.clear();
        EditOffersAdapter.this.itemList.addAll(offerList);
        diffResult.dispatchUpdatesTo(EditOffersAdapter.this);
    }

    public void removeItem(SimpleOfferEntity offer) {
        // Lookup uses equals, so the first matching entry is removed. An offer not in the list is
        // ignored and nothing is notified.
        int index = itemList.indexOf(offer);
        if(index >= 0) {
            itemList.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The shift is notified as one move so the dragged row animates.
        itemList.add(toPosition, itemList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);

        // Every entry is renumbered from 1 in list order. For example, moving position 0 to 2 in
        // [A, B, C] gives [B, C, A] with local orders 1, 2, 3.
        for (int i = 0; i < itemList.size(); i++) {
            SimpleOfferEntity offer = itemList.get(i);
            offer.setLocalOrder(i + 1);
            itemList.set(i, offer);
        }

        // The flag stays true until setOffersChanged(false), so a caller can tell that a reorder
        // happened since the last reset.
        offersChanged = true;
        return true;
    }

    public boolean isOffersChanged() {
        return offersChanged;
    }

    public void setOffersChanged(boolean offersChanged) {
        this.offersChanged = offersChanged;
    }

    /**
     * Both row views are looked up once at creation, so binding only sets the text and the click
     * listener.
     */
    static class MarketsViewHolder extends RecyclerView.ViewHolder {

        private final TextView instrumentTextView;
        private final ImageView removeButton;

        public MarketsViewHolder(View itemView) {
            super(itemView);
            removeButton = itemView.findViewById(R.id.remove_button);
            instrumentTextView = itemView.findViewById(R.id.instrument);
        }
    }
}
