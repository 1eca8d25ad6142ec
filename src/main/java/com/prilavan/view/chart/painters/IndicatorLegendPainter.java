/*
 * Draws one indicator's legend. The label comes first, with its status in brackets when there is
 * one. Then, on the next line, each track's last value and each text stream's label go side by
 * side, each moved right by its width plus labelMargin. It returns the baseline of that value
 * line. The paint's color is left at whatever was last drawn.
 */
package com.prilavan.view.chart.painters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.Indicator.IndicatorTextStream;
import com.prilavan.model.Indicator.IndicatorTrack;
import com.prilavan.util.price.PriceUtils;

import java.util.List;

public class IndicatorLegendPainter {

    public static float draw(Canvas canvas, IndicatorElement indicator, Paint paint, float baseLineSrv,
            float viewOffset, int labelMargin) {
        float currentLineSrv = baseLineSrv;
        String currentLabel = indicator.getLabel();
        paint.setColor(indicator.getColor());
        float currentIndicatorDescent = paint.descent();
        float currentIndicatorAscent = paint.ascent();
        float xViewOffset = viewOffset;
        String status = indicator.getObjectCollection().getStatus();
        // A null or empty status draws just the label.
        if (status != null && !status.equals("")) {
            // A status containing "pivot" is split after that word over two lines. Example: "daily
            // pivot points" gives "(daily pivot" next to the label, then " points)" on the line
            // below.
            if (status.contains("pivot")) {
                canvas.drawText(currentLabel, xViewOffset, currentLineSrv, paint);
                int statusEndOffset = status.indexOf("pivot") + 5;
                // Line height is descent minus ascent; ascent is negative above the baseline, so
                // the height is positive.
                float statusLineMidOffset = currentLineSrv + (currentIndicatorDescent - currentIndicatorAscent);

                canvas.drawText("(" + status.substring(0, statusEndOffset), paint.measureText(currentLabel) + labelMargin, currentLineSrv, paint);
                canvas.drawText(status.substring(statusEndOffset) + ")", viewOffset, statusLineMidOffset, paint);
                // The pivot case moves down two lines, past the status line, so values start below
                // it.
                currentLineSrv = statusLineMidOffset + (currentIndicatorDescent - currentIndicatorAscent);
            } else {
                canvas.drawText(currentLabel + "(" + status + ")", xViewOffset, currentLineSrv, paint);
                // A status without "pivot" stays on one line as label(status), and the values go
                // on the next line.
                currentLineSrv += currentIndicatorDescent - currentIndicatorAscent;
            }
        } else {
            canvas.drawText(currentLabel, xViewOffset, currentLineSrv, paint);
            currentLineSrv += currentIndicatorDescent - currentIndicatorAscent;
        }
        List<IndicatorTrack> tracks = indicator.getIndicatorTracks();

        if (tracks != null) {
            for (int t = 0; t < tracks.size(); ++t) {
                IndicatorTrack track = tracks.get(t);
                List<IndicatorTrack.PriceItem> rates = track.getRates();
                // Tracks with no rates, or whose last rate has no data, add no entry and take no
                // space.
                if (rates.size() == 0)
                    continue;

                IndicatorTrack.PriceItem lastitem = rates.get(rates.size() - 1);
                if (!lastitem.hasData())
                    continue;

                // The last value is rounded to the track's display precision and prefixed by the
                // track label.
                String text = track.getTrackLabel() + ": " + PriceUtils.getInstance().roundDouble(lastitem.getPrice(), track.getDisplayPrecision());
                paint.setColor(track.getTrackColor());

                canvas.drawText(text, xViewOffset, currentLineSrv, paint);
                xViewOffset += paint.measureText(text) + labelMargin;
            }
        }

        // Text stream labels continue from wherever the track entries ended on the same line.
        List<IndicatorTextStream> texts = indicator.getTextStreams();

        for (int i = 0; i < texts.size(); ++i) {
            IndicatorTextStream text = texts.get(i);
            String name = text.getLabel();
            paint.setColor(text.getColor());
            canvas.drawText(name, xViewOffset, currentLineSrv, paint);

            xViewOffset += paint.measureText(name) + labelMargin;
        }
        return currentLineSrv;
    }
}
