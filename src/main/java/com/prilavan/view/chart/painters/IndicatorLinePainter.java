/*
 * Connects successive points with straight lines. The first point after construction or after
 * addBreak only becomes the start point, so a break leaves a gap before the next line.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

public class IndicatorLinePainter implements IStreamPainter
{
	private boolean mNoPoint = true;
	private float mPreviousX;
	private float mPreviousY;
	Canvas mCanvas;
	private Paint mPaint;


	public IndicatorLinePainter(Canvas canvas, Paint paint)
	{
		mCanvas = canvas;
		mPaint = paint;
	}

	public void addPoint(float x, float y)
	{
		if (mNoPoint)
		{
			mPreviousX = x;
			mPreviousY = y;
			mNoPoint = false;
		}
		else
		{
			mCanvas.drawLine(mPreviousX, mPreviousY, x, y, mPaint);
			mPreviousX = x;
			mPreviousY = y;
		}
	}

	public void addBreak()
	{
		mNoPoint = true;
	}
}
