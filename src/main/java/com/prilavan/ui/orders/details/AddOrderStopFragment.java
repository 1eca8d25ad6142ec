/*
 * Stop-order editor for an existing order, which arrives as a parcelable under the "base_trade"
 * key. onCreate reads the order, and initViews then uses it to set the pips checkbox, so onCreate
 * must run first. createStopOrder builds OrderParams on the opposite side of the base trade and
 * validates the stop value and the trailing choice. It then runs either a create interactor or an
 * edit interactor, with results coming back through the callbacks the parent fragment inherits.
 */
package com.prilavan.ui.orders.details;

import android.os.Bundle;

import com.prilavan.domain.interactor.EditStopLimitInteractor;
import com.prilavan.domain.interactor.StopOrderInteractor;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.model.remote.Order;
import com.prilavan.model.remote.OrderParams;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.trade.AddStopFragment;

public class AddOrderStopFragment extends AddStopFragment {

    private Order mOrder;

    /**
     * Stores the order in the arguments under "base_trade", the same key onCreate reads it back
     * from.
     */
    public static AddOrderStopFragment newInstance(Order order) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("base_trade", order);
        AddOrderStopFragment fragment = new AddOrderStopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrder = getArguments().getParcelable("base_trade");
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Order types "STE" and "LTE" force pips mode and lock the checkbox. For other types, the
        // box is ticked when getTypeStop's ordinal is 2 or higher, and left as it is otherwise.
        if (mOrder.getType().equals("STE") || mOrder.getType().equals("LTE")) {
            mPipsCheckBox.setChecked(true);
            mPipsCheckBox.setEnabled(false);
        } else {
            if (mOrder.getTypeStop().ordinal() >= 2)
                mPipsCheckBox.setChecked(true);
        }
    }

    @Override
    protected void createStopOrder() {

        mOrderParams = new OrderParams();
        mOrderParams.setAccountID(getBaseTrade().getAccountId());
        mOrderParams.setOfferID(getBaseTrade().getOfferID());
        mOrderParams.setTradeID(getBaseTrade().getTradeID());

        // The stop works against the position, so the side is flipped: "B" becomes "S", and any
        // other value becomes "B".
        boolean buy = getBaseTrade().getBuySell().equals("B");
        String buySell = buy ? "S" : "B";
        mOrderParams.setBuySell(buySell);
        mOrderParams.setAmount(getBaseTrade().getAmount());

        // checkStopValid returns an empty string when the value is valid; any other text is
        // reported, and no interactor is built.
        String errorStop = checkStopValid(buy, mStopRangeItem.getValue());
        if (!errorStop.equals("")) {
            onOrderFailed(errorStop);
            return;
        }

        boolean checked = mPipsCheckBox.isChecked();
        // Ticked: the value is sent as an offset, negated when mIsBuy is false, so 15 becomes -15.
        // Unticked: the value is sent as an absolute rate.
        if (checked) {
            double offset = mStopRangeItem.getValue();
            offset = mIsBuy ? offset : -offset;
            mOrderParams.setOffset(offset);
        } else {
            double rate = mStopRangeItem.getValue();
            mOrderParams.setRate(rate);
        }


        // 0 means no trailing and 1 means dynamic trailing. A fixed value is cast to int, so 25.7
        // becomes 25, and must lie between 10 and 300 inclusive: 9 fails and 300 passes.
        int trailing = 0;

        String trailingText = mTrailingPicker.getText();
        if (trailingText.equals(getString(R.string.StrTrailingDynamic)))
            trailing = 1;
        else if (trailingText.equals(getString(R.string.StrTrailingFixed))) {
            trailing = (int) mTrailingRangeItem.getValue();
            if (trailing < 10 || trailing > 300) {
                onOrderFailed("Traling");
                return;
            }
        }

        mOrderParams.setTrailRate(trailing);


        BaseInteractor<Order> interactor;

        // A new stop uses the create interactor. An edit targets the base trade's stop order id
        // with order type "S".
        if (mNewOrder)
            interactor = new StopOrderInteractor(this, mOrderParams);
        else {
            mOrderParams.setOrderID(getBaseTrade().getStopOrderId());
            mOrderParams.setOrderType("S");
            interactor = new EditStopLimitInteractor(this, mOrderParams);
        }

        // The trailing step is stored on the base trade before the request runs, whatever its
        // outcome.
        getBaseTrade().setTrailStep(trailing); //update held trailing rate

        interactor.execute();
    }

}
