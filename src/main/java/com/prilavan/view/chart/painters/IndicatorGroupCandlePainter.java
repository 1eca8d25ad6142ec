/*
 * Paints an indicator candle output group bar by bar. It reads the open, high, low and close
 * streams and picks a color for each bar. Then it passes the bar to an OHLCPainter built for the
 * chart type and coordinate converter. The color is the ascending default when open <= close and
 * the descending default otherwise, but per-bar colors on the open stream override both.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.prilavan.model.chart.ChartType;
import com.prilavan.util.ColorUtil;
import com.prilavan.view.chart.ICoordinateConvertor;
import com.almenex.indicore3.ICandleOutputGroup;
import com.almenex.indicore3.IOutputStream;

public class IndicatorGroupCandlePainter implements IGroupPainter
{
	private ICandleOutputGroup mGroup;
	private Canvas mCanvas;
	OHLCPainter mPainter;
	int mDefaultAscColor;
	int mDefaultDescColor;

	public IndicatorGroupCandlePainter(Canvas canvas, Paint paint, ChartType chartType, ICandleOutputGroup group,
		ICoordinateConvertor coordinateConverter, int defaultAscColor, int defaultDescColor)
	{
          mDefaultAscColor = defaultAscColor;
          mDefaultDescColor = defaultDescColor;

		mCanvas = canvas;
		mGroup = group;
		mPainter = new OHLCPainter(canvas, paint, coordinateConverter, chartType);
	}

	public void draw(int startAt, int endAt)
	{
                IOutputStream open = mGroup.getOpenStream();
                IOutputStream high = mGroup.getHighStream();
                IOutputStream low = mGroup.getLowStream();
                IOutputStream close = mGroup.getCloseStream();

		// The end index is clamped to the open stream's last index, so an endAt past the data
		// stops there; startAt is not clamped.
		for (int i = startAt; i <= Math.min(endAt, mGroup.getOpenStream().size() - 1); i++)
		{
                  double openPrice = open.getPrice(i);
                  double closePrice = close.getPrice(i);

                  // Equal open and close counts as ascending.
                  int color = openPrice <= closePrice? mDefaultAscColor : mDefaultDescColor;
                  // Only the open stream's per-bar flag and colors are consulted; the other
                  // streams' colors are ignored.
                  if (open.hasPerBarColors())
                    color = ColorUtil.fromIndicoreColor(open.getColor(i));

	          mPainter.paint(i, openPrice, high.getPrice(i), low.getPrice(i), closePrice, color);
		}
	}
}
