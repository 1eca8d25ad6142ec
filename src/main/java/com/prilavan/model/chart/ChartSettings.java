/*
 * Holds the state of one chart screen: chart type, bid/ask and layout flags, one-shot launch and
 * template flags, the current offer and timeframe, drawn elements, shortcuts and indicator
 * packages. The whole object is saved and restored as JSON through Gson, so field names are the
 * stored keys. Indicator packages are the only data kept per screen: they sit in a map keyed by
 * screenId, and the indicator-package accessors always use the current screenId. The rest are
 * plain fields with pass-through getters and setters.
 */
package com.prilavan.model.chart;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.model.Indicator.IndicatorsPackage;
import com.prilavan.ui.chart.TimeframeModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartSettings {
    private ChartType chartType;
    private boolean isBid;
    private boolean isMaximized;
    private boolean autoScale;
    private boolean hasIndicators;

    private boolean launchChartElementsView;
    private boolean launchHistoryView;

    private boolean saveTemplate;
    private boolean loadTemplate;

    private int screenId;
    private boolean popupDisabled;

    private boolean mShowIndicators;
    private OfferEntity mOffer;
    private TimeframeModel mTimeframe;
    private ChartElement mChartElement;
    private List<ChartElement> mChartElements;

    private List<ChartShortcut> chartShortcuts;
    /**
     * Kept per screen so several chart screens can share one settings object. Gson writes the
     * Integer keys as JSON strings and converts them back to Integer on reading, so lookups by
     * screenId still match after a round trip.
     */
    private Map<Integer, IndicatorsPackage> indicatorsPackageMap;

    private boolean hasAskPrice;

    public ChartSettings() {
    }

    /**
     * serializeSpecialFloatingPointValues lets NaN or Infinity values in nested floats, such as
     * element rates, be written out. Default Gson throws on them, which would make the whole save
     * fail.
     */
    public String toJson() {
        return new GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .create()
                .toJson(this);
    }

    public static ChartSettings fromJson(String jsonChartSettings) {
        return new Gson().fromJson(jsonChartSettings, ChartSettings.class);
    }

    public ChartType getChartType() {
        return chartType;
    }

    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
    }

    public boolean isBid() {
        return isBid;
    }

    public void setBid(boolean bid) {
        isBid = bid;
    }

    public boolean isMaximized() {
        return isMaximized;
    }

    public void setMaximized(boolean maximized) {
        isMaximized = maximized;
    }

    public boolean isAutoScale() {
        return autoScale;
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    public boolean hasIndicators() {
        return hasIndicators;
    }

    public void setHasIndicators(boolean hasIndicators) {
        this.hasIndicators = hasIndicators;
    }

    public boolean isLaunchChartElementsView() {
        return launchChartElementsView;
    }

    public void setLaunchChartElementsView(boolean launchChartElementsView) {
        this.launchChartElementsView = launchChartElementsView;
    }

    public boolean isLaunchHistoryView() {
        return launchHistoryView;
    }

    public void setLaunchHistoryView(boolean launchHistoryView) {
        this.launchHistoryView = launchHistoryView;
    }

    public boolean isSaveTemplate() {
        return saveTemplate;
    }

    public void setSaveTemplate(boolean saveTemplate) {
        this.saveTemplate = saveTemplate;
    }

    public boolean isLoadTemplate() {
        return loadTemplate;
    }

    public void setLoadTemplate(boolean loadTemplate) {
        this.loadTemplate = loadTemplate;
    }

    /**
     * Reads the entry for whatever screenId is current. If screenId is 2 and only screen 1 was
     * ever set, this returns null, and it also returns null before any package was stored.
     */
    public IndicatorsPackage getIndicatorsPackage() {
        if (this.indicatorsPackageMap == null) {
            return null;
        } else {
            return this.indicatorsPackageMap.get(this.screenId);
        }
    }

    /**
     * Creates the map on first use, because a fresh or deserialized object may have none. It
     * stores under the current screenId, replacing any earlier package for that screen, so
     * setScreenId must come first.
     */
    public void setIndicatorsPackage(IndicatorsPackage indicatorsPackage) {
        if (this.indicatorsPackageMap == null) {
            this.indicatorsPackageMap = new HashMap<>();
        }

        this.indicatorsPackageMap.put(this.screenId, indicatorsPackage);
    }

    public List<ChartShortcut> getChartShortcuts() {
        return chartShortcuts;
    }

    public void setChartShortcuts(List<ChartShortcut> chartShortcuts) {
        this.chartShortcuts = chartShortcuts;
    }

    public OfferEntity getOffer() {
        return mOffer;
    }

    public void setOffer(final OfferEntity offer) {
        mOffer = offer;
    }

    public TimeframeModel getTimeframe() {
        return mTimeframe;
    }

    public void setTimeframe(final TimeframeModel timeframe) {
        mTimeframe = timeframe;
    }

    public ChartElement getChartElement() {
        return mChartElement;
    }

    public void setChartElement(final ChartElement chartElement) {
        mChartElement = chartElement;
    }

    public boolean showIndicators() {
        return mShowIndicators;
    }

    public void setShowIndicators(final boolean showIndicators) {
        mShowIndicators = showIndicators;
    }

    public List<ChartElement> getChartElements() {
        return mChartElements;
    }

    public void setChartElements(final List<ChartElement> chartElements) {
        mChartElements = chartElements;
    }

    /**
     * Reads the same field as hasIndicators; both names return identical values.
     */
    public boolean isHasIndicators() {
        return hasIndicators;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(final int screenId) {
        this.screenId = screenId;
    }

    /**
     * Same field as showIndicators, exposed under a second name.
     */
    public boolean isShowIndicators() {
        return mShowIndicators;
    }

    public boolean isPopupDisabled() {
        return popupDisabled;
    }

    public void setPopupDisabled(final boolean popupDisabled) {
        this.popupDisabled = popupDisabled;
    }

    public boolean hasAskPrice() {
        return this.hasAskPrice;
    }

    public void setHasAskPrice(final boolean hasAskPrice) {
        this.hasAskPrice = hasAskPrice;
    }
}
