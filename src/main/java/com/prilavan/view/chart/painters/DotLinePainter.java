/*
 * Stream painter that draws each point as one dot with the shared paint; breaks need no handling
 * because points are never joined.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DotLinePainter implements IStreamPainter
{
  Canvas mCanvas;
  private Paint mPaint;

  public DotLinePainter(Canvas canvas, Paint paint)
  {
    mCanvas = canvas;
    mPaint = paint;
  }

  public void addPoint(float x, float y)
  {
   mCanvas.drawPoint(x, y, mPaint);
  }

  public void addBreak()
  {
  }
}
