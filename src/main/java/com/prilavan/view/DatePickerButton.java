/*
 * A PickerButton that lets the user choose a date and, when time is enabled, a time, then shows
 * the choice as text. showPopup opens a DatePickerDialog seeded from mCalendar. onDateSet writes
 * the chosen date into mCalendar and then either opens a TimePickerDialog, whose onTimeSet adds
 * the hour and minute, or displays the date at once. mCalendar holds the current value throughout,
 * and both setDate overloads format a value into the text. onFinishInflate creates mCalendar, so
 * setDate, setFormat and the dialogs depend on it having run.
 */
package com.prilavan.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.SharedPrefsUtil;

import java.util.Calendar;
import java.util.Date;

public class DatePickerButton extends PickerButton implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static final String TAG = "DatePickerButton";

    private Calendar mCalendar;
    private Setting timeZoneSetting;

    private String mFormat;
    private boolean mTimeEnabled = true;

    public DatePickerButton(Context context) {
        super(context);
    }

    public DatePickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePickerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled buttons are dimmed to 40% opacity.
        setAlpha(enabled ? 1 : 0.4f);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        // Created here, so the button starts by showing the current time.
        mCalendar = Calendar.getInstance();
        setDate(null);

        // The inherited text field can't be typed into or focused, so values arrive only through
        // the dialogs.
        if (mEditText != null) {
            mEditText.setClickable(false);
            mEditText.setInputType(InputType.TYPE_NULL);
            mEditText.setFocusable(false);
            mEditText.setFocusableInTouchMode(false);
            mEditText.setTextIsSelectable(false);
        }
    }

    @Override
    protected void showPopup(FragmentActivity activity, View view) {
        // The dialog opens on the date currently held in mCalendar.
        DatePickerDialog dpd = new DatePickerDialog(getContext(), this,
                mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setTitle(mTitle);
        dpd.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // Hour and minute keep their previous values and seed the time dialog.
        mCalendar.set(year, monthOfYear, dayOfMonth);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);

        if (mTimeEnabled) {
            // false selects the 12-hour clock view.
            TimePickerDialog tpd = new TimePickerDialog(getContext(), this, hour, minute, false);
            tpd.setTitle(mTitle);
            tpd.show();
        } else {
            setDate(mCalendar.getTime());
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);
        setDate(mCalendar.getTime());
    }

    public void setDate(long date, String format) {
        // Stores the format for later setDate(Date) calls, but formats this value through
        // DateTimeUtil.getDate without the time-zone setting.
        mFormat = format;
        mCalendar.setTimeInMillis(date);

        String dateText = DateTimeUtil.getDate(date, format);
        setText(dateText);
    }

    public void setDate(Date date) {
        // The setting is read again on each call, so a changed preference applies at the next
        // update.
        timeZoneSetting = SharedPrefsUtil.getInstance().findSettingById("general_settings", R.string.OLdateViewFormat);
        if (date == null) {
            date = mCalendar.getTime();
        }

        if (mFormat == null) {
            mFormat = "MMM dd, yyyy hh:mm aaa";
        }

        String dateText = DateTimeUtil.format(date, mFormat, timeZoneSetting);
        setText(dateText);

        // The calendar follows the shown value so the next dialog opens on it.
        mCalendar.setTime(date);
    }

    public void setFormat(String format) {
        mFormat = format;
        setDate(null);
    }

    public Calendar getCalendar() {
        // Returns the live calendar, so changes made to it alter the button's value without
        // updating the text.
        return mCalendar;
    }

    public boolean isTimeEnabled() {
        return mTimeEnabled;
    }

    public void setTimeEnabled(boolean timeEnabled) {
        // Checked in onDateSet, so it affects only the next date choice.
        mTimeEnabled = timeEnabled;
    }

}
