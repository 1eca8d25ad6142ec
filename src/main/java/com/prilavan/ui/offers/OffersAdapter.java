/*
 * Shows a list of price quotes, one row per Offer, with instrument name, last update time, bid and
 * ask, low and high, and spread. Bid and ask are shown either as raw doubles or formatted using
 * the offer's digits and point size. Taps on a row, on the bid or on the ask go to the
 * OfferActionListener given to the constructor. The bid and ask taps are switched off in read-only
 * mode. setPipMode and setReadOnlyMode only store a value, so it shows up in rows bound after the
 * call.
 */
package com.prilavan.ui.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.Offer;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.BaseAdapter;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.PriceUtils;

public class OffersAdapter extends BaseAdapter<Offer, OffersAdapter.OffersViewHolder> {

    private Context mContext;
    private OfferActionListener mOfferActionListener;
    /**
     * When true, bid and ask are shown through String.valueOf with no digit or point-size
     * formatting; low, high and spread are formatted either way.
     */
    private boolean mNoFormat;
    private PriceUtils mPriceUtils;
    /**
     * Passed to formatPip for the low and high columns; it stays null until setPipMode is called.
     */
    private Setting pipMode;
    /**
     * Only affects whether bid and ask accept taps; the whole-row click is set either way.
     */
    private boolean mReadOnlyMode = false;

    public interface OfferActionListener {
        void onOfferClicked(Offer offer);

        void onBidClicked(Offer offer);

        void onAskClicked(Offer offer);
    }

    public OffersAdapter(Context context, OfferActionListener listener, boolean noFormat) {
        mContext = context;
        mOfferActionListener = listener;
        mNoFormat = noFormat;
        mPriceUtils = PriceUtils.getInstance();
    }


    @Override
    public synchronized void addItem(Offer item) {
        if (mItemList == null)
            return;

        if (mItemList.contains(item))
            return;

        mItemList.add(item);
        notifyItemInserted(mItemList.size() - 1);
    }


    public void setPipMode(Setting pipMode) {
        this.pipMode = pipMode;
    }


    @Override
    public OffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false);
        return new OffersViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OffersViewHolder holder, int position) {
        final Offer offer = mItemList.get(position);

        holder.instrumentTextView.setMaxLines(2);
        holder.instrumentTextView.setText(mPriceUtils.getDisplayName(offer));

        String date = DateTimeUtil.getDate(offer.getTime(), "HH:mm:ss", mTimeZoneSetting);
        holder.dateTextView.setText(mContext.getString(R.string.LbLastUpdate) + date);


        if (mNoFormat)
            holder.bidTextView.setText(String.valueOf(offer.getBid()));
        else
            holder.bidTextView.setText(mPriceUtils.formatPrice(offer.getDigits(), offer.getPointSize(), offer.getBid()));

        // A recycled holder may still carry a listener from an earlier bind; turning off
        // clickability keeps taps from reaching it.
        if (mReadOnlyMode)
            holder.bidTextView.setClickable(false);
        else
            holder.bidTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The offer is captured at bind time, so the tap reports the offer this row
                    // showed when it was bound.
                    mOfferActionListener.onBidClicked(offer);
                }
            });

        ColorUtil.getInstance().setPriceColors(offer.getBidDirection(), holder.bidTextView);


        if (mNoFormat)
            holder.askTextView.setText(String.valueOf(offer.getAsk()));
        else
            holder.askTextView.setText(mPriceUtils.formatPrice(offer.getDigits(), offer.getPointSize(), offer.getAsk()));

        if (mReadOnlyMode)
            holder.askTextView.setClickable(false);
        else
            holder.askTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOfferActionListener.onAskClicked(offer);
                }
            });
        ColorUtil.getInstance().setPriceColors(offer.getAskDirection(), holder.askTextView);

        holder.lowTextView.setText(mPriceUtils.formatPip(offer.getLow(), offer.getDigits(), pipMode));
        holder.highTextView.setText(mPriceUtils.formatPip(offer.getHigh(), offer.getDigits(), pipMode));

        // The old spread text has to be read before the new value overwrites it, because ColorUtil
        // compares the two to pick the colour.
        String lastSpread = holder.spreadTextView.getText().toString();
        int spreadColor = ColorUtil.getInstance().setSpreadColors(offer.getSpread(), lastSpread);
        holder.spreadTextView.setText(mPriceUtils.roundDouble(offer.getSpread(), 1));
        // setSpreadColors returns a colour resource id, which is resolved here against the
        // adapter's context.
        holder.spreadTextView.setTextColor(ContextCompat.getColor(mContext, spreadColor));

        // Set on every bind, even in read-only mode, so a tap on the row still reaches
        // onOfferClicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOfferActionListener.onOfferClicked(offer);
            }
        });

    }


    /**
     * Looks up the seven TextViews of an inflated item_offer row once, so each bind reuses them.
     */
    public static class OffersViewHolder extends RecyclerView.ViewHolder {

        private TextView instrumentTextView;
        private TextView dateTextView;
        private TextView bidTextView;
        private TextView askTextView;
        private TextView lowTextView;
        private TextView highTextView;
        private TextView spreadTextView;

        public OffersViewHolder(View itemView) {
            super(itemView);

            instrumentTextView = (TextView) itemView.findViewById(R.id.instrument_textview);
            // The update time goes into info_textview.
            dateTextView = (TextView) itemView.findViewById(R.id.info_textview);
            bidTextView = (TextView) itemView.findViewById(R.id.bid_textview);
            askTextView = (TextView) itemView.findViewById(R.id.ask_textview);
            lowTextView = (TextView) itemView.findViewById(R.id.low_textview);
            highTextView = (TextView) itemView.findViewById(R.id.high_textview);
            spreadTextView = (TextView) itemView.findViewById(R.id.spread_textview);
        }
    }

    public void setReadOnlyMode(boolean mReadOnlyMode) {
        this.mReadOnlyMode = mReadOnlyMode;
    }
}
