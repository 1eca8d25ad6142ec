/*
 * Binds open trading positions into rows of the shared trade list adapter. Each row shows the
 * side, the instrument, a line with close and open rates plus the open time, the amount, and the
 * profit or loss. Colors are keyed to the side and to the sign of the result. New data replaces
 * the whole list through updateOpenPositions.
 */
package com.prilavan.ui.open_positions;

import android.content.Context;

import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.OpenPositionModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.ui.trade.BaseTradeViewHolder;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.SharedPrefsUtil;

import java.util.List;

public class OpenPositionsAdapter extends ABaseTradeAdapter<OpenPositionModel> {

    public OpenPositionsAdapter(Context context, TradeDetailsListener<OpenPositionModel> tradeDetailsListener, IApiUIHelper apiUIHelper) {
        super(context, tradeDetailsListener, apiUIHelper);
    }

    @Override
    public void bindViewsToData(final BaseTradeViewHolder holder, final OpenPositionModel openPos) {
        if (openPos == null) return;
        // Any side value other than "S" is treated as a buy for coloring.
        final boolean sell = openPos.getBuySell().equals("S");

        holder.getBuySellTextView().setText(openPos.getBuySell());
        setTextColor(holder.getBuySellTextView(), sell);

        holder.getInstrumentTextView().setText(openPos.getInstrument());

        // The pip display mode is read from settings on every bind and applied to both rates.
        Setting pipMode = SharedPrefsUtil.getInstance().findSettingById("general_settings", R.string.OLhalfPipMode);
        // The open time is formatted as month/day/year hour:minute in the time zone setting.
        String openDate = DateTimeUtil.getDate(openPos.getOpenDate(), "MM/dd/yy HH:mm", mTimeZoneSetting);
        String info = String.format(LocaleUtil.getInstance().getCurrent(), mContext.getString(R.string.FldClosePlaceholders), mPriceUtils.formatPip(openPos.getCloseRate(), openPos.getDigits(), pipMode),
                mContext.getString(R.string.FldClose),
                mPriceUtils.formatPip(openPos.getOpenRate(), openPos.getDigits(), pipMode), openDate);

        holder.getInfoTextView().setText(info);

        holder.getAmountTextView().setText(getAmount(openPos));
        setTextColor(holder.getAmountTextView(), sell);

        final double pl = getPL(openPos);
        // Gross mode rounds to scale 2, and every other mode rounds to scale 1.
        final int scale = isGrossPL() ? 2 : 1;
        holder.getPlTextView().setText(mPriceUtils.roundDouble(pl, scale));
        // Color follows the sign: a negative result gets the same color flag as a sell.
        setTextColor(holder.getPlTextView(), pl < 0);
    }

    public void updateOpenPositions(final List<OpenPositionModel> openPositionModelList){
        setItemList(openPositionModelList);
    }

}
