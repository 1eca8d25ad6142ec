/*
 * Paints one indicator element over a bar range. Each output group goes through
 * IndicatorGroupPainter, with the chart type and default candle colors, and each text stream goes
 * through IndicatorTextStreamPainter. Groups are drawn before text streams, so text appears on
 * top. mChartType stays null until setChartType is called, and it is passed on as it is.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.Indicator.IndicatorTextStream;
import com.prilavan.model.chart.ChartType;
import com.prilavan.view.chart.ICoordinateConvertor;
import com.almenex.indicore3.IOutputGroup;
import com.almenex.indicore3.IOutputGroups;

import java.util.List;

public class IndicatorPainter
{
	ICoordinateConvertor mConverter;
	Paint mPaint;
	ChartType mChartType;
        int mDefaultAscColor;
        int mDefaultDescColor;
	
        public IndicatorPainter(ICoordinateConvertor converter, Paint paint, int defaultAscColor, int defaultDescColor)
	{
		mConverter = converter;
		mPaint = paint;
                mDefaultAscColor = defaultAscColor;
                mDefaultDescColor = defaultDescColor;
	}
	
	public void paint(Canvas canvas, IndicatorElement element, int numBarAtLeft, int numBarAtRight, float pixelsInPoint)
	{
          IOutputGroups groups = element.getGroups();
          // Groups may be null; text streams are drawn all the same.
          if(groups != null)
          {
            for (int g = 0; g < groups.size(); g++)
            {
              IOutputGroup group = groups.get(g);
              IndicatorGroupPainter.draw(canvas, mPaint, mChartType, mConverter, group, numBarAtLeft, numBarAtRight, mDefaultAscColor, mDefaultDescColor);
            }
          }
          
          List<IndicatorTextStream> streams = element.getTextStreams();
          for (int t = 0; t < streams.size(); t++) {
            IndicatorTextStream stream = streams.get(t);
            // pixelsInPoint is used only by text streams here.
            IndicatorTextStreamPainter.draw(canvas, mPaint, mConverter, numBarAtLeft, numBarAtRight, stream, pixelsInPoint);
          }
	}

	public void setChartType(ChartType chartType) {
		mChartType = chartType;
		
	}
}
