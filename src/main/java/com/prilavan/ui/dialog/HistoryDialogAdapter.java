/*
 * Fills a RecyclerView list of price-history rows, each showing a title, a percent change, a low
 * and a high. Row 0 acts as a column header filled from string resources, and every later row
 * reads the HistoryItem at the same index. The supplied list must therefore keep an unread element
 * at index 0, and its size counts that header row.
 */
package com.prilavan.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.chart.HistoryItem;
import com.prilavan.tsmobile.R;

import java.util.List;

public class HistoryDialogAdapter extends RecyclerView.Adapter<HistoryDialogAdapter.HistoryDialogViewHolder> {

    private List<HistoryItem> mHistoryItemList;

    /**
     * Used only to look up the header labels in onBindViewHolder.
     */
    private Context mContext;

    public HistoryDialogAdapter(List<HistoryItem> mHistoryItemList, Context mContext) {
        this.mHistoryItemList = mHistoryItemList;
        this.mContext = mContext;
    }

    @Override
    public HistoryDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_dialog,
                parent, false);
        return new HistoryDialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryDialogViewHolder holder, int position) {
        // The header row sets the three column labels and leaves the title view as inflated; the
        // list's element 0 is never read.
        if (position == 0) {
            holder.changeTextView.setText(mContext.getString(R.string.LbHistoryChange));
            holder.lowTextView.setText(mContext.getString(R.string.LbCalendarLow));
            holder.highTextView.setText(mContext.getString(R.string.LbCalendarHigh));
        } else {
            HistoryItem historyItem = mHistoryItemList.get(position);
            holder.titleTextView.setText(historyItem.getTitle());
            // The change value is shown with a percent sign appended, for example "0.5" becomes
            // "0.5%".
            holder.changeTextView.setText(historyItem.getChange() + "%");
            holder.lowTextView.setText(String.valueOf(historyItem.getLow()));
            holder.highTextView.setText(String.valueOf(historyItem.getHigh()));
        }
    }

    @Override
    public int getItemCount() {
        return mHistoryItemList.size();
    }

    class HistoryDialogViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;

        private TextView changeTextView;

        private TextView lowTextView;

        private TextView highTextView;

        public HistoryDialogViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.configure_title);
            changeTextView = itemView.findViewById(R.id.change_textview);
            lowTextView = itemView.findViewById(R.id.low_textview);
            highTextView = itemView.findViewById(R.id.high_textview);
        }
    }
}
