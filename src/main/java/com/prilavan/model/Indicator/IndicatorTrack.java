/*
 * Holds what is needed to draw one indicator output: per-bar PriceItem values, a label, a color, a
 * line style, a width, an output type, a display precision and any number of horizontal levels.
 * Callers fill it through setters and addLevel, then read it back. Rates are null until setRates
 * is called, while the level list starts empty and has no setter, so getLevels never returns null.
 * Each PriceItem records its price, color, volume, serial and whether it has data or breaks the
 * line.
 */
package com.prilavan.model.Indicator;

import com.almenex.indicore3.IOutputStream.LineStyle;
import com.almenex.indicore3.IOutputStream.OutputType;

import java.util.ArrayList;
import java.util.List;

public class IndicatorTrack {

    private List<PriceItem> mPriceItems;
    private String mTrackLabel;
    private int mTrackColor;
    private LineStyle mLineStyle;
    private OutputType outputType;
    /**
     * Initialised at declaration and only appended to through addLevel, so it grows in call order
     * and is never cleared here.
     */
    private List<StreamLevel> levels = new ArrayList<>();
    private float lineWidth;
    private int displayPrecision;

    public int getDisplayPrecision() {
        return displayPrecision;
    }

    public void setDisplayPrecision(int displayPrecision) {
        this.displayPrecision = displayPrecision;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(final float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Wraps the four arguments in a StreamLevel and appends it. Because StreamLevel is an inner
     * class, this method, running inside a track, is where its required enclosing instance comes
     * from.
     */
    public void addLevel(double value, int color, int width, LineStyle style) {
        levels.add(new StreamLevel(value, color, width, style));
    }

    public List<StreamLevel> getLevels() {
        return this.levels;
    }

    public String getTrackLabel() {
        return mTrackLabel;
    }

    public void setTrackLabel(final String trackLabel) {
        this.mTrackLabel = trackLabel;
    }

    public int getTrackColor() {
        return mTrackColor;
    }

    public void setTrackColor(final int trackColor) {
        this.mTrackColor = trackColor;
    }

    public List<PriceItem> getRates() {
        return mPriceItems;
    }

    public void setRates(List<PriceItem> priceItems) {
        mPriceItems = priceItems;
    }

    public LineStyle getLineStyle() {
        return mLineStyle;
    }

    public void setLineStyle(LineStyle lineStyle) {
        this.mLineStyle = lineStyle;
    }

    public OutputType getOutputType() {
        return outputType;
    }

    public void setOutputType(final OutputType outputType) {
        this.outputType = outputType;
    }

    /**
     * Non-static, so each level is tied to the track that created it and cannot be built without
     * one; all fields are fixed once constructed.
     */
    public class StreamLevel {

        private double price;
        private int color;
        private int width;
        private LineStyle style;

        public StreamLevel(final double price, final int color, final int width, final LineStyle style) {
            this.price = price;
            this.color = color;
            this.width = width;
            this.style = style;
        }

        public double getPrice() {
            return price;
        }

        public int getColor() {
            return color;
        }

        public int getWidth() {
            return width;
        }

        public LineStyle getStyle() {
            return style;
        }
    }

    /**
     * Static, so items can be created without a track. Serial is the only field that can change
     * after construction; price is a float while volume is a double.
     */
    public static class PriceItem {

        private float price;
        private int color;
        private boolean lineBreak;
        private double volume;
        private int serial;
        private boolean hasData;

        public PriceItem(float price, int color, boolean lineBreak, double volume, boolean hasData, int serial) {
            this.serial = serial;
            this.price = price;
            this.color = color;
            this.lineBreak = lineBreak;
            this.volume = volume;
            this.hasData = hasData;
        }

        public boolean hasData() {
            return this.hasData;
        }

        public float getPrice() {
            return price;
        }

        public int getColor() {
            return color;
        }

        public boolean isLineBreak() {
            return lineBreak;
        }

        public double getVolume() {
            return volume;
        }

        public int getSerial() {
            return serial;
        }

        public void setSerial(int serial) {
            this.serial = serial;
        }
    }
}
