/*
 * Shows a list of offers as RecyclerView rows, each with a checkbox and an instrument label. Row
 * text comes from getDisplayName, which for offer ids above 80000 may replace the instrument with
 * a mapped symbol name or description read from shared preferences. The checkbox shows whether the
 * offer's subscription status is "T", and read-only mode forces it checked. Clicks go to the
 * OfferStatusChangeListener, which decides the outcome. The adapter holds the caller's list by
 * reference: setOfferList, moveItem and updateOffer change it directly, and only moveItem
 * notifies, so callers must call notifyDataSetChanged themselves.
 */
package com.prilavan.ui.markets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.SSCFDSymbol;
import com.prilavan.model.remote.Offer;
import com.prilavan.tsmobile.R;
import com.prilavan.util.PriceUtils;
import com.prilavan.util.SharedPrefsUtil;

import java.util.Collections;
import java.util.List;

public class MarketsAdapter extends RecyclerView.Adapter<MarketsAdapter.MarketsViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<Offer> mOfferList;
    private OfferStatusChangeListener mStatusChangeListener;
    private boolean mReadOnlyMode;

    public MarketsAdapter(List<Offer> offerList, boolean readOnlyMode,
                          OfferStatusChangeListener offerStatusChangeListener) {
        mOfferList = offerList;
        mReadOnlyMode = readOnlyMode;
        mStatusChangeListener = offerStatusChangeListener;
    }

    public void setOfferList(List<Offer> offerList) {
        mOfferList = offerList;
    }

    @Override
    public MarketsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_symbol, parent, false);

        return new MarketsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mOfferList != null) {
            return mOfferList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(MarketsViewHolder holder, int position) {
        final Offer offer = mOfferList.get(position);

        holder.mInstrument.setText(getDisplayName(offer));
        // Cleared before setChecked so a recycled holder's earlier listener cannot fire while the
        // row is reset for a new offer.
        holder.mOfferCheckbox.setOnCheckedChangeListener(null);
        // In read-only mode every row shows checked whatever its status.
        holder.mOfferCheckbox.setChecked(isOfferTradable(offer) || mReadOnlyMode);

        if (mReadOnlyMode) {
            holder.mOfferCheckbox.setClickable(false);
        } else {
            // A click arrives after the CheckBox has already toggled, so the listener can read the
            // new state from the button it receives.
            holder.mOfferCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mStatusChangeListener.onOfferStatusChanged(holder.mOfferCheckbox, offer);
                }
            });
        }
    }

    private String getDisplayName(Offer offer) {
        String offerInstrument = offer.getInstrument();
        // The string id is parsed through PriceUtils into a Number and truncated to int for the
        // threshold test.
        int currentOfferId = PriceUtils.getInstance().parse(offer.getOfferID()).intValue();

        // mapped display names apply only to offers with ids above 80000
        if (currentOfferId > 80000) {
            List<SSCFDSymbol> symbolList = SharedPrefsUtil.getInstance().getSSCFDSymbols();

            if (symbolList != null && symbolList.size() != 0) {
                for (SSCFDSymbol sscfdSymbol : symbolList) {
                    String mappSymbolName = sscfdSymbol.getName();
                    // This is a substring test, and the first mapped symbol whose name contains
                    // the instrument wins. For example, instrument "EURUSD" matches mapped name
                    // "EURUSD.x", and if that symbol has no description its name is shown.
                    if (mappSymbolName.contains(offerInstrument)) {
                        String mappedSymbolDescriptionName = sscfdSymbol.getDesc();
                        return mappedSymbolDescriptionName == null ? mappSymbolName : mappedSymbolDescriptionName;
                    }
                }
            }
        }

        return offerInstrument;
    }

    public boolean isOfferTradable(Offer offer) {
        // Only the exact status "T" counts as tradable, so any other value, such as the "D" the
        // fragment sets, counts as unsubscribed.
        return offer.getSubscriptionStatus().equals("T");
    }

    /**
     * Swaps the two positions rather than shifting the items between them; for the one-step moves
     * a drag reports, the result is the same.
     */
    public void moveItem(int oldPos, int newPos) {
        Collections.swap(mOfferList, oldPos, newPos);
        notifyItemMoved(oldPos, newPos);
    }

    public int getCheckedItemCount() {
        int checkedCount = 0;

        for (Offer offer : mOfferList) {
            if (isOfferTradable(offer)) {
                checkedCount = checkedCount + 1;
            }
        }

        return checkedCount;
    }

    public List<Offer> getOfferList() {
        return mOfferList;
    }

    /**
     * Copies the status onto every item with the same offer id, and does not notify the
     * RecyclerView.
     */
    public void updateOffer(Offer updatedOffer) {
        for (Offer item : mOfferList) {
            if (item.getOfferID().equals(updatedOffer.getOfferID())) {
                item.setSubscriptionStatus(updatedOffer.getSubscriptionStatus());
            }
        }
    }

    public interface OfferStatusChangeListener {
        void onOfferStatusChanged(CompoundButton compoundButton, Offer offer);
    }

    class MarketsViewHolder extends RecyclerView.ViewHolder {

        private CheckBox mOfferCheckbox;
        private TextView mInstrument;
        private ImageButton mDragButton;

        public MarketsViewHolder(View itemView) {
            super(itemView);
            mOfferCheckbox = (CheckBox) itemView.findViewById(R.id.indicator_checkbox);
            mInstrument = (TextView) itemView.findViewById(R.id.instrument);
            mDragButton = (ImageButton) itemView.findViewById(R.id.fav_button);
        }
    }
}
