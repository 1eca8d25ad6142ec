/*
 * Converts each bar's prices to screen coordinates and forwards them to the one painter chosen by
 * chart type at construction. Line charts receive only the close point, while bar and candlestick
 * charts receive open, high, low and close. Each paint call first sets the shared paint's color.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.prilavan.model.chart.ChartType;
import com.prilavan.view.chart.ICoordinateConvertor;

/**
 * Wraps the bar, candle or line painter chosen by the chart type
 */
public class OHLCPainter {

    ICoordinateConvertor mCoordinateConvertor;
    /**
     * Only one of these two painters is created per chart type, and paint chooses its path by
     * testing whether mLinePainter is null.
     */
    IOHLCPainter mOHLCPainter;
    IStreamPainter mLinePainter;
    Paint mPaint;

    public OHLCPainter(Canvas canvas, Paint paint, ICoordinateConvertor coordinateConvertor, ChartType chartType) {
        mCoordinateConvertor = coordinateConvertor;

        // IOHLCPainter - bar or candle
        // IStreamPainter - line charts

        switch (chartType) {

            case LINE:
                mLinePainter = new IndicatorLinePainter(canvas, paint);
                break;
            case BAR: {
                //bar width is 80% of the distance between neighbouring bars
                float width = mCoordinateConvertor.getDrawX(1.0f) - mCoordinateConvertor.getDrawX(0.0f);
                // For example, neighbouring bars 10 px apart give an 8 px bar with a 2 px gap.
                mOHLCPainter = new BarOHLCPainter(canvas, paint, width * (0.8f));
                break;
            }
            case CANDLESTICK: {
                // Uses the same 80% width as the bar case.
                float width = mCoordinateConvertor.getDrawX(1.0f) - mCoordinateConvertor.getDrawX(0.0f);
                mOHLCPainter = new CandleOHLCPainter(canvas, paint, width * (0.8f));
                break;
            }
            default:
                break;
        }
        mPaint = paint;
    }

    public void paint(int index, double open, double high, double low, double close, int color) {
        mPaint.setColor(color);

        float x = mCoordinateConvertor.getDrawX(index);
        float rClose = mCoordinateConvertor.getDrawY((float) close);

        // Only the OHLC path converts open, high and low, because a line chart needs only the
        // close.
        if (mLinePainter != null) {
            mLinePainter.addPoint(x, rClose);
        } else {
            float rOpen = mCoordinateConvertor.getDrawY((float) open);
            float rHigh = mCoordinateConvertor.getDrawY((float) high);
            float rLow = mCoordinateConvertor.getDrawY((float) low);

            mOHLCPainter.addOHLC(x, rOpen, rHigh, rLow, rClose);
        }
    }

}
