/*
 * Shows each calendar item as a single comma-joined line of text in a RecyclerView.
 * onBindViewHolder builds the line from the item's reformatted date, its currency and its name. It
 * then adds importance, actual and forecast only when each is non-null, and labels the last two
 * with localised strings from the context passed in.
 */
package com.prilavan.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.remote.CalendarItem;
import com.prilavan.tsmobile.R;
import com.prilavan.util.DateTimeUtil;

import java.util.List;

public class MultiLineAdapter extends RecyclerView.Adapter<MultiLineAdapter.MultiLineViewHolder> {
  /**
   * Holds the caller's list by reference and never calls notify itself, so whoever changes the
   * list must notify the adapter.
   */
  private List<CalendarItem> mCalendarItemList;
  private Context mContext;

  public MultiLineAdapter(Context context, List<CalendarItem> itemList) {
    mCalendarItemList = itemList;
    mContext = context;
  }

  @Override
  public MultiLineViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multiline, parent, false);
    return new MultiLineViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(MultiLineViewHolder holder, int position) {
    CalendarItem item = mCalendarItemList.get(position);

    // The raw value is parsed with the pattern yy-MM-dd'T'HH:mm:ss and printed as MM/dd/yy HH:mm.
    // A comma and a space follow, ready for the currency.
    String itemText = DateTimeUtil.format(
        DateTimeUtil.parseDate(item.getDateTime(), "yy-MM-dd'T'HH:mm:ss"), "MM/dd/yy HH:mm") + ", ";
    itemText = itemText + item.getCurrency() + ", " + item.getName();

    // Each optional part adds its own leading comma, so a missing value leaves no empty slot in
    // the line.
    if (item.getImportance() != null) {
      itemText = itemText + ", " + item.getImportance();
    }
    if (item.getDisplayActual() != null) {
      itemText =
          itemText + ", " + mContext.getString(R.string.LbCalendarActual) + "=" + item.getDisplayActual();
    }
    if (item.getForecast() != null) {
      itemText =
          itemText + ", " + mContext.getString(R.string.LbCalendarForecast) + "=" + item.getForecast();
    }

    holder.mTextView.setText(itemText);
  }

  @Override
  public int getItemCount() {
    return mCalendarItemList.size();
  }

  /**
   * Holds the single item_textview that receives the whole line.
   */
  class MultiLineViewHolder extends RecyclerView.ViewHolder {
    private TextView mTextView;

    public MultiLineViewHolder(View itemView) {
      super(itemView);

      mTextView = (TextView) itemView.findViewById(R.id.item_textview);
    }
  }
}
