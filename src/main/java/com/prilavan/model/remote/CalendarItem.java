/*
 * Holds one economic calendar event as read from JSON and lets it travel between components as a
 * Parcelable. Only the two reminder fields are mutable, so a local reminder can be attached or
 * cleared while the event's own data stays as received.
 */
package com.prilavan.model.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One event of the economic calendar (Gson, field names as JSON keys; dateTime in UTC as
 * yy-MM-dd'T'HH:mm:ss). reminderId and reminderDate are the local reminder, 0 when none is set.
 */
public class CalendarItem implements Parcelable {

    /**
     * Rebuilds items from a Parcel; newArray only allocates the array.
     */
    public static final Creator<CalendarItem> CREATOR = new Creator<CalendarItem>() {
        @Override
        public CalendarItem createFromParcel(Parcel in) {
            return new CalendarItem(in);
        }

        @Override
        public CalendarItem[] newArray(int size) {
            return new CalendarItem[size];
        }
    };

    private String id;

    private String name;

    private String description;

    private String currency;

    private String importance;

    private String actual;

    private String forecast;

    /**
     * Kept as text; converting it to local time is left to callers.
     */
    private String dateTime;

    /**
     * Because 0 marks no reminder, 0 cannot serve as a real reminder id.
     */
    private int reminderId;

    private long reminderDate;

    /**
     * Reads in the order writeToParcel writes: the strings first, then the int and the long, so
     * the two methods must change together.
     */
    protected CalendarItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        currency = in.readString();
        importance = in.readString();
        actual = in.readString();
        forecast = in.readString();
        dateTime = in.readString();
        // reminderId and reminderDate travel with the event, so a reminder set on one screen is
        // seen on the next.
        reminderId = in.readInt();
        reminderDate = in.readLong();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrency() {
        return currency;
    }

    public String getImportance() {
        return importance;
    }

    public String getActual() {
        return actual;
    }

    public String getForecast() {
        return forecast;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getReminderId() {
        return reminderId;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    public long getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(long reminderDate) {
        this.reminderDate = reminderDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(currency);
        dest.writeString(importance);
        dest.writeString(actual);
        dest.writeString(forecast);
        dest.writeString(dateTime);
        dest.writeInt(reminderId);
        dest.writeLong(reminderDate);
    }

    /**
     * The actual figure as shown: null until it is out.
     */
    public String getDisplayActual() {
        return actual;
    }

    /**
     * The text the calendar's search matches: the event's name, currency and importance.
     */
    @Override
    public String toString() {
        // A null field appears as the word null in the joined text: name CPI, currency null and
        // importance High give "CPI null High".
        return name + " " + currency + " " + importance;
    }
}
