/*
 * Lays out timeframe buttons across the screen width in equal shares, with the OPTIONS entry shown
 * as an icon that opens the options callback. Only one button is selected at a time, tracked
 * through lastSelectedViewHolder. Binding the default timeframe clicks it: the first click ever
 * selects without asking the listener, and later clicks select only if the listener returns true.
 * onRotate changes the default and rebinds, which clicks the new default.
 */
package com.prilavan.ui.chart;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.tsmobile.R;

import java.util.List;

public class TimeFramesAdapter extends RecyclerView.Adapter<TimeFramesAdapter.TimeFramesViewHolder> {

    private List<TimeframeModel> mTimeframeList;
    private TimeframeClickListener mTimeframeClickListener;
    private TimeframeModel mDefaultTimeframe;
    /**
     * Holder of the selected button, used to clear its selection when another is picked.
     */
    private TimeFramesViewHolder lastSelectedViewHolder;
    private Activity mContext;

    /**
     * False until the first click; until then a click selects without consulting the listener.
     */
    private boolean mInitialLoadComplete = false;

    public TimeFramesAdapter(List<TimeframeModel> timeframeList, TimeframeModel defaultTimeframe, TimeframeClickListener timeframeClickListener, Activity context) {
        mTimeframeList = timeframeList;
        mDefaultTimeframe = defaultTimeframe;
        mTimeframeClickListener = timeframeClickListener;
        mContext = context;
    }

    public void setTimeframeList(List<TimeframeModel> timeframeList) {
        mTimeframeList = timeframeList;
        notifyDataSetChanged();
    }

    @Override
    public TimeFramesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeframe, parent, false);
        return new TimeFramesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TimeFramesViewHolder holder, int position) {
        final TimeframeModel timeframeItem = mTimeframeList.get(position);

        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Equal share of the screen width; 1080 px over 6 items gives 180 px each, and any
        // remainder from the integer division is left unused.
        holder.itemView.getLayoutParams().width = metrics.widthPixels / mTimeframeList.size();
        if (timeframeItem.equals(TimeframeModel.OPTIONS)) {
            holder.mTimeframeButton.setBackgroundResource(R.drawable.icon_chart_more);
            holder.mTimeframeButton.setText("");
            holder.mTimeframeButton.setOnClickListener(view -> mTimeframeClickListener.onOptionsClicked());
        } else {
            holder.mTimeframeButton.setBackgroundResource(R.drawable.timeframe_bg_selector);
            holder.mTimeframeButton.setText(timeframeItem.toString());
            // Recycled holders may carry a previous selection, so each bind starts unselected and
            // clickable.
            holder.mTimeframeButton.setSelected(false);
            holder.mTimeframeButton.setClickable(true);
            holder.mTimeframeButton.setOnClickListener(v -> {
                // Before the first click the condition is true without calling the listener;
                // afterwards the listener's return value decides whether the tap selects.
                if (mInitialLoadComplete ? mTimeframeClickListener.onTimeframeClicked(timeframeItem) : true) {
                    v.setSelected(true);
                    // The selected button stops taking taps, so tapping it again does not call the
                    // listener.
                    v.setClickable(false);
                    if (lastSelectedViewHolder != null && lastSelectedViewHolder != holder) {
                        lastSelectedViewHolder.mTimeframeButton.setSelected(false);
                        lastSelectedViewHolder.mTimeframeButton.setClickable(true);
                    }
                    lastSelectedViewHolder = holder;
                }
                // Set even when the listener refuses the tap.
                mInitialLoadComplete = true;
            });

            if (timeframeItem.equals(mDefaultTimeframe)) {
                // Runs the click handler during binding; after the first click, this asks the
                // listener again, as happens after onRotate.
                holder.mTimeframeButton.callOnClick();
            }
        }
    }

    public void onRotate (TimeframeModel timeframeModel) {
        this.mDefaultTimeframe = timeframeModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mTimeframeList.size();
    }

    class TimeFramesViewHolder extends RecyclerView.ViewHolder {
        private Button mTimeframeButton;

        TimeFramesViewHolder(View itemView) {
            super(itemView);
            mTimeframeButton = (Button) itemView.findViewById(R.id.timeframe_textview);
        }
    }

    public interface TimeframeClickListener {
        boolean onTimeframeClicked(TimeframeModel timeframeItem);
        void onOptionsClicked();
    }
}
