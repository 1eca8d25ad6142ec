/*
 * Base adapter for lists of trade-like records. It inflates item_base_trade rows into
 * BaseTradeViewHolder and leaves filling them to the subclass's bindViewsToData, which the detail
 * fragment also calls directly for its single header row. Shared helpers choose the amount text
 * from the amount-mode setting and the P/L figure from the sort criteria and the P/L-mode setting.
 * They also detect forex instruments through the offer cache and colour text by profit or loss.
 * updateItem replaces a changed record in place and keeps its previously attached offer.
 */
package com.prilavan.ui.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.remote.Account;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.model.remote.Summary;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.BaseAdapter;
import com.prilavan.util.PriceUtils;
import com.prilavan.util.SharedPrefsUtil;
import com.velvotra.O2GInstrumentType;

public abstract class BaseTradeAdapter<T extends BaseTrade> extends BaseAdapter<T, BaseTradeViewHolder> {

    protected Context mContext;
    private TradeDetailsListener<T> mListener;
    protected ForexConnectCache mCache;
    protected SharedPrefsUtil mSharedPrefs;
    protected PriceUtils mPriceUtils;
    private SortCriteria mSortCriteria;

    public interface TradeDetailsListener<T> {
        void onTradeClicked(T item);
    }

    public BaseTradeAdapter(Context context, TradeDetailsListener<T> listener) {
        mPriceUtils = PriceUtils.getInstance();
        mCache = ForexConnectCache.getInstance();
        mContext = context;
        mListener = listener;
        mSharedPrefs = SharedPrefsUtil.getInstance();
    }

    @Override
    public BaseTradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_trade, parent, false);
        return new BaseTradeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseTradeViewHolder holder, int position) {

        final T item = mItemList.get(position);
        bindViewsToData(holder, item);

        // The listener is optional; with none, rows are bound but do not respond to taps.
        if (mListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onTradeClicked(item);
                }
            });
    }


    /**
     * Losses use priceDownColor, and everything else, zero included, uses priceUpColor.
     */
    protected void setTextColor(TextView textView, boolean isLoss) {
        textView.setTextColor(ContextCompat.getColor(mContext, isLoss ? R.color.priceDownColor : R.color.priceUpColor));
    }

    protected String getAmount(BaseTrade baseTrade) {
        // Amount mode 0 shows the short formatted amount; any other value shows calcAmount,
        // rounded with the default rounding.
        boolean amtForex = SharedPrefsUtil.getInstance().findSettingById("general_settings", R.string.OLamountMode).getValue() == 0;
        return amtForex ? mPriceUtils.formatAmountShort(baseTrade.getAmount()) : mPriceUtils.roundDoubleDefault(mPriceUtils.calcAmount(baseTrade));
    }

    /**
     * Gross P/L is used only when the current sort criteria is GROSS_PL; with no criteria set,
     * this is false.
     */
    protected boolean isGrossPL() {
        return mSortCriteria != null && mSortCriteria.equals(SortCriteria.GROSS_PL);
    }

    /**
     * In P/L mode 1, for a non-gross, non-Summary record, pl becomes getPl times amount divided by
     * the divider. Forex uses the account's base unit size (1000 with no account) and other
     * instruments use 1. Example: pl 2.5, amount 10000, unit 1000 gives 25; a non-forex pl 4 with
     * amount 3 gives 12.
     */
    protected double getPL(BaseTrade object) {
        boolean isGross = isGrossPL();
        double pl = isGross ? object.getGrossPl() : object.getPl();
        Setting setting = mSharedPrefs.findSettingById("general_settings", R.string.OLplMode);
        Account account = mSharedPrefs.getCurrentAccount();
        int unitSize = account == null ? 1000 : account.getBaseUnitSize();

        if (setting.getValue() == 1 && !isGross && !(object instanceof Summary)) {
            boolean notForex = !isForex(object);
            int divider = notForex ? 1 : unitSize;
            pl = object.getPl() * object.getAmount() / divider;
        }

        return pl;
    }

    protected boolean isForex(BaseTrade item) {
        // Uses the cached offer for the record's offer id directly, so that offer must be in the
        // cache.
        return mCache.getOffer(item.getOfferID()).getInstrumentType() == O2GInstrumentType.INSTRUMENT_FOREX;
    }

    /**
     * After storing the criteria, passes the current list back through setItemList.
     */
    public void setSortCriteria(SortCriteria sortCriteria) {
        mSortCriteria = sortCriteria;
        setItemList(mItemList);
    }

    public abstract void bindViewsToData(BaseTradeViewHolder holder, T object);

    @Override
    public synchronized void updateItem(T item) {
        if (mItemList == null)
            return;

        int index = mItemList.indexOf(item);
        if (index < 0)
            return;

        item.setOffer(mItemList.get(index).getOffer());
        mItemList.set(index, item);

        notifyItemChanged(index);
    }

}
