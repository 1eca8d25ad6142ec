/*
 * Keeps its own list of account models. setItemList replaces the whole list and updateItem patches
 * one row; both recompute the total row's equity before notifying the RecyclerView. The current
 * account is stored as the isCurrent flag on the models themselves. A tap sets that flag on the
 * tapped account (matched by equals), clears it on all others, redraws every row, and then posts
 * the change to the listener on the given Handler.
 */
package com.prilavan.ui.account;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.remote.AccountModel;
import com.prilavan.tsmobile.R;
import com.prilavan.util.price.PriceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts in the drawer header: each row shows an account and its equity, and tapping a row
 * makes it the current account. A row without an account id is the "Total" row: it shows the sum
 * of the others' equity and cannot be picked.
 */
public class NavHeaderAccountAdapter extends RecyclerView.Adapter<NavHeaderAccountAdapter.AccountViewHolder> {

    public interface AccountChangeListener {
        void onAccountChanged(AccountModel account);
    }

    private final AccountChangeListener mListener;
    private final Handler mHandler;
    private final List<AccountModel> mItemList = new ArrayList<>();

    public NavHeaderAccountAdapter(AccountChangeListener listener, Handler handler) {
        mListener = listener;
        mHandler = handler;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter. The
     * model objects are shared, though, and updateTotal writes equity into the total row's model.
     */
    public void setItemList(List<AccountModel> itemList) {
        mItemList.clear();
        mItemList.addAll(itemList);
        updateTotal();
        notifyDataSetChanged();
    }

    /**
     * Replaces the row of the same account with fresh figures and refreshes the total.
     */
    public void updateItem(AccountModel account) {
        // The row is found with AccountModel.equals, so the new model must compare equal to the
        // stored one. With no match, the update is silently ignored.
        final int index = mItemList.indexOf(account);
        if (index < 0) {
            return;
        }
        // The incoming model carries fresh figures but not the selection, so the stored isCurrent
        // flag is copied over before the swap. Without this, the highlighted row would lose its
        // highlight on every update.
        account.setCurrent(mItemList.get(index).isCurrent());
        mItemList.set(index, account);
        notifyItemChanged(index);
        // The total row's index is returned so that only that row is redrawn as well; -1 means the
        // list has no total row.
        final int totalIndex = updateTotal();
        if (totalIndex >= 0) {
            notifyItemChanged(totalIndex);
        }
    }

    /**
     * Sums the equity of every row that has an account id and writes it into the row whose id is
     * null, returning that row's index or -1. With several null-id rows, only the last one
     * receives the sum. Example: equities 1000.5 and 250 give the total row 1250.5.
     */
    private int updateTotal() {
        double total = 0;
        int totalIndex = -1;
        for (int i = 0; i < mItemList.size(); i++) {
            AccountModel item = mItemList.get(i);
            if (item.getAccountId() == null) {
                totalIndex = i;
            } else {
                total += item.getEquity();
            }
        }
        if (totalIndex >= 0) {
            mItemList.get(totalIndex).setEquity(total);
        }
        return totalIndex;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nav_header_account, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        final AccountModel account = mItemList.get(position);
        holder.nameTextView.setText(account.getAccountName());
        holder.equityTextView.setText(PriceUtils.getInstance().roundDoubleDefault(account.getEquity()));
        // Set on every bind, because a recycled view keeps the selected state of the row it showed
        // before.
        holder.itemView.setSelected(account.isCurrent());
        if (account.getAccountId() == null) {
            // Cleared explicitly, because a recycled view may still hold a click listener from a
            // real account row.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            for (AccountModel item : mItemList) {
                // Every flag is rewritten, so afterwards exactly the tapped account (by equals) is
                // current, and the total row is marked not current.
                item.setCurrent(item.equals(account));
            }
            notifyDataSetChanged();
            // The row is redrawn as selected before the host switches account and closes the
            // drawer.
            mHandler.post(() -> mListener.onAccountChanged(account));
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTextView;
        private final TextView equityTextView;

        AccountViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.account_name_textview);
            equityTextView = itemView.findViewById(R.id.account_equity_textview);
        }
    }
}
