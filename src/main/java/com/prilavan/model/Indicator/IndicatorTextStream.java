/*
 * Holds the text output of one indicator for the chart, filled through setters. The stream-level
 * fields give the style shared by all labels, and the items list carries the per-bar entries.
 */
package com.prilavan.model.Indicator;

import com.almenex.indicore3.ITextOutput.HorizontalAlignment;
import com.almenex.indicore3.ITextOutput.VerticalAlignment;

import java.util.List;

/**
 * A text output of an indicator: how its labels are drawn (font, size, colour, alignment) and one
 * item per bar.
 */
public class IndicatorTextStream {

    private String fontName;
    private int fontSize;
    private HorizontalAlignment horizontalAlignment;
    private VerticalAlignment verticalAlignment;
    private String label;
    private String ID;
    private int color;
    /**
     * Null until setItems is called; the list given is stored as it is, so later changes by the
     * caller are seen through getItems.
     */
    private List<Item> items;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * The label of one bar; label, colour, price and tip are set only when it has data.
     */
    public static class Item {

        /**
         * When false, the other fields keep their defaults: null label and tip, and 0 for colour
         * and price.
         */
        private boolean hasData;
        private String label;
        private int color;
        /**
         * A bar without data also reads 0 here, so a price of 0 can only be told apart from "no
         * data" by checking hasData first.
         */
        private double price;
        private String tip;

        /**
         * hasData and getHasData both return the same flag.
         */
        public boolean hasData() {
            return hasData;
        }

        public boolean getHasData() {
            return hasData;
        }

        public void setHasData(boolean hasData) {
            this.hasData = hasData;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
