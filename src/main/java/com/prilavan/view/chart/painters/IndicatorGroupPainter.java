/*
 * Chooses a painter by the group's type, channel fill or candles, and draws the requested bar
 * range with it; other group types draw nothing. Any IllegalStateException thrown while building
 * the painter or drawing is caught and dropped. That group may then be left partly drawn, and the
 * caller goes on rendering.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.prilavan.model.chart.ChartType;
import com.prilavan.view.chart.ICoordinateConvertor;
import com.almenex.indicore3.IOutputGroup;

public class IndicatorGroupPainter
{
	public static void draw(Canvas canvas,
			Paint paint,
			ChartType chartType,
			ICoordinateConvertor converter,
			IOutputGroup group,
			int numBarAtLeft,
			int numBarAtRight,
                        int defaultAscColor,
                        int defaultDescColor)
	{
          try
          {
            IGroupPainter p = null;
            
            // Group types without a case leave p null, so they are skipped.
            switch(group.getGroupType())
            {
		case CHANNEL:
                  p = new IndicatorGroupChannelPainter(canvas, converter, group.toChannelGroup());
                  break;
                case CANDLE:
                  p = new IndicatorGroupCandlePainter(canvas, paint, chartType, group.toCandleGroup(), converter, defaultAscColor, defaultDescColor);
                  break;
            }
            
            if (p != null)
              p.draw(numBarAtLeft, numBarAtRight);
          }
          catch (IllegalStateException e) {}
	}       
}
