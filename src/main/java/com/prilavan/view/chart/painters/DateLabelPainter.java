/*
 * Formats a date with the pattern and time zone setting last set on this painter and draws it as
 * text at a point. Both setters must be called before draw so that the format call gets real
 * values.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.prilavan.model.local.Setting;
import com.prilavan.util.DateTimeUtil;

import java.util.Date;

public class DateLabelPainter
{
  private String mDateFormat;
  private Setting mTimeZoneSetting;
  private Paint mPaint;

  public DateLabelPainter(Paint labelPaint)
  {
    mPaint = labelPaint;
  }

  public void draw(Canvas canvas, Date firstDate, float x, float y)
  {
    char[] str = DateTimeUtil.format(firstDate, mDateFormat, mTimeZoneSetting).toCharArray();
    canvas.drawText(str, 0, str.length, x, y, mPaint);
  }

  public void setTimeZoneSetting(Setting timeZoneSetting)
  {
    mTimeZoneSetting = timeZoneSetting;
  }

  public void setFormat(String dateFormat)
  {
    mDateFormat = dateFormat;
  }

  public String getFormat()
  {
    return mDateFormat;
  }

  public int getLabelWidth()
  {
    // Measures the pattern text itself, not a formatted date, so the width follows the pattern's
    // characters.
    return (int)mPaint.measureText(mDateFormat);
  }
}
