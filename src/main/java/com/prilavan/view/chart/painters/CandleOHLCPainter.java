/*
 * Draws one candlestick per call with the shared paint: a line from low to min(open, close), a
 * body rectangle between open and close, and a line from high to max(open, close).
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CandleOHLCPainter implements IOHLCPainter
{
  Canvas mCanvas;
  Paint mPaint;
  float mHalfCandle;

  public CandleOHLCPainter(Canvas canvas, Paint paint, float width)
  {
    mCanvas = canvas;
    mPaint = paint;
    mHalfCandle = width / 2;
  }

  public void addOHLC(float x, float open, float high, float low, float close)
  {
    // Equal open and close would give a body of zero height, so open is moved one unit to keep the
    // rectangle drawable.
    if (open == close)
      open++;

    mCanvas.drawLine(x, low, x, Math.min(open, close), mPaint);
    mCanvas.drawRect(x - mHalfCandle, open, x + mHalfCandle, close, mPaint);
    mCanvas.drawLine(x, high, x, Math.max(open, close), mPaint);
  }
}
