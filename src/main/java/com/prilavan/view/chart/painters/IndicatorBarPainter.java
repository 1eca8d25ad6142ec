/*
 * Draws histogram bars from the y of value zero to each point's y. Each bar is 90% as wide as the
 * distance from the previous point, so the first point only records its x and draws nothing.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.prilavan.view.chart.ICoordinateConvertor;

public class IndicatorBarPainter implements IStreamPainter
{
  Canvas mCanvas;
  private ICoordinateConvertor mCoordinateConvertor;
  private float mLastX;
  private Paint mPaint;

  public IndicatorBarPainter(Canvas canvas, Paint paint, ICoordinateConvertor coordinateConvertor)
  {
    mCanvas = canvas;
    mPaint = paint;
    // Float.MIN_VALUE marks "no previous point"; it is the smallest positive float, not the most
    // negative one.
    mLastX = Float.MIN_VALUE;
    mCoordinateConvertor = coordinateConvertor;
  }

  public void addPoint(float x, float y)
  {
    if (mLastX == Float.MIN_VALUE)
      mLastX = x;
    else
    {
      // Example: points 10 pixels apart give halfBar 4.5, so the bar spans x - 4.5 to x + 4.5.
      // addBreak keeps mLastX, so a bar after a gap is sized from the last x before the gap.
      float halfBar = (x - mLastX) * 0.9f / 2;
      mCanvas.drawRect(x - halfBar, y, x + halfBar, mCoordinateConvertor.getDrawY(0), mPaint);
      mLastX = x;
    }
  }

  public void addBreak()
  {
  }
}
