/*
 * Draws one indicator track over a bar range. It picks a stream painter for the track's output and
 * line style and feeds it a point for each bar with data. Missing data and line-break flags split
 * the line into segments. Before setup changes the shared paint, its stroke width, style and path
 * effect are saved and later restored; the color set for each point is not restored.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import com.prilavan.model.Indicator.IndicatorTrack;
import com.prilavan.view.chart.ICoordinateConvertor;

import java.util.List;

public class IndicatorStreamPainter
{
  public static void draw(Canvas canvas, Paint paint, ICoordinateConvertor converter,
          IndicatorTrack stream, int numBarAtLeft, int numBarAtRight, float pixelsInPoint)
  {
    float strokeOld = paint.getStrokeWidth();
    Paint.Style styleOld = paint.getStyle();
    PathEffect pathEffectOld = paint.getPathEffect();
    IStreamPainter painter;

    painter = CreatePainter(stream, paint, canvas, converter, pixelsInPoint);
    // A null painter means line style none. Paint setup has not yet changed the paint at that
    // point, so nothing needs restoring.
    if (painter == null)
      return;

    List<IndicatorTrack.PriceItem> items = stream.getRates();
    // The end bar is clamped to the last rate index.
    for (int i = numBarAtLeft; i <= Math.min(numBarAtRight, items.size() - 1); i++) {
      IndicatorTrack.PriceItem item = items.get(i);
      if (item != null && item.hasData()) {
        float x = converter.getDrawX(i);
        float y = converter.getDrawY(item.getPrice());

        // The color is set before addPoint, because line and bar painters draw with the paint's
        // current state on that call.
        paint.setColor(item.getColor());
        // A break flag ends the previous segment first, so this point starts a new one instead of
        // joining back.
        if (item.isLineBreak())
          painter.addBreak();
        painter.addPoint(x, y);
      }
      else
        painter.addBreak();
    }

    paint.setStrokeWidth(strokeOld);
    paint.setStyle(styleOld);
    paint.setPathEffect(pathEffectOld);
  }

  private static IStreamPainter CreatePainter(IndicatorTrack track, Paint paint, Canvas canvas, 
      ICoordinateConvertor converter, float pixelsInPoint)
  {
    // Only the Line type sets style, dash effect and width; bars and dots draw with the paint as
    // passed in.
    switch (track.getOutputType())
    {
      case Line:
        switch (track.getLineStyle())
        {
          case LineNone:
            return null;
          case LineSolid:
            paint.setStyle(Paint.Style.FILL);
            break;
          case LineDash:
            {
              paint.setStyle(Paint.Style.STROKE);
              // The dash intervals alternate on and off lengths in pixels: 10 drawn, then 20
              // skipped.
              PathEffect lineEffect = new DashPathEffect(new float[] { 10, 20 }, 0L);
              paint.setPathEffect(lineEffect);
            }
            break;
          case LineDot:
            {
              paint.setStyle(Paint.Style.STROKE);
              PathEffect lineDotEffect = new DashPathEffect(new float[] { 2, 5 }, 0L);
              paint.setPathEffect(lineDotEffect);
            }
            break;
          case LineDashDot:
            {
              paint.setStyle(Paint.Style.STROKE);
              PathEffect dotDashEffect = new DashPathEffect(new float[] { 10, 10, 2, 10 }, 0L);
              paint.setPathEffect(dotDashEffect);
            }
            break;
        }
        // Width is given in points; example: 2 points at 1.5 pixels per point gives a 3-pixel
        // stroke.
        paint.setStrokeWidth(track.getLineWidth() * pixelsInPoint);
        return new IndicatorLinePainter(canvas, paint);
      case Bar:
        return new IndicatorBarPainter(canvas, paint, converter);
      // Any other output type draws separate dots.
      default:
        return new DotLinePainter(canvas, paint);
    }
  }
}
