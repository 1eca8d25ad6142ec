/*
 * Binds one Summary row into a trade list view holder: net amount, P/L, instrument, and an info
 * block with buy and sell average open and close prices. Amount is colored by which side is larger
 * and P/L by its sign. Prices are formatted with the summary's digit count and the half-pip
 * setting read from shared preferences. The info text is built in two stages that share one
 * TextView: the buy line replaces any earlier text, and the sell line either follows it after a
 * newline or replaces the text when there is no buy line.
 */
package com.prilavan.ui.summary;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.ui.trade.BaseTradeViewHolder;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.SharedPrefsUtil;

public class SummaryAdapter extends ABaseTradeAdapter<Summary> {

    public SummaryAdapter(Context context, IApiUIHelper apiUIHelper, TradeDetailsListener<Summary> listener) {
        super(context,listener,  apiUIHelper);
    }

    /**
     * Bind data to TextView
     * sell values and buy values are colored differently
     * @param tradeViewHolder Holder with TextView needed
     * @param summary     data source
     */
    @Override
    public void bindViewsToData(BaseTradeViewHolder tradeViewHolder, Summary summary) {

        String amount = getAmount(summary);
        // A row counts as sell only when the sell amount is strictly greater than the buy amount;
        // equal amounts, including both zero, get the buy coloring.
        boolean isSell = summary.getSellAmount() > summary.getBuyAmount();

        tradeViewHolder.getAmountTextView().setText(amount);
        setTextColor(tradeViewHolder.getAmountTextView(), isSell);

        //set P/L and its color
        double PL = getPL(summary);
        tradeViewHolder.getPlTextView()
                .setText(mPriceUtils.roundDouble(PL, 2));

        // Negative P/L gets the same coloring flag as a sell amount; zero and positive P/L do not.
        setTextColor(tradeViewHolder.getPlTextView(),PL < 0);

        double avgOpenBuy = summary.getBuyAvgOpen();

        // The setting is read on every bind, so a changed half-pip preference applies to rows as
        // they are rebound.
        Setting halfPipSetting = SharedPrefsUtil.getInstance().findSettingById("general_settings",
                R.string.OLhalfPipMode);

        tradeViewHolder.getInstrumentTextView().setText(summary.getInstrument());

        int digits = summary.getDigits();

        TextView infoTextView = tradeViewHolder.getInfoTextView();

        // One span with a fixed integer color is shared by both label spannables below.
        ForegroundColorSpan greyForegroundColorSpan =
                new ForegroundColorSpan(7697783);

        SpannableString averageOpenSpannable = new SpannableString(mContext.getString(R.string.FldAverageOpen));
        averageOpenSpannable.setSpan(greyForegroundColorSpan, 0, averageOpenSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString closeSpannable = new SpannableString(mContext.getString(R.string.FldClose));
        closeSpannable.setSpan(greyForegroundColorSpan, 0, closeSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //if summary has buyAvgOpen
        if(avgOpenBuy != 0) {
            // setText rather than append, so text from a summary bound earlier to a recycled
            // holder is replaced. The buy average open is paired with the sell side's average
            // close.
            infoTextView.setText(ColorUtil.applyColor(
                    mContext, mContext.getString(R.string.LbShortBuy), true));

            infoTextView.append(" " + averageOpenSpannable + " ");
            infoTextView.append(ColorUtil.applyColor(
                    mContext, mPriceUtils.formatPip(avgOpenBuy, digits, halfPipSetting), true));
            infoTextView.append(" " + closeSpannable + " ");
            infoTextView.append(mPriceUtils.formatPip(summary.getSellAvgClose(), digits, halfPipSetting));
        }

        double avgOpenSell = summary.getSellAvgOpen();

        //if summary has sellAvgOpen
        if(avgOpenSell != 0) {

            // If a buy line was written, the sell line starts on a new line; otherwise setText
            // starts the text fresh.
            if(avgOpenBuy != 0) {
                infoTextView.append("\n");
                infoTextView.append(ColorUtil.applyColor(
                        mContext, mContext.getString(R.string.LbShortSell), false));
            } else {
                infoTextView.setText(ColorUtil.applyColor(
                        mContext, mContext.getString(R.string.LbShortSell), false));
            }

            infoTextView.append(" " + averageOpenSpannable + " ");
            infoTextView.append(ColorUtil.applyColor(
                    mContext, mPriceUtils.formatPip(avgOpenSell, digits, halfPipSetting), false));
            infoTextView.append(" " + closeSpannable + " ");
            // The sell average open is paired with the buy side's average close, mirroring the buy
            // line.
            infoTextView.append(mPriceUtils.formatPip(summary.getBuyAvgClose(), digits, halfPipSetting));
        }
    }
}
