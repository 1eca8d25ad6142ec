/*
 * RecyclerView adapter that shows each Action as a row with its text and a date formatted as
 * MM/dd/yy HH:mm, using the setting passed to setTimeZoneSetting. It reads straight from the list
 * object given to its constructor, so changes to that list only appear after the adapter is
 * notified.
 */
package com.prilavan.ui.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.Action;
import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;
import com.prilavan.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.ActionsViewHolder> {
    private List<Action> mActions;
    private final Context mContext;
    /**
     * This is null until setTimeZoneSetting is called; ActionsActivity sets it in onResume.
     */
    private Setting mTimeZoneSetting;

    public ActionsAdapter(Context context, List<Action> items){
        this.mContext = context;
        mActions = items;
    }

    public void setTimeZoneSetting(Setting timeZoneSetting) {
        mTimeZoneSetting = timeZoneSetting;
    }

    @Override
    public ActionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_actions, parent, false);

        return new ActionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ActionsViewHolder holder, int position) {
        Action action = mActions.get(position);

        holder.mActionTextView.setText(action.toString(mContext));
        holder.mDateTextView.setText(DateTimeUtil.getDate(action.getDate(),
                "MM/dd/yy HH:mm", mTimeZoneSetting));

    }

    @Override
    public int getItemCount() {
        return mActions.size();
    }

    public void clearAll(){
        // The list reference is replaced instead of cleared, so the caller's list object is left
        // as it was and its owner must clear it.
        mActions = new ArrayList<>();
        notifyDataSetChanged();
    }

    public static class ActionsViewHolder extends RecyclerView.ViewHolder {
        private final TextView mActionTextView;
        private final TextView mDateTextView;


        public ActionsViewHolder(View itemView) {
            super(itemView);
            this.mActionTextView = itemView.findViewById(R.id.action_textview);
            this.mDateTextView = itemView.findViewById(R.id.date_textview);
        }
    }

}
