package com.prilavan.view.chart.viewport;

import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.Indicator.IndicatorTrack;

import java.util.List;

public class IndicatorViewPortCalculation {
    //from 0 to N-1
    public static MinMax calcMinMax(IndicatorElement indicatorElement, int fromBar, int toBar) {
        // A reversed range, a negative start or a null element yields an empty MinMax, for which
        // isEmpty() is true.
        if (fromBar > toBar || fromBar < 0 || indicatorElement == null) {
            return new MinMax();
        }
        MinMax minMax = new MinMax();
        //minMax is empty

        for (IndicatorTrack indicatorTrack : indicatorElement.getIndicatorTracks()) {
            List<IndicatorTrack.PriceItem> path = indicatorTrack.getRates();
            // The loop runs up to min(toBar, size - 1) inclusive, so index toBar and a track's last
            // item are scanned.
            for (int i = Math.max(fromBar, 0); i <= Math.min(toBar, path.size() - 1); i++) {
                //items without data are skipped
                IndicatorTrack.PriceItem item = path.get(i);
                if (!item.hasData())
                    continue;
                minMax.add((float) item.getPrice());
            }

            // Levels are included whatever the bar range is, so horizontal levels always fall
            // inside the range.
            List<IndicatorTrack.StreamLevel> levels = indicatorTrack.getLevels();
            for (int i = 0; i < levels.size(); i++) {
                minMax.add((float) levels.get(i).getPrice());
            }
        }

        return minMax;
    }
}
