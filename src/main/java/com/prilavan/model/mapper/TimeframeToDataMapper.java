/*
 * Translates a chart TimeframeModel constant into a Timeframe through Timeframe.create, with no
 * injected dependencies or state.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.pricehistory.Timeframe;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.ui.chart.TimeframeModel;

public class TimeframeToDataMapper implements IMapper<TimeframeModel, Timeframe> {

    @Override
    public Timeframe map(TimeframeModel data) {
        // The first argument groups the cases: every m case uses 1, every H case uses 2, D1 uses
        // 3, W1 uses 4 and M1 uses 5. The second argument is the count in the constant's name, so
        // m15 gives (1, 15) and H4 gives (2, 4).
        switch (data) {
            case m1:
                return Timeframe.create(1, 1);
            case m5:
                return Timeframe.create(1, 5);
            case m15:
                return Timeframe.create(1, 15);
            case m30:
                return Timeframe.create(1, 30);
            case H1:
                return Timeframe.create(2, 1);
            case H2:
                return Timeframe.create(2, 2);
            case H3:
                return Timeframe.create(2, 3);
            case H4:
                return Timeframe.create(2, 4);
            case H6:
                return Timeframe.create(2, 6);
            case H8:
                return Timeframe.create(2, 8);
            case D1:
                return Timeframe.create(3, 1);
            case M1:
                return Timeframe.create(5, 1);
            case W1:
                return Timeframe.create(4, 1);
            // Any constant not listed above maps to (6, 1) instead of failing, while a null
            // argument throws NullPointerException at the switch.
            default:
                return Timeframe.create(6, 1);
        }
    }

}
