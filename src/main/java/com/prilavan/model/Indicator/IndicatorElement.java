/*
 * Pairs a running indicator instance with its Indicator profile and holds that instance's output
 * for display: tracks, text streams, output groups, object collection, color, precision, data
 * size, position and loading and color flags. The instance and profile are fixed by the
 * constructor because neither has a setter. Equality and hash use only id and label, so elements
 * with different instances or profiles but the same id and label compare equal.
 */
package com.prilavan.model.Indicator;

import com.prilavan.domain.indicore.pivot.InstanceObjectCollection;
import com.almenex.indicore3.IOutputGroups;
import com.almenex.indicore3.IndicatorInstance;

import java.util.Calendar;
import java.util.List;

public class IndicatorElement {

    private String id;
    private String label;
    private Calendar date;
    /**
     * Stored by reference: setIndicatorTracks keeps the caller's list.
     */
    private List<IndicatorTrack> mIndicatorTracks;
    /**
     * Stored by reference, like the track list.
     */
    private List<IndicatorTextStream> mTextStreams;
    private int color;
    private IndicatorInstance instance;
    private Indicator profile;
    private int precision;
    private int dataSize;
    private boolean dataLoaded;
    /**
     * Plain int with no range check here. It is stored and returned unchanged.
     */
    private int position;
    private boolean colorChanged;
    private InstanceObjectCollection objectCollection;
    private IOutputGroups groups;

    /**
     * Stores both arguments as given. The output fields keep their defaults (null, 0 or false)
     * until their setters run.
     */
    public IndicatorElement(IndicatorInstance instance, Indicator profile) {
        this.instance = instance;
        this.profile = profile;
    }

    public IOutputGroups getGroups() {
        return groups;
    }

    public void setGroups(IOutputGroups groups) {
        this.groups = groups;
    }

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

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Compares only class, id and label, with null matching null. Instance, profile and output
        // data are not compared.
        IndicatorElement that = (IndicatorElement) o;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return label != null ? label.equals(that.label) : that.label == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals. For id "A" and label "B" the result is 31*65+66 = 2081, and a
        // null part counts as 0. Changing id or label after insertion into a hash-based collection
        // leaves the element under its old hash.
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

    public IndicatorInstance getInstance() {
        return instance;
    }

    public Indicator getProfile() {
        return profile;
    }

    public List<IndicatorTextStream> getTextStreams() {
        return mTextStreams;
    }

    public void setTextStreams(List<IndicatorTextStream> textStreams) {
        this.mTextStreams = textStreams;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }
}
