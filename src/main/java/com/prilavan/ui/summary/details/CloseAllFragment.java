/*
 * Shows a screen that closes open positions of one instrument, limited to buys, sells or both. On
 * submit it asks the open-position interactor for the account's positions. When they arrive,
 * closeAll issues a close order through the inherited createCloseOrder for each position of the
 * summary's instrument whose side matches the chosen action.
 */
package com.prilavan.ui.summary.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IOpenPosInteractor;
import com.prilavan.model.local.TradeAction;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.OpenPositionModel;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.AForexKeyboardActivity;
import com.prilavan.ui.trade.CloseOrderFragment;

import java.util.List;

import javax.inject.Inject;

public class CloseAllFragment extends CloseOrderFragment implements IDataResponseListener<List<OpenPositionModel>> {

    public static final String TRADE_ACTION = "trade_action";
    private IOpenPosInteractor openPosInteractor;

    public static CloseAllFragment newInstance(Summary summary, TradeAction tradeAction) {
        CloseAllFragment fragment = new CloseAllFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(TRADE_ACTION, tradeAction);
        // The summary is stored under "base_trade" and is not read back in this class; only
        // TRADE_ACTION is.
        arguments.putParcelable("base_trade", summary);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Inject
    void injection(IOpenPosInteractor openPosInteractor) {
        this.openPosInteractor = openPosInteractor;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so openPosInteractor is set before any later
        // lifecycle step.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be non-null, since onCreateView calls equals on it and closeAll calls getValue.
        mTradeAction = (TradeAction) getArguments().getSerializable(TRADE_ACTION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_close_all, container, false);
        bindViews(v);

        TextView text = (TextView) v.findViewById(R.id.close_title_textview);
        // BUY and SELL get side-specific titles; ALL, or any other action, falls to the generic
        // title.
        if (mTradeAction.equals(TradeAction.BUY)) {
            text.setText(getString(R.string.LbCloseAllBuyForSymbol));
        } else if (mTradeAction.equals(TradeAction.SELL)) {
            text.setText(getString(R.string.LbCloseAllSellForSymbol));
        } else {
            text.setText(getString(R.string.LbCloseAllForSymbol));
        }

        // The host activity must be an AForexKeyboardActivity, or this cast throws
        // ClassCastException.
        mForexKeyboard = ((AForexKeyboardActivity) getActivity()).getForexKeyboard();
        return v;
    }

    private void getAllOpenPositions() {
        String accountId = mSharedPrefs.getCurrentAccountId();
        // The result comes back asynchronously to this fragment's onDataLoaded or
        // onDataLoadFailed.
        openPosInteractor.execute(accountId, this, null);
    }

    @Override
    protected void onSubmitClicked() {
        getAllOpenPositions();
    }

    private void closeAll(List<OpenPositionModel> result) {
        for (BaseTrade op : result) {
            // Positions of other instruments are skipped, and an empty list issues no orders.
            if (mBaseTrade.getInstrument().equals(op.getInstrument())) {
                String buySell = op.getBuySell();
                // ALL matches both sides; otherwise the action's value must equal the position's
                // buySell string, e.g. a SELL action closes only positions whose buySell equals
                // TradeAction.SELL.getValue().
                if (mTradeAction == TradeAction.ALL || mTradeAction.getValue().equals(buySell)) {
                    createCloseOrder(op, buySell);
                    // Counts each close order issued and is not reset here.
                    mTotalCount++;
                }
            }
        }
    }

    @Override
    public void onDataLoaded(List<OpenPositionModel> itemList) {
        closeAll(itemList);
    }

    @Override
    public void onDataLoadFailed() {
        ((ABaseActivity) getActivity()).showError(getString(R.string.close_pos_fail));
    }
}
