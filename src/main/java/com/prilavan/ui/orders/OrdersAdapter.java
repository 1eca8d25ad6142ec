/*
 * Binds each order row of a trading list: buy/sell side, amount, instrument, price, an info line
 * with order ID, date and time in force, and a status label. Sell and buy orders get different
 * text colors through setTextColor on the side, amount and price views. For orders flagged OCO,
 * setupConnectors scans the adapter's whole item list to find the partner leg, and shows a top or
 * bottom connector only when the two legs sit in adjacent rows. getStatusText turns the model's
 * one-letter status codes into localized strings.
 */
package com.prilavan.ui.orders;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.prilavan.model.remote.OrderModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.trade.ABaseTradeAdapter;
import com.prilavan.ui.trade.BaseTradeViewHolder;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.price.PriceUtils;

import java.util.Locale;

/**
 * Adapter to populate RecyclerView rows with OrderModel data
 * Extends ABaseTradeAdapter
 */

public class OrdersAdapter extends ABaseTradeAdapter<OrderModel> {
    private int mOcoCount = 0;

    public OrdersAdapter(Context context, ABaseTradeAdapter.TradeDetailsListener<OrderModel> detailsListener,
                  IApiUIHelper apiUIHelper) {
        super(context, detailsListener, apiUIHelper);
    }

    @Override
    public void bindViewsToData(BaseTradeViewHolder baseTradeViewHolder, OrderModel data) {
        // Only the exact code "S" counts as a sell; every other value is colored as a buy.
        boolean isSell = data.getBuySell().equals("S");
        baseTradeViewHolder.getBuySellTextView().setText(data.getBuySell());
        setTextColor(baseTradeViewHolder.getBuySellTextView(), isSell);
        baseTradeViewHolder.getAmountTextView().setText(getAmount(data));
        setTextColor(baseTradeViewHolder.getAmountTextView(), isSell);
        baseTradeViewHolder.getInstrumentTextView().setText(data.getInstrument());
        double orderRate = data.getOpenRate();
        // An OCO order with an open rate of exactly 0 has no price to show, so the price column
        // shows its peg offset instead, passed to roundDouble with precision 1. Otherwise the rate
        // is formatted with the order's own digit count and point size.
        if (orderRate == 0 && data.isOCO()) {
            double oco = data.getPegOffset();
            baseTradeViewHolder.getPlTextView().setText(PriceUtils.getInstance().roundDouble(oco, 1));
        } else {
            SpannableString rate = PriceUtils.getInstance().formatPrice(data.getDigits(), data.getPointSize(), orderRate);
            baseTradeViewHolder.getPlTextView().setText(rate);
        }

        setTextColor(baseTradeViewHolder.getPlTextView(), isSell);
        // The open date is formatted in the user's chosen time zone, and the placeholders are
        // filled using the app's current locale rather than the device default.
        String orderDate = DateTimeUtil.getDate(data.getOpenDate(), "MM/dd/yy HH:mm", mTimeZoneSetting);
        String info = mContext.getString(R.string.FldOrderId) + " "
                + String.format(LocaleUtil.getInstance().getCurrent(),
                mContext.getString(R.string.FldOrderPlaceholders),
                data.getOrderID(),
                orderDate,
                data.getTimeInForce());
        baseTradeViewHolder.getInfoTextView().setText(info);

        // Produces "status (type)". For example, status "W" with type X gives the waiting label
        // followed by " (X)", while an unlisted status gives just " (X)".
        String infoRight = String.format("%s (%s)", getStatusText(data.getStatus()), data.getType());
        baseTradeViewHolder.getInfoRightTextView().setVisibility(View.VISIBLE);
        baseTradeViewHolder.getInfoRightTextView().setText(infoRight);

        // Holders are recycled, so a non-OCO row must hide all three connector views, or it would
        // keep any left visible by an OCO row it showed before.
        if (data.isOCO()) {
            setupConnectors(data, baseTradeViewHolder);
        } else {
            baseTradeViewHolder.getOcoTextView().setVisibility(View.GONE);
            baseTradeViewHolder.getOcoTopView().setVisibility(View.GONE);
            baseTradeViewHolder.getOcoBottomView().setVisibility(View.GONE);
        }
    }

    /**
     * Treats as the partner leg any other row with the same contingent order ID. The OCO label is
     * always shown, but the top and bottom connectors are only updated when the list has at least
     * two rows.
     */
    private void setupConnectors(OrderModel data, BaseTradeViewHolder baseTradeViewHolder) {
        baseTradeViewHolder.getOcoTextView().setVisibility(View.VISIBLE);
        if (mItemList != null && mItemList.size() > 1) {
            String groupId = data.getContingentOrderID();
            // The starting values are 500 apart, so if neither index is found, neither adjacency
            // test below can match.
            int selfIndex = 500;
            int ocoIndex = 1000;
            for (int i = 0; i < mItemList.size(); i++) {
                OrderModel inst = mItemList.get(i);
                if (inst.getOrderID().equals(data.getOrderID())) {
                    selfIndex = i;
                } else if (inst.getContingentOrderID().equals(groupId)) {
                    ocoIndex = i;
                }
            }

            // If the partner is directly below (self 3, partner 4), the bottom connector is drawn.
            // If it is directly above (self 4, partner 3), the top one is drawn. Any gap hides
            // both.
            if (selfIndex == ocoIndex - 1) {
                baseTradeViewHolder.getOcoBottomView().setVisibility(View.VISIBLE);
                baseTradeViewHolder.getOcoTopView().setVisibility(View.GONE);
            } else if (selfIndex == ocoIndex + 1) {
                baseTradeViewHolder.getOcoTopView().setVisibility(View.VISIBLE);
                baseTradeViewHolder.getOcoBottomView().setVisibility(View.GONE);
            } else {
                baseTradeViewHolder.getOcoTopView().setVisibility(View.GONE);
                baseTradeViewHolder.getOcoBottomView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Codes not listed map to an empty string. Switching on a String requires status to be
     * non-null.
     */
    private String getStatusText(String status) {
        String statusText = "";
        switch (status) {
            case "W":
                statusText = mContext.getString(R.string.LbStatusWaiting);
                break;
            case "U":
                statusText = mContext.getString(R.string.LbStatusPending);
                break;
            case "Y":
                statusText = mContext.getString(R.string.LbStatusActivated);
                break;
            case "P":
                statusText = mContext.getString(R.string.LbStatusInProcess);
                break;
            case "F":
                statusText = mContext.getString(R.string.status_executed);
                break;
            case "E":
                statusText = mContext.getString(R.string.status_executing);
                break;
            case "G":
                statusText = mContext.getString(R.string.status_not_available);
                break;
            case "S":
                statusText = mContext.getString(R.string.status_pending_cancelled);
                break;
            case "C":
                statusText = mContext.getString(R.string.LbStatusCanceled);
                break;
            case "T":
                statusText = mContext.getString(R.string.status_expired);
                break;
            case "Q":
                statusText = mContext.getString(R.string.LbStatusRequoted);
                break;
            case "R":
                statusText = mContext.getString(R.string.status_rejected);
                break;
            case "I":
                statusText = mContext.getString(R.string.status_dealer);
                break;
            default:
                statusText = "";
                break;
        }
        return statusText;
    }
}
