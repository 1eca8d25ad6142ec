/*
 * Derives the calculated fields of a closed position: the raw rate PL, the PL in point-size units
 * and the net PL. create checks and stores an instruments provider. calculate looks up the
 * position's instrument by offer id to get its point size, passes the position and point size to
 * the three protected helpers, and packs their results through a builder. Any buy/sell value other
 * than "B", null included, is treated as a sell.
 */
package com.pridaria.api.tradingdata.calculators.closedposition;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.entity.closedpositions.ClosedPositionCalculatedFields;
import com.pridaria.api.entity.closedpositions.ClosedPositionCalculatedFieldsBuilder;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;

public class ClosedPositionCalculator implements IClosedPositionCalculator {
    /**
     * Set only by create; an instance made with new keeps it null, and calculate would then throw
     * a NullPointerException at the instrument lookup.
     */
    protected IInstrumentsProvider instrumentProvider;

    public ClosedPositionCalculatedFields calculate(
            ClosedPosition closedPosition) {
        if (closedPosition == null) {
            LogManager.getLogger().error(
                    "ClosedPositionCalculator.calculate(): closedPosition is not set");
            throw exception.create(2, "closedPosition is not set");
        }

        ClosedPositionCalculatedFieldsBuilder builder = new ClosedPositionCalculatedFieldsBuilder();

        Instrument instrument = instrumentProvider
                .getInstrumentByOfferId(closedPosition.getOfferId());
        // A missing instrument aborts the whole calculation instead of producing zeros, because
        // both PL helpers need its point size.
        if (instrument == null) {
            throw exception.create(0, "instrument not set");
        }

        double pointSize = instrument.getPointSize();

        builder.setPL(calculatePL(closedPosition, pointSize));
        builder.setPLPips(calculatePLPips(closedPosition, pointSize));
        builder.setNetPL(calculateNetPL(closedPosition));

        return builder.build();
    }

    public static ClosedPositionCalculator create(
            IInstrumentsProvider instrumentProvider) {
        if (instrumentProvider == null) {
            LogManager.getLogger().error(
                    "ClosedPositionCalculator.create(): instrumentProvider is not set");
            throw exception.create(2, "instrumentProvider is not set");
        }
        ClosedPositionCalculator closedPositionCalculator = new ClosedPositionCalculator();
        closedPositionCalculator.instrumentProvider = instrumentProvider;
        return closedPositionCalculator;
    }

    /**
     * Absolute values make the stored sign of commission and dividends irrelevant. For example,
     * gross 100, rollover -2, commission -5 and dividends 3 give 100 - 2 - 5 + 3 = 96.
     */
    protected double calculateNetPL(ClosedPosition closedPosition) {
        return closedPosition.getGrossPL()
                + closedPosition.getRolloverInterest()
                - stdlib.abs(closedPosition.getCommission())
                + stdlib.abs(closedPosition.getDividends());
    }

    /**
     * Signed so that a favourable move is positive: a buy from 1.1000 to 1.1050 with point size
     * 0.0001 gives 50, and a sell over the same rates gives -50. A zero point size returns 0
     * instead of dividing.
     */
    protected double calculatePLPips(ClosedPosition closedPosition,
                                     double pointSize) {
        if ((closedPosition.getBuySell() != null)
                && (closedPosition.getBuySell().equals("B"))) {
            if (pointSize == 0) {
                return 0;
            } else {
                return (closedPosition.getCloseRate() - closedPosition
                        .getOpenRate()) / pointSize;
            }
        }

        if (pointSize == 0) {
            return 0;
        } else {
            return (closedPosition.getOpenRate() - closedPosition.getCloseRate())
                    / pointSize;
        }
    }

    /**
     * Uses the same sign rule, so a buy from 1.1000 to 1.1050 gives 0.0050. It never divides, but
     * it keeps the zero point-size guard and returns 0 in that case too.
     */
    protected double calculatePL(ClosedPosition closedPosition, double pointSize) {
        if ((closedPosition.getBuySell() != null)
                && (closedPosition.getBuySell().equals("B"))) {
            if (pointSize == 0) {
                return 0;
            } else {
                return closedPosition.getCloseRate()
                        - closedPosition.getOpenRate();
            }
        }

        if (pointSize == 0) {
            return 0;
        } else {
            return closedPosition.getOpenRate() - closedPosition.getCloseRate();
        }
    }
}
