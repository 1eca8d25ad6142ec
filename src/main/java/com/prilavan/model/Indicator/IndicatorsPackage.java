/*
 * Wraps a list of Indicator objects so they can be saved and restored as one JSON object using
 * Gson. The JSON key comes from the field name indicatorList, so renaming that field would orphan
 * stored data.
 */
package com.prilavan.model.Indicator;

import com.google.gson.Gson;

import java.util.List;

public class IndicatorsPackage {
    private List<Indicator> indicatorList;

    public IndicatorsPackage(List<Indicator> indicatorList) {
        this.indicatorList = indicatorList;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static IndicatorsPackage fromJson(String jsonIndicatorPackage) {
        return new Gson().fromJson(jsonIndicatorPackage, IndicatorsPackage.class);
    }

    public List<Indicator> getIndicatorList() {
        return indicatorList;
    }

    public void setIndicatorList(List<Indicator> indicatorList) {
        this.indicatorList = indicatorList;
    }
}
