/*
 * Shows one economic calendar event and lets the user pick a reminder time for it from a picker.
 * The chosen picker index doubles as the item's reminder id: index 0 cancels the reminder, and any
 * other index schedules a notification before the event and stores the item in the
 * shared-preferences calendar list. The stored list is what the details adapter later reads to
 * restore alarm states. On back, the possibly changed item is returned to the caller as the
 * activity result, and analytics are sent through the two injected interactors.
 */
package com.prilavan.ui.research.calendar.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.NotificationUtil;
import com.prilavan.util.StringUtil;
import com.prilavan.view.PickerButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CalendarDetailsActivity extends ABaseActivity implements PickerButton.PickerListener {

    /**
     * Extra key for the parcelable CalendarItem; the same key is used for the item returned in the
     * result intent.
     */
    public static final String CALENDAR_ITEM = "calendar_item";
    /**
     * Extra key for the event time in epoch millis, which is only used to check whether the event
     * is already past.
     */
    public static final String DATE = "date";

    private CalendarItem mCalendarItem;
    /**
     * Labels from reminder_times_array, in picker order; a label's position is the reminder id
     * stored on the item.
     */
    private String[] mReminderTimes;

    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IMPMainEventInteractor mpMainEventInteractor;

    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor, IMPMainEventInteractor mpMainEventInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.mpMainEventInteractor = mpMainEventInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so both interactors and the base class members are
        // set before the base activity's own setup runs.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_details);

        initToolbar(getString(R.string.TitleCalendarEvent), true, ToolbarAction.NONE, null);

        // The launching intent must carry extras with a CalendarItem under CALENDAR_ITEM, or this
        // line throws.
        mCalendarItem = getIntent().getExtras().getParcelable(CALENDAR_ITEM);

        TextView calendarTitleTextView = findViewById(R.id.calendar_title_textview);
        calendarTitleTextView.setText(mCalendarItem.getName());
        TextView calendarContentTextView = findViewById(R.id.calendar_content_textview);
        calendarContentTextView.setText(mCalendarItem.getDescription());

        PickerButton reminderPicker = findViewById(R.id.reminder_picker);
        // For a past event, the picker's click listener is replaced with one that only shows an
        // error.
        if(DateTimeUtil.isPast(getIntent().getExtras().getLong(DATE)))
            reminderPicker.setOnClickListener(v -> showError(getString(R.string.MsgReminderEventPassed)));

        mReminderTimes = getResources().getStringArray(R.array.reminder_times_array);
        reminderPicker.setHasText(false);
        reminderPicker.setPickerItems(mReminderTimes);
        reminderPicker.setTitle(getString(R.string.BtnSetReminder));
        reminderPicker.setPickerListener(this);
        // The stored reminder id is used as the picker index, matching the indexOf lookup in
        // onPickerItemClicked.
        reminderPicker.setSelectedItem(mCalendarItem.getReminderId());
    }

    /**
     * Schedules a notification ahead of the event and returns the trigger time. Ids 1 to 5
     * subtract 5, 15 or 30 minutes, or 1 or 2 hours. Any other id leaves the event time unchanged.
     * Example: an event at 14:00 with id 3 gives a trigger at 13:30.
     */
    private long setReminder(int id) {

        Date calendarDate = DateTimeUtil.parseDateUTC(mCalendarItem.getDateTime(), "yy-MM-dd'T'HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(calendarDate);
        switch (id) {
            case 1:
                calendar.add(Calendar.MINUTE, -5);
                break;
            case 2:
                calendar.add(Calendar.MINUTE, -15);
                break;
            case 3:
                calendar.add(Calendar.MINUTE, -30);
                break;
            case 4:
                calendar.add(Calendar.HOUR, -1);
                break;
            case 5:
                calendar.add(Calendar.HOUR, -2);
                break;
        }

        long timeInMillisBeforeEvent = calendar.getTimeInMillis();

        // The event time is passed alongside the trigger time, and deleteReminder derives its
        // cancel id from the same parsed event time.
        NotificationUtil.setNotification(this, calendarDate.getTime(), getString(R.string.notification_title), mCalendarItem.getName(), timeInMillisBeforeEvent);
        sendAlertStatistics();

        return timeInMillisBeforeEvent;
    }

    @Override
    public void onBackPressed() {
        // Returning the item lets the caller refresh the row with its new reminder id and date.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(CALENDAR_ITEM, mCalendarItem);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void deleteReminder() {
        Date calendarDate = DateTimeUtil.parseDateUTC(mCalendarItem.getDateTime(), "yy-MM-dd'T'HH:mm:ss");
        int notificationId = (int) calendarDate.getTime();
        NotificationUtil.cancelNotification(this, notificationId);
    }

    @Override
    public void onPickerItemClicked(PickerItem item) {

        // The id is the index of the clicked label in the reminder array, so index 0 is the
        // no-reminder entry.
        int id = Arrays.asList(mReminderTimes).indexOf(item.getValue());
        mCalendarItem.setReminderId(id);
        List<CalendarItem> calendarItems = mSharedPrefs.getCalendarItems();
        // Clearing only resets stored copies and cancels the notification; the entries themselves
        // stay in the list, and the adapter's updateReminders later prunes entries whose reminder
        // id is 0.
        if(id == 0) {
            if(calendarItems != null)
                for (CalendarItem calendarItem : calendarItems) {
                    if (calendarItem.getId().equals(mCalendarItem.getId())) {
                        calendarItem.setReminderId(0);
                        deleteReminder();
                    }
                }
        } else {
            // Any other id replaces any stored copy of this item with one carrying its trigger
            // time. The stored list is created on first use.
            long reminderDate = setReminder(id);
            if (calendarItems == null) {
                calendarItems = new ArrayList<>();
            }
            for (int i = calendarItems.size() - 1; i >= 0; i--) {
                if (calendarItems.get(i).getId().equals(mCalendarItem.getId()))
                    calendarItems.remove(i);
            }
            mCalendarItem.setReminderDate(reminderDate);
            calendarItems.add(mCalendarItem);
        }
        // The list is written back in both branches so that the cleared or updated entries
        // persist.
        mSharedPrefs.setCalendarItems(calendarItems);
    }

    private void sendAlertStatistics() {
        ScreenName screenName = ScreenName.CALENDAR_EVENT;
        StringUtil.replaceLast(screenName.getValue(), mCalendarItem.getName());

        String label = mCalendarItem.getName();
        String action = "CalendarAlert|" + mCalendarItem.getCurrency() + "|" + mCalendarItem.getName();
        mpMainEventInteractor.execute(screenName.getValue(), EventCategory.ALERTS, EventAction.CALENDAR_ALERT, label, action, null, null, null);
    }

    /**
     * Reports the screen view under the CALENDAR_EVENT screen name, with its last part replaced by
     * the event name.
     */
    @Override
    protected void sendStatistics() {
        ScreenName screenName = ScreenName.CALENDAR_EVENT;
        String name = StringUtil.replaceLast(screenName.getValue(), mCalendarItem.getName());
        mpMainScreenDataInteractor.execute(name);
    }
}
