/*
 * Value object for one horizontal level of an output stream, holding its price, line style, width
 * and color. The values are set by the package-private constructor and are only read through the
 * getters.
 */
package com.almenex.indicore3;

public class OutputStreamLevel implements IOutputStream.ILevel {

    double mPrice;
    IOutputStream.LineStyle mStyle;
    int mWidth;
    int mColor;

    @Override
    public int getColor()
    {
        return mColor;
    }

    @Override
    public double getPrice()
    {
        return mPrice;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public IOutputStream.LineStyle getStyle() {
        return mStyle;
    }

    OutputStreamLevel(double price, IOutputStream.LineStyle style, int width, int color)
    {
        mPrice = price;
        mStyle = style;
        mWidth = width;
        mColor = color;
    }

}
