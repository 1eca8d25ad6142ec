/*
 * Fills a trade-list row for one closed position: buy/sell side, amount, open and close date with
 * rate, instrument and profit/loss. Dates are formatted in the base adapter's time zone setting,
 * and rates are formatted with the position's digit count and the half-pip setting from shared
 * preferences. Sell sides and negative P/L get the coloring chosen by the base setTextColor.
 */
package com.prilavan.ui.closed_positions;

import android.content.Context;
import android.view.View;

import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.ClosePositionModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.ui.trade.BaseTradeViewHolder;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.price.PriceUtils;

import java.util.List;

public class ClosedPositionsAdapter extends ABaseTradeAdapter<ClosePositionModel>  {

    public ClosedPositionsAdapter(
            Context context,
            ABaseTradeAdapter.TradeDetailsListener<ClosePositionModel> listener,
            IApiUIHelper apiUIHelper) {
        super(context, listener, apiUIHelper);
    }

    @Override
    public void setItemList(List<ClosePositionModel> itemList) {
        // Keeps the given list by reference and redraws every row; later changes to that list show
        // after the next notify.
        this.mItemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public void bindViewsToData(BaseTradeViewHolder holder, ClosePositionModel closedPos) {
        holder.getBuySellTextView().setText(closedPos.getBuySell());
        // Only the code "S" counts as sell, and the side and amount text share that coloring.
        boolean isSell = closedPos.getBuySell().equals("S");
        setTextColor(holder.getBuySellTextView(), isSell);
        holder.getAmountTextView().setText(getAmount(closedPos));
        setTextColor(holder.getAmountTextView(), isSell);
        int digits = closedPos.getDigits();
        // The half-pip setting is read on every bind, so a changed preference shows on the next
        // redraw.
        Setting halfPipSetting = SharedPrefsUtil.getInstance().findSettingById("general_settings", R.string.OLhalfPipMode);
        String open = String.format("%s @%s             =>",
                DateTimeUtil.getDate(closedPos.getOpenDate(), "MM/dd/yy HH:mm", mTimeZoneSetting),
                mPriceUtils.formatPip(closedPos.getOpenRate(), digits, halfPipSetting));
        holder.getInfoTextView().setText(open);
        String close = String.format("%s @%s",
                DateTimeUtil.getDate(closedPos.getCloseDate(), "MM/dd/yy HH:mm", mTimeZoneSetting),
                mPriceUtils.formatPip(closedPos.getCloseRate(), digits, halfPipSetting));
        // The right info view is made visible on every bind before it gets the close date and
        // rate.
        holder.getInfoRightTextView().setVisibility(View.VISIBLE);
        holder.getInfoRightTextView().setText(close);
        holder.getInstrumentTextView().setText(closedPos.getInstrument());
        double pl = getPL(closedPos);
        // Gross P/L is rounded to two decimals and any other P/L mode to one.
        int decimals = isGrossPL() ? 2 : 1;
        holder.getPlTextView().setText(PriceUtils.getInstance().roundDouble(pl, decimals));
        // Only a negative P/L takes the sell coloring; zero is colored like a gain.
        setTextColor(holder.getPlTextView(), pl < 0);
    }
}
