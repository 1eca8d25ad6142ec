/*
 * Mutable holder for one indicator output: tracks, price levels, drawing style (color, extent,
 * line width and style, precision), object type and collection, and flags for scrolling, scaling,
 * loading and color change. It has no logic beyond accessors and identity. Equality and hash
 * combine id and label, so outputs sharing an id but with different labels stay distinct.
 */
package com.prilavan.model.Indicator;

import com.prilavan.domain.indicore.pivot.InstanceObjectCollection;
import com.almenex.indicore3.IOutputStream;
import com.almenex.indicore3.Profile;

import java.util.Calendar;
import java.util.List;

public class IndicatorData {

    private String id;
    private String label;
    private Calendar date;
    /**
     * Stored by reference: setIndicatorTracks keeps the caller's list, so later changes to that
     * list show through here.
     */
    private List<IndicatorTrack> mIndicatorTracks;
    /**
     * Backs getLevels and setLevels. It is also stored by reference.
     */
    private List<IndicatorTrack.PriceItem> mPriceItems;
    private int color;
    private int extent;
    private int lineWidth;
    private int precision;
    private IOutputStream.LineStyle lineStyle;
    private Profile.ObjectType objectType;
    private int dataSize;
    private boolean shouldScroll;
    private boolean shouldScale;
    private boolean dataLoaded;
    private boolean colorChanged;
    private InstanceObjectCollection objectCollection;

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public List<IndicatorTrack> getIndicatorTracks() {
        return mIndicatorTracks;
    }

    public void setIndicatorTracks(List<IndicatorTrack> indicatorTracks) {
        this.mIndicatorTracks = indicatorTracks;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getExtent() {
        return extent;
    }

    public void setExtent(int extent) {
        this.extent = extent;
    }

    public IOutputStream.LineStyle getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(IOutputStream.LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public Profile.ObjectType getObjectType() {
        return objectType;
    }

    public void setObjectType(Profile.ObjectType objectType) {
        this.objectType = objectType;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public boolean isShouldScroll() {
        return shouldScroll;
    }

    public void setShouldScroll(boolean shouldScroll) {
        this.shouldScroll = shouldScroll;
    }

    public boolean isShouldScale() {
        return shouldScale;
    }

    public void setShouldScale(boolean shouldScale) {
        this.shouldScale = shouldScale;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public boolean isColorChanged() {
        return colorChanged;
    }

    public void setColorChanged(boolean colorChanged) {
        this.colorChanged = colorChanged;
    }

    public List<IndicatorTrack.PriceItem> getLevels() {
        return mPriceItems;
    }

    public void setLevels(List<IndicatorTrack.PriceItem> levels) {
        this.mPriceItems = levels;
    }

    /**
     * Equal when the class, id and label all match, with null matching null. Tracks, style and
     * flags are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IndicatorData that = (IndicatorData) o;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return label != null ? label.equals(that.label) : that.label == null;
    }

    /**
     * Matches equals using the usual 31-multiplier combination. For id "A" and label "B" the
     * result is 31*65+66 = 2081, and a null part counts as 0. Because id and label have setters,
     * changing either after insertion into a hash-based collection leaves the object under its old
     * hash.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    public InstanceObjectCollection getObjectCollection() {
        return objectCollection;
    }

    public void setObjectCollection(InstanceObjectCollection objectCollection) {
        this.objectCollection = objectCollection;
    }
}
