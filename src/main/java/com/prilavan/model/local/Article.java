/*
 * Article data passed between screens as a Parcelable. All five fields are strings, and dateTime
 * keeps the text the service sent without parsing it. Fields are filled only by Gson or by
 * unparcelling, since there is no public constructor and there are no setters.
 */
package com.prilavan.model.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news article of the articles service; Gson fills the fields from the JSON keys of the same names.
 */
public class Article implements Parcelable {

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    private String title;

    private String summary;

    private String content;

    private String source;

    private String dateTime;

    /**
     * Reads in the same order that writeToParcel writes (title, summary, content, source,
     * dateTime); a mismatch would put text into the wrong fields.
     */
    protected Article(Parcel in) {
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        source = in.readString();
        dateTime = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly.
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(source);
        dest.writeString(dateTime);
    }
}
