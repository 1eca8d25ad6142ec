/*
 * Draws one OHLC bar per call on the shared canvas. A vertical line runs from low to high, an open
 * tick points left and a close tick points right, each half the given width long.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

public class BarOHLCPainter implements IOHLCPainter
{
  Canvas mCanvas;
  Paint mPaint;
  float mHalfCandle;

  public BarOHLCPainter(Canvas canvas, Paint paint, float width)
  {
    mCanvas = canvas;
    mPaint = paint;
    mHalfCandle = width / 2;
  }

  public void addOHLC(float x, float open, float high, float low, float close)
  {
    mCanvas.drawLine(x, low, x, high, mPaint);
    mCanvas.drawLine(x - mHalfCandle, open, x, open, mPaint);
    mCanvas.drawLine(x, close, x + mHalfCandle, close, mPaint);
  }
}
