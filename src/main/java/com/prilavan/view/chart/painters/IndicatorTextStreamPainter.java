/*
 * Draws the text labels of bars firstIdx through lastIdx, clipped to the last item, at each item's
 * bar x and price y, and skips items without data. Alignment and text size are set on the caller's
 * paint once, before the loop, and stay set afterwards.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.prilavan.model.Indicator.IndicatorTextStream;
import com.prilavan.view.chart.ICoordinateConvertor;

import java.util.List;

/**
 * Draws the text labels of an indicator text stream,
 * such as text above or below the market.
 *
 */
public class IndicatorTextStreamPainter {

    public static void draw(Canvas canvas, Paint paint, ICoordinateConvertor convertor,
                            int firstIdx, int lastIdx, IndicatorTextStream stream, float PixInPoint) {
        stream.getFontName().equals("Wingdings");

        //center is the default alignment
        Paint.Align a = Paint.Align.CENTER;

        switch (stream.getHorizontalAlignment()) {
            case RIGHT:
                a = Paint.Align.RIGHT;
                break;
            case LEFT:
                a = Paint.Align.LEFT;
                break;
            case H_CENTER:
                a = Paint.Align.CENTER;
                break;
        }
        paint.setTextAlign(a);
        // The font size in points times pixels per point gives the text size in pixels, and it
        // also serves as the baseline shift: for example, 10 pt at 2 px per point gives 20 px.
        float baseAdjustment = PixInPoint * (float) stream.getFontSize();
        paint.setTextSize(baseAdjustment);

        // Screen y grows downward. TOP raises the baseline a full text height above the price (-20
        // px), and V_CENTER raises it by half (-10 px). Any other case keeps +20 px, which puts
        // the text below the price.
        switch (stream.getVerticalAlignment()) {
            case TOP:
                baseAdjustment = -baseAdjustment;
                break;
            case V_CENTER:
                baseAdjustment = -baseAdjustment / 2;
                break;
        }

        List<IndicatorTextStream.Item> items = stream.getItems();
        // The upper bound is clipped to the last item, and an empty list draws nothing.
        for (int i = firstIdx; i <= Math.min(lastIdx, items.size() - 1); i++) {
            IndicatorTextStream.Item item = items.get(i);
            if (!item.getHasData()) {
                continue;
            }

            float r = convertor.getDrawY((float) item.getPrice());
            // The item's list index is used as its bar number.
            float x = convertor.getDrawX(i);

            paint.setColor(item.getColor());
            canvas.drawText(item.getLabel(), x, r + baseAdjustment, paint);
        }
    }
}
