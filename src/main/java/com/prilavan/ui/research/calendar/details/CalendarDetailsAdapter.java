/*
 * Lists calendar events in a RecyclerView, showing date, currency flag, importance, an alarm icon,
 * and actual and forecast values. Each row click reports the adapter, the item and its event time
 * to a listener. Reminder state lives in a separate list in SharedPrefsUtil. updateReminders
 * reconciles the two at construction and whenever it is called again: it drops stored entries that
 * have expired and copies live reminder data onto the displayed items.
 */
package com.prilavan.ui.research.calendar.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.Setting;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.tsmobile.R;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.SharedPrefsUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CalendarDetailsAdapter extends RecyclerView.Adapter<CalendarDetailsAdapter.CalendarDetailsViewHolder> {

    /**
     * The caller's list, used directly as the backing data; updateReminders changes its elements
     * in place.
     */
    private final List<CalendarItem> mCalendarItemList;
    private final Context mContext;
    private final CalendarDetailsClickListener mCalendarDetailsClickListener;

    /**
     * Time zone setting used to format each row's date.
     */
    private final Setting mTimeZoneSetting;
    private final SharedPrefsUtil sharedPrefs;

    public CalendarDetailsAdapter(List<CalendarItem> calendarItems, Context context,
                                  CalendarDetailsClickListener calendarDetailsClickListener,
                                  Setting timeZoneSetting) {
        mCalendarItemList = calendarItems;
        mContext = context;
        mCalendarDetailsClickListener = calendarDetailsClickListener;
        mTimeZoneSetting = timeZoneSetting;
        sharedPrefs = SharedPrefsUtil.getInstance();
        updateReminders();
    }

    @Override
    public CalendarDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_details, parent, false);
        return new CalendarDetailsViewHolder(view);
    }

    /**
     * Reconciles the displayed list with the stored reminder list, then writes the pruned list
     * back. If there is no stored list, nothing is changed. An empty stored list turns off every
     * displayed alarm. A stored entry is dropped, and its displayed copy reset, when its event is
     * past or its reminder time is no longer in the future. Example: a stored reminder at 13:30
     * checked at 13:45 is removed, and its row shows the alarm off.
     */
    public void updateReminders() {
        List<CalendarItem> calendarItems = sharedPrefs.getCalendarItems();
        if (calendarItems == null) {
            return;
        }
        if(calendarItems.size() == 0) {
            for (CalendarItem item : mCalendarItemList) {
                if(item.getReminderId() > 0) {
                    item.setReminderId(0);
                    notifyDataSetChanged();
                }
            }
        }
        // An explicit iterator is used so entries can be removed from the stored list while
        // walking it.
        Iterator<CalendarItem> iter = calendarItems.iterator();

        while (iter.hasNext()) {
            CalendarItem item = iter.next();
            Date calendarDate = DateTimeUtil.parseDateUTC(item.getDateTime(), "yy-MM-dd'T'HH:mm:ss");
            long currentMillis = Calendar.getInstance().getTimeInMillis();
            // A reminder time equal to the current millisecond also counts as expired, because the
            // test is strictly greater.
            if(DateTimeUtil.isPast(calendarDate.getTime()) || !(item.getReminderDate() > currentMillis)) {
                iter.remove();
                for (CalendarItem calendarItem : mCalendarItemList) {
                    if (calendarItem.getId().equals(item.getId())) {
                        calendarItem.setReminderDate(0L);
                        calendarItem.setReminderId(0);
                    }
                }
            } else {
                for (CalendarItem calendarItem : mCalendarItemList) {
                    if (calendarItem.getId().equals(item.getId())) {
                        // Puts the stored copy, with its reminder id and date, in place of every
                        // element equal to the displayed one, so the row reflects the saved
                        // reminder.
                        Collections.replaceAll(mCalendarItemList, calendarItem, item);
                        notifyDataSetChanged();
                        // A matched entry whose reminder was cleared to 0 is removed from storage
                        // after its state has been copied to the row.
                        if(item.getReminderId() == 0) {
                            iter.remove();
                        }
                    }
                }
            }
        }
        sharedPrefs.setCalendarItems(calendarItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CalendarDetailsViewHolder holder, int position) {
        CalendarItem item = mCalendarItemList.get(position);
        Date calendarDate = DateTimeUtil.parseDateUTC(item.getDateTime(), "yy-MM-dd'T'HH:mm:ss");

        // Formats the event time as three lines (weekday, month and day, then 24-hour time) using
        // the configured time zone.
        String date = DateTimeUtil.formatLocale(calendarDate, "EEE\nMMM dd\nHH:mm", mTimeZoneSetting);
        holder.mCalendarDateTextView.setText(date);
        holder.mCalendarFlagImageView.setImageDrawable(getFlagDrawable(item.getCurrency()));
        // The click passes the event time in epoch millis, parsed as UTC, alongside the item.
        holder.itemView.setOnClickListener(v -> mCalendarDetailsClickListener.onCalendarDetailsClicked(this, item, calendarDate.getTime()));

        holder.mCalendarMessageTextView.setText(item.getName());

        holder.mPriorityTextView.setText(item.getImportance());
        // Any reminder id above 0 shows the alarm as on.
        int notificationDrawable = item.getReminderId() > 0 ? R.drawable.icon_alarm_on : R.drawable.icon_alarm_off;
        holder.mNotificationButton.setImageDrawable(ContextCompat.getDrawable(mContext, notificationDrawable));

        // Null actual and forecast values set empty text, so a recycled holder does not keep text
        // from an earlier row.
        String actual = item.getActual();
        if(actual != null)
            holder.mCalendarActualTextView.setText(actual);
        else
            holder.mCalendarActualTextView.setText("");
        String forecast = item.getForecast();
        if(forecast != null)
            holder.mCalendarForecastTextView.setText(forecast);
        else
            holder.mCalendarForecastTextView.setText("");
    }

    /**
     * Maps a currency code to its flag drawable. Any code not listed, including USD, gets the USD
     * flag. A null currency throws, because a switch on a null String throws NullPointerException.
     */
    private Drawable getFlagDrawable(String currency) {
        int flagId;
        switch (currency) {
            case "AUD":
                flagId = R.drawable.flag_aud;
                break;
            case "CAD":
                flagId = R.drawable.flag_cad;
                break;
            case "CNY":
                flagId = R.drawable.flag_chn;
                break;
            case "CHF":
                flagId = R.drawable.flag_chf;
                break;
            case "EUR":
                flagId = R.drawable.flag_eur;
                break;
            case "GBP":
                flagId = R.drawable.flag_gbp;
                break;
            case "JPY":
                flagId = R.drawable.flag_jpy;
                break;
            case "NZD":
                flagId = R.drawable.flag_nzd;
                break;
            case "USD":
            default:
                flagId = R.drawable.flag_usd;
        }
        return ContextCompat.getDrawable(mContext, flagId);
    }

    @Override
    public int getItemCount() {
        return mCalendarItemList.size();
    }

    /**
     * Looks up each row's child views once per holder so binding does not repeat findViewById.
     */
    static class CalendarDetailsViewHolder extends RecyclerView.ViewHolder {

        private final TextView mCalendarDateTextView;
        private final ImageView mCalendarFlagImageView;
        private final TextView mPriorityTextView;
        private final ImageButton mNotificationButton;
        private final TextView mCalendarActualTextView;
        private final TextView mCalendarForecastTextView;
        private final TextView mCalendarMessageTextView;

        public CalendarDetailsViewHolder(View itemView) {
            super(itemView);
            this.mCalendarDateTextView = itemView.findViewById(R.id.calendar_details_date_textview);
            this.mCalendarFlagImageView = itemView.findViewById(R.id.calendar_flag_imageview);
            this.mPriorityTextView = itemView.findViewById(R.id.priority_textview);
            this.mNotificationButton = itemView.findViewById(R.id.notification_button);
            this.mCalendarActualTextView = itemView.findViewById(R.id.calendar_actual_textview);
            this.mCalendarForecastTextView = itemView.findViewById(R.id.calendar_forecast_textview);
            this.mCalendarMessageTextView = itemView.findViewById(R.id.calendar_message_textview);
        }
    }

    /**
     * Receives row clicks along with the adapter, so the handler can call updateReminders on it
     * after the reminder changes.
     */
    public interface CalendarDetailsClickListener {
        void onCalendarDetailsClicked(CalendarDetailsAdapter calendarDetailsAdapter, CalendarItem calendarItem, long calendarDate);
    }
}
