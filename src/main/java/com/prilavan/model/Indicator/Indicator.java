/*
 * Serializable description of one indicator, copied from an indicator profile: id, name,
 * description, output type, required source and parameters, plus a derived allowAllSources flag.
 * The remaining fields are UI state (active, favourite, checked, color change, position) and local
 * parameters set later. setInstrumentArray fills the picker items of the first local parameter, so
 * setLocalParams must be called before it for the items to land anywhere. Equality and hash use
 * only id.
 */
package com.prilavan.model.Indicator;

import com.prilavan.model.local.PickerItem;
import com.almenex.indicore3.IndicatorProfile;
import com.almenex.indicore3.ParameterConstant;
import com.almenex.indicore3.Parameters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Indicator implements Serializable {

    private String id;
    private String name;
    private boolean allowAllSources;
    private String description;
    private IndicatorProfile.OutputType outputType;
    private boolean isActive;
    /**
     * Kept as given. setInstrumentArray also turns it into picker items.
     */
    private String[] instrumentArray;
    private boolean isFavourite;
    private boolean isChecked;
    private IndicatorProfile.RequiredSource requiredSource;
    private boolean colorChanged;
    /**
     * Only element 0 receives instrument picker items from setInstrumentArray.
     */
    private List<IndicatorParam> localParams;
    private Parameters remoteParams;
    private int position;

    /**
     * allowAllSources starts true for a Tick source, and an "AllowAllSources" tag equal to "y" or
     * "Y" can also turn it on. Because of |= the tag can never turn it off. For example, a Bar
     * source with tag "Y" gives true, and a Tick source with tag "n" still gives true. A missing
     * tag map, tag or string keeps the Tick-based value.
     */
    public Indicator(IndicatorProfile indicatorProfile) {
        id = indicatorProfile.getID();
        description = indicatorProfile.getDescription();
        name = indicatorProfile.getName();
        outputType = indicatorProfile.getIndicatorType();
        requiredSource = indicatorProfile.getRequiredSource();
        remoteParams = indicatorProfile.getParameters();
        allowAllSources = indicatorProfile.getRequiredSource() == IndicatorProfile.RequiredSource.Tick;
        if (indicatorProfile.getTags() != null) {
            final ParameterConstant allowAllSourceTag = indicatorProfile.getTags().get("AllowAllSources");
            // These returns end the whole constructor. That only works because the tag check is
            // the last step, and any assignment added below it would be skipped.
            if (allowAllSourceTag == null) return;
            String allowAllSourcesString = allowAllSourceTag.getString();
            if (allowAllSourcesString == null) return;
            allowAllSources |= allowAllSourcesString.equalsIgnoreCase("y");
        }
    }

    public String getId() {
        return id;
    }

    public boolean isAllowAllSources() {
        return allowAllSources;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public IndicatorProfile.OutputType getOutputType() {
        return outputType;
    }

    public void setOutputType(IndicatorProfile.OutputType outputType) {
        this.outputType = outputType;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String[] getInstrumentArray() {
        return instrumentArray;
    }

    /**
     * The array must be non-null because its length is read. For ["EUR/USD","USD/JPY"] the items
     * are (0,"EUR/USD",true) and (1,"USD/JPY",false); the third argument is true only for index 0.
     * If there are no local parameters, the items are discarded but the array is still stored.
     */
    public void setInstrumentArray(String[] instrumentArray) {
        this.instrumentArray = instrumentArray;
        List<PickerItem> items = new ArrayList<>();
        for (int i = 0; i < instrumentArray.length; i++)
            items.add(new PickerItem(i, instrumentArray[i], i == 0));
        if (localParams != null && localParams.size() > 0)
            localParams.get(0).setPickerItems(items);

    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean equals(Object o) {
        // Two indicators are equal when they have the same class and equal ids, or both ids are
        // null. All other state is ignored.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Indicator obj = (Indicator) o;
        return id != null ? id.equals(obj.id) : obj.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0. Changing the id after the indicator is put in a
        // hash-based set or map leaves it under its old hash.
        return id != null ? id.hashCode() : 0;
    }

    public IndicatorProfile.RequiredSource getRequiredSource() {
        return requiredSource;
    }

    public void setRequiredSource(IndicatorProfile.RequiredSource requiredSource) {
        this.requiredSource = requiredSource;
    }

    public boolean isColorChanged() {
        return colorChanged;
    }

    public void setColorChanged(boolean colorChanged) {
        this.colorChanged = colorChanged;
    }

    public List<IndicatorParam> getLocalParams() {
        return localParams;
    }

    public void setLocalParams(List<IndicatorParam> localParams) {
        this.localParams = localParams;
    }

    public Parameters getRemoteParams() {
        return remoteParams;
    }

    public void setRemoteParams(final Parameters remoteParams) {
        this.remoteParams = remoteParams;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }
}
