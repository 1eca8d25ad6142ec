/*
 * Fills the area between the two streams of a channel output group, one segment between
 * neighbouring bars at a time. Each segment is normally a four-sided shape through both streams'
 * points at bars i-1 and i. When the streams cross inside the segment, it is drawn as two
 * triangles that meet at the crossing. The first triangle takes bar i-1's color and the second bar
 * i's color when the first stream has per-bar colors; otherwise both use the group fill color. A
 * new Paint is used, so the caller's paint is never touched.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.prilavan.util.ColorUtil;
import com.prilavan.view.chart.ICoordinateConvertor;
import com.almenex.indicore3.IChannelOutputGroup;
import com.almenex.indicore3.IOutputStream;

public class IndicatorGroupChannelPainter implements IGroupPainter
{
  private Canvas mCanvas;
  private IChannelOutputGroup channel;
  ICoordinateConvertor converter;
  
  public IndicatorGroupChannelPainter(Canvas mCanvas, ICoordinateConvertor converter, IChannelOutputGroup channel)
  {
    super();
    this.mCanvas = mCanvas;
    this.channel = channel;
    this.converter = converter;
  }

  @Override
  public void draw(int numBarAtLeft, int numBarAtRight)
  {
    IOutputStream stroke0 = channel.getFirstStream();
    IOutputStream stroke1 = channel.getSecondStream();
    boolean useStrokePerBar = stroke0.hasPerBarColors();

    // Scales the alpha factor by 2.55; a factor of 40 gives (int)102.0 = 102, and 100 gives 255.
    int alpha = (int)(channel.getAlphaFactor() * 2.55);
    int fillColor = ColorUtil.fromIndicoreColor(channel.getFillColor());
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    // The end bar is clamped to the first stream's last index.
    for (int i = numBarAtLeft; i <= Math.min(numBarAtRight, channel.getFirstStream().size() - 1); i++)
    {
      // The first bar in range has no previous bar, so segments start with the pair (startAt,
      // startAt + 1).
      if (i != numBarAtLeft)
      {
        float[] pt0 = getPoint(converter, stroke0, i - 1);
        float[] pt1 = getPoint(converter, stroke0, i);
        float[] pt2 = getPoint(converter, stroke1, i - 1);
        float[] pt3 = getPoint(converter, stroke1, i);
        
        if (useStrokePerBar)
          paint.setColor(ColorUtil.fromIndicoreColor(stroke0.getColor(i - 1)));
        else
          paint.setColor(fillColor);
        // setColor replaces alpha as well, so the alpha must be applied after each color change.
        paint.setAlpha(alpha);
        Path path = new Path();

        float[] intersPoint = calculateInterceptionPoint(pt0, pt1, pt2, pt3);
        if (intersPoint == null)
        {
          // The points are visited in the order pt0, pt1, pt3, pt2 so the outline runs round the
          // shape instead of crossing itself.
          path.moveTo(pt0[0], pt0[1]);
          path.lineTo(pt1[0], pt1[1]);
          path.lineTo(pt3[0], pt3[1]);
          path.lineTo(pt2[0], pt2[1]);

          mCanvas.drawPath(path, paint);
        }
        else
        {
          path.reset();
          path.moveTo(pt0[0], pt0[1]);
          path.lineTo(intersPoint[0], intersPoint[1]);
          path.lineTo(pt2[0], pt2[1]);
          
          mCanvas.drawPath(path, paint);
          
          // The second triangle lies on bar i's side of the crossing, so it takes bar i's color.
          if (useStrokePerBar)
            paint.setColor(ColorUtil.fromIndicoreColor(stroke0.getColor(i)));
          else
            paint.setColor(fillColor);
          paint.setAlpha(alpha);
          
          path.reset();
          path.moveTo(intersPoint[0], intersPoint[1]);
          path.lineTo(pt1[0], pt1[1]);
          path.lineTo(pt3[0], pt3[1]);
          
          mCanvas.drawPath(path, paint);
        }
      }
    }
  }
  
  /**
   * Converts a stream's price at a bar into canvas coordinates, returned as {x, y}.
   */
  private float[] getPoint(ICoordinateConvertor converter, IOutputStream stream, int bar)
  {
    float x = converter.getDrawX(bar);
    float y = converter.getDrawY((float)stream.getPrice(bar));
    
    return new float[] {x, y};
  }
  
  /**
   * Writes each segment's line as a*x + b*y = c and solves the pair by Cramer's rule. Example:
   * (0,0)-(10,10) against (0,10)-(10,0) gives det -200 and the crossing (5, 5).
   */
  private float[] calculateInterceptionPoint(float[] pt0, float[] pt1, float[] pt2, float[] pt3)
  {
    float d1 = pt1[1] - pt0[1];
    float d2 = pt0[0] - pt1[0];
    float d3 = d1 * pt0[0] + pt0[1] * d2;
    
    float d4 = pt3[1] - pt2[1];
    float d5 = pt2[0] - pt3[0];
    float d6 = d4 * pt2[0] + pt2[1] * d5;
    
    float det = d1 * d5 - d4 * d2;
    if (det == 0)  // lines are parallel
      return null;
    
    float x = (d5 * d3 - d2 * d6) / det;
    float y = (d1 * d6 - d4 * d3) / det;
    // Both streams share the same x at each bar, so checking x against the first segment's ends is
    // enough. A crossing on either end counts, and pt0's x must not exceed pt1's for any crossing
    // to be accepted.
    if (Float.compare(x, pt0[0]) < 0 || Float.compare(x, pt1[0]) > 0)
        return null;
    return new float[] {x, y};
  }
}
