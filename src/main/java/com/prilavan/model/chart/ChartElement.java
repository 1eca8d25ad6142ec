/*
 * Describes one drawn chart object, such as a line or a Fibonacci tool. It stores the object's
 * kind, an offer, start and end rate/date points, a second rate/date pair, border, color and
 * visibility options, Fibonacci levels, and flags for whether it has been added or is moving.
 * toJson and fromJson use Gson reflection on the fields, so the JSON keys are the field names, and
 * fields missing from the input keep their defaults of 0, false or null. The rest is plain getters
 * and setters, none of which check or change the values they handle.
 */
package com.prilavan.model.chart;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.ui.chart.properties.FibonacciLevel;
import com.prilavan.view.LineView;
import com.google.gson.Gson;

import java.util.List;

public class ChartElement {

    private String id;
    private Direction dragDirection;
    private ChartElementType type;
    private OfferEntity offer;
    private float rateStart;
    private long dateStart;
    private float rateEnd;
    private long dateEnd;
    /**
     * This rate/date pair is separate from start and end, and nothing in this class copies between
     * them, so callers must set it themselves.
     */
    private float rateOld;
    private long dateOld;

    private LineView.BorderThickness borderThickness;
    private LineView.BorderStyle borderStyle;
    private List<FibonacciLevel> fibonacciLevels;

    /**
     * The misspelt name is also the JSON key and appears in the accessor names, so correcting it
     * would stop earlier saved JSON from restoring the text color.
     */
    private int textCOlor;
    private int borderColor;
    private int backgroundColor;

    private boolean extendLineStart;
    private boolean extendLineEnd;
    private boolean showTag;

    private boolean hasBackground;
    private boolean showInBackground;

    private boolean isAdded;
    private boolean isMoving;

    private boolean showLevel;
    private boolean showPrice;

    public ChartElement() {
    }

    /**
     * Gson serializes every non-transient field, including the nested offer and Fibonacci level
     * objects, so whatever those types hold becomes part of the string.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Builds the element through the no-argument constructor and then fills fields by name.
     * Unknown keys are ignored, and absent keys leave booleans false, numbers 0 and references
     * null.
     */
    public static ChartElement fromJson(String jsonElement) {
        return new Gson().fromJson(jsonElement, ChartElement.class);
    }

    public float getRateStart() {
        return rateStart;
    }

    public void setRateStart(float rateStart) {
        this.rateStart = rateStart;
    }

    public float getRateEnd() {
        return rateEnd;
    }

    public void setRateEnd(float rateEnd) {
        this.rateEnd = rateEnd;
    }

    public long getDateStart() {
        return dateStart;
    }

    public void setDateStart(long dateStart) {
        this.dateStart = dateStart;
    }

    public long getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(long dateEnd) {
        this.dateEnd = dateEnd;
    }

    public LineView.BorderThickness getBorderThickness() {
        return borderThickness;
    }

    public void setBorderThickness(LineView.BorderThickness borderThickness) {
        this.borderThickness = borderThickness;
    }

    public LineView.BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(LineView.BorderStyle borderStyle) {
        this.borderStyle = borderStyle;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public boolean hasBackground() {
        return hasBackground;
    }

    public void setHasBackground(boolean hasBackground) {
        this.hasBackground = hasBackground;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isShowInBackground() {
        return showInBackground;
    }

    public void setShowInBackground(boolean showInBackground) {
        this.showInBackground = showInBackground;
    }

    public boolean isShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public boolean isExtendLineStart() {
        return extendLineStart;
    }

    public void setExtendLineStart(boolean extendLineStart) {
        this.extendLineStart = extendLineStart;
    }

    public boolean isExtendLineEnd() {
        return extendLineEnd;
    }

    public void setExtendLineEnd(boolean extendLineEnd) {
        this.extendLineEnd = extendLineEnd;
    }

    public boolean isShowLevel() {
        return showLevel;
    }

    public void setShowLevel(boolean showLevel) {
        this.showLevel = showLevel;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public int getTextCOlor() {
        return textCOlor;
    }

    public void setTextCOlor(int textCOlor) {
        this.textCOlor = textCOlor;
    }

    public Direction getDragDirection() {
        return dragDirection;
    }

    public void setDragDirection(final Direction dragDirection) {
        this.dragDirection = dragDirection;
    }

    public OfferEntity getOffer() {
        return offer;
    }

    public void setOffer(final OfferEntity offer) {
        this.offer = offer;
    }

    public ChartElementType getType() {
        return type;
    }

    public void setType(final ChartElementType type) {
        this.type = type;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public float getRateOld() {
        return rateOld;
    }

    public void setRateOld(final float rateOld) {
        this.rateOld = rateOld;
    }

    public long getDateOld() {
        return dateOld;
    }

    public void setDateOld(final long dateOld) {
        this.dateOld = dateOld;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public void setMoving(final boolean moving) {
        isMoving = moving;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this element and
     * end up in toJson.
     */
    public List<FibonacciLevel> getFibonacciLevels() {
        return fibonacciLevels;
    }

    public void setFibonacciLevels(final List<FibonacciLevel> fibonacciLevels) {
        this.fibonacciLevels = fibonacciLevels;
    }
}
