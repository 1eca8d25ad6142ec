/*
 * Fills one offer row: it caches the row's text views once, and bind writes the instrument name,
 * last-update time, bid, ask, low, high and spread from a SimpleOfferEntity. bind reads the pip
 * mode, read-only flag and time zone setting, so the adapter sets those on the holder before each
 * bind. Prices are formatted by PriceUtils and coloured through ColorUtil, bid and ask by
 * direction. The spread colour comes from comparing the new spread with the text left in the view
 * by the previous bind, so it depends on what this recycled holder last showed. Taps on bid or ask
 * go to the listener unless the row is read-only, and a tap on the row always does.
 */
package com.prilavan.ui.offers.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.offers.utils.IOfferActionListener;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.price.PriceUtils;

public class OffersViewHolder extends RecyclerView.ViewHolder {

    private final TextView instrumentTextView;
    private final TextView dateTextView;
    private final TextView bidTextView;
    private final TextView askTextView;
    private final TextView lowTextView;
    private final TextView highTextView;
    private final TextView spreadTextView;

    private final ColorUtil mColorUtil;
    private final PriceUtils priceUtils;
    private final IOfferActionListener offerActionListener;
    /**
     * Both stay null until the adapter's setters run, and are passed on as is to formatting.
     */
    private Setting pipMode, timeZoneSetting;

    private boolean isReadOnly;

    public OffersViewHolder(View itemView, PriceUtils priceUtils, IOfferActionListener offerActionListener) {
        super(itemView);
        this.priceUtils = priceUtils;
        this.mColorUtil = ColorUtil.getInstance();
        this.offerActionListener = offerActionListener;

        instrumentTextView = itemView.findViewById(R.id.instrument_textview);
        dateTextView = itemView.findViewById(R.id.info_textview);
        bidTextView = itemView.findViewById(R.id.bid_textview);
        askTextView = itemView.findViewById(R.id.ask_textview);
        lowTextView = itemView.findViewById(R.id.low_textview);
        highTextView = itemView.findViewById(R.id.high_textview);
        spreadTextView = itemView.findViewById(R.id.spread_textview);
    }

    public void bind(SimpleOfferEntity offer) {
        // Reapplied on every bind because a recycled holder keeps whatever it had before.
        instrumentTextView.setMaxLines(2);
        instrumentTextView.setText(priceUtils.getDisplayName(offer));

        // Time formatted as HH:mm:ss using the time zone setting given by the adapter.
        String time = DateTimeUtil.getDate(offer.getTime(), "HH:mm:ss", timeZoneSetting);
        // The label string and the time are joined directly, with no separator added here.
        dateTextView.setText(String.format("%s%s", itemView.getResources().getString(R.string.LbLastUpdate), time));

        mColorUtil.setPriceColors(offer.getBidDirection(), bidTextView);
        bidTextView.setText(priceUtils.formatPrice(offer.getDigits(), offer.getPointSize(), offer.getBid()));
        // setClickable(false) turns clicks off without removing a listener an earlier bind may
        // have set. In the other branch, setOnClickListener makes the view clickable again.
        if (isReadOnly) {
            bidTextView.setClickable(false);
        } else {
            // The lambda captures this bind's offer, so a tap reports the offer most recently
            // bound to this holder.
            bidTextView.setOnClickListener(view -> offerActionListener.onBidClicked(offer));
        }
        mColorUtil.setPriceColors(offer.getAskDirection(), askTextView);
        askTextView.setText(priceUtils.formatPrice(offer.getDigits(), offer.getPointSize(), offer.getAsk()));
        if (isReadOnly) {
            askTextView.setClickable(false);
        } else {
            askTextView.setOnClickListener(view -> offerActionListener.onAskClicked(offer));
        }

        // Low and high go through the pip-mode formatter with digits only, unlike bid and ask,
        // which also use point size.
        lowTextView.setText(priceUtils.formatPip(offer.getLow(), offer.getDigits(), pipMode));
        highTextView.setText(priceUtils.formatPip(offer.getHigh(), offer.getDigits(), pipMode));

        // The old text is read before it is overwritten, since the colour choice compares the new
        // spread against it.
        String oldSpread = spreadTextView.getText().toString();
        // Returns a colour resource id, resolved against this row's context below.
        int resId = mColorUtil.setSpreadColors(offer.getSpread(), oldSpread);
        // The spread is shown with one decimal.
        spreadTextView.setText(priceUtils.roundDouble(offer.getSpread(), 1));
        spreadTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), resId));

        // Set regardless of read-only mode, so the row stays tappable even when bid and ask are
        // not.
        itemView.setOnClickListener(view -> offerActionListener.onOfferClicked(offer));
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    public void setPipMode(Setting pipMode) {
        this.pipMode = pipMode;
    }

    public void setTimeZoneSetting(Setting timeZoneSetting) {
        this.timeZoneSetting = timeZoneSetting;
    }
}
