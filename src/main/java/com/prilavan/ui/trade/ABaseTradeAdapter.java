/*
 * Base adapter for rows of trade-like items, each bound by a subclass through bindViewsToData into
 * a BaseTradeViewHolder. It keeps the display settings the rows need, amount mode, P/L mode and
 * sort criteria, which callers set and which getAmount and getPL read when formatting a row.
 * Clicks on a row are passed to the optional TradeDetailsListener.
 */
package com.prilavan.ui.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseAdapter;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.price.PriceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class ABaseTradeAdapter<T extends BaseTrade>
        extends ABaseAdapter<T, BaseTradeViewHolder> {

    protected Context mContext;
    protected PriceUtils mPriceUtils = PriceUtils.getInstance();
    protected IApiUIHelper apiUIHelper;
    protected SharedPrefsUtil mSharedPrefs;
    protected Setting mAmountMode;
    protected Setting mPlMode;

    private TradeDetailsListener<T> mListener;
    private SortCriteria mSortCriteria;

    public ABaseTradeAdapter(Context context, TradeDetailsListener<T> listener, IApiUIHelper apiUIHelper) {
        this.apiUIHelper = apiUIHelper;
        mContext = context;
        mListener = listener;
        mSharedPrefs = SharedPrefsUtil.getInstance();
    }

    @Override
    public BaseTradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_base_trade, parent, false);

        return new BaseTradeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BaseTradeViewHolder holder, int position) {
        // An empty list binds nothing, leaving the holder's views as they were.
        if (mItemList.size() == 0) {
            return;
        }

        final T baseTrade = mItemList.get(position);
        bindViewsToData(holder, baseTrade);

        if (mListener != null) {
            holder.itemView.setOnClickListener(view -> mListener.onTradeClicked(baseTrade));
        }
    }

    protected void setTextColor(TextView view, boolean colorDown) {
        view.setTextColor(ContextCompat.getColor(mContext, colorDown ?
                R.color.priceDownColor : R.color.priceUpColor));
    }

    public abstract void bindViewsToData(BaseTradeViewHolder holder, T baseTrade);

    /**
     * A non-zero amount mode shows amount points rounded to 5 decimals with HALF_EVEN and no
     * trailing zeros, for example 12.345678 becomes "12.34568" and 1.5 becomes "1.5"; otherwise
     * the amount is formatted short by PriceUtils.
     */
    protected String getAmount(BaseTrade baseTrade) {
        if (mAmountMode != null && mAmountMode.getValue() != 0) {
            BigDecimal amount = BigDecimal.valueOf(baseTrade.getAmountPoint());
            amount = amount.setScale(5, RoundingMode.HALF_EVEN);

            return amount.stripTrailingZeros().toPlainString();
        }
        return mPriceUtils.formatAmountShort(baseTrade.getAmount());
    }

    protected boolean isGrossPL() {
        return mSortCriteria != null && mSortCriteria.equals(SortCriteria.GROSS_PL);
    }

    /**
     * Gross P/L is used when sorting by GROSS_PL; otherwise, with a non-zero P/L mode, P/L is
     * scaled by amount over tick size, where forex uses the account's base unit size (1000 with no
     * account) and other items use 1. Example: forex amount 10000, base unit 1000, P/L 2.5 gives
     * 10000 / 1000 * 2.5 = 25.
     */
    protected double getPL(BaseTrade baseTrade) {
        double result = isGrossPL() ? baseTrade.getGrossPl() : baseTrade.getPl();
        final AccountModel accountModel = mSharedPrefs.getCurrentAccount();
        final int baseUnitSize = accountModel != null ? accountModel.getBaseUnitSize() : 1000;

        if (mPlMode != null && mPlMode.getValue() != 0 && !isGrossPL()) {
            int tickSize = isForex(baseTrade) ? baseUnitSize : 1;
            result = baseTrade.getAmount() / tickSize * baseTrade.getPl();
        }
        return result;
    }

    protected boolean isForex(BaseTrade trade) {
        return trade.isForex();
    }

    public void setSortCriteria(SortCriteria sortCriteria) {
        mSortCriteria = sortCriteria;
    }

    @Override
    public void updateItem(T item) {
        if (mItemList == null) {
            return;
        }

        // Lookup relies on equals of T; an item not in the list is ignored, and only the changed
        // row is notified.
        int index = mItemList.indexOf(item);
        if (index < 0) {
            return;
        }

        mItemList.set(index, item);
        notifyItemChanged(index);
    }

    public interface TradeDetailsListener<T> {
        void onTradeClicked(T baseTrade);
    }

    public void setAmountMode(final Setting amountMode) {
        mAmountMode = amountMode;
    }

    public void setPlMode(final Setting plMode) {
        mPlMode = plMode;
    }
}
