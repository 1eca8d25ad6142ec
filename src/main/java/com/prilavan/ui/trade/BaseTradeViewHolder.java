/*
 * Holds the views of one trade row in a RecyclerView list. The constructor looks up each subview
 * by id once, so binding code reads them through the getters instead of searching the item view
 * every time it is bound. The holder stores only view references and no row data.
 */
package com.prilavan.ui.trade;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.tsmobile.R;

public class BaseTradeViewHolder extends RecyclerView.ViewHolder {

    private TextView buySellTextView;
    private TextView instrumentTextView;
    private TextView infoTextView;
    private TextView infoRightTextView;
    private TextView amountTextView;
    private TextView plTextView;
    private TextView ocoTextView;
    private View ocoTopView;
    private View ocoBottomView;

    /**
     * findViewById returns null when the item layout has no view with an id, so the matching
     * getter returns null for layouts that lack that view.
     */
    public BaseTradeViewHolder(View itemView) {
        super(itemView);

        buySellTextView = (TextView) itemView.findViewById(R.id.buysell_textview);
        instrumentTextView = (TextView) itemView.findViewById(R.id.instrument_textview);
        infoTextView = (TextView) itemView.findViewById(R.id.info_textview);
        infoRightTextView = (TextView) itemView.findViewById(R.id.info_right_textview);
        // The view is found under R.id.amount_edittext but stored as a TextView, so only TextView
        // methods are reachable through getAmountTextView.
        amountTextView = (TextView) itemView.findViewById(R.id.amount_edittext);
        plTextView = (TextView) itemView.findViewById(R.id.pl_textview);
        ocoTextView = (TextView) itemView.findViewById(R.id.oco_textview);
        // The two oco views are kept as plain Views, so callers can change properties such as
        // visibility but not text.
        ocoTopView = itemView.findViewById(R.id.oco_top);
        ocoBottomView = itemView.findViewById(R.id.oco_bottom);
    }

    public TextView getBuySellTextView() {
        return buySellTextView;
    }

    public TextView getInstrumentTextView() {
        return instrumentTextView;
    }

    public TextView getInfoTextView() {
        return infoTextView;
    }

    public TextView getAmountTextView() {
        return amountTextView;
    }

    public TextView getPlTextView() {
        return plTextView;
    }

    public TextView getInfoRightTextView() {
        return infoRightTextView;
    }

    public TextView getOcoTextView() {
        return ocoTextView;
    }

    public View getOcoTopView() {
        return ocoTopView;
    }

    public View getOcoBottomView() {
        return ocoBottomView;
    }
}
