/*
 * Draws a full-height vertical line at a bar's x position inside the given bounds and returns that
 * x, or -1 when it falls outside.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.prilavan.view.chart.ICoordinateConvertor;

/**
 * Draws a vertical line at a bar position
 */
public class XAxisPainter {
    ICoordinateConvertor mCoordinateConverter;
    Paint mPaint;

    public XAxisPainter(ICoordinateConvertor coordinateConverter, Paint paint) {
        mCoordinateConverter = coordinateConverter;
        mPaint = paint;
    }

    public float draw(float barNumber, Canvas canvas, Rect bounds) {
        // Flooring snaps the line to a whole pixel column, so 12.7 becomes 12.
        float x = (float) Math.floor(mCoordinateConverter.getDrawX(barNumber));

        // The edges are inclusive, so x equal to left or right is still drawn.
        if (x < bounds.left || x > bounds.right) {
            return -1.0f; //invisible
        }

        canvas.drawLine(x, bounds.top, x, bounds.bottom, mPaint);
        return x;
    }
}
