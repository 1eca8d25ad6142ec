/*
 * Works out trailing-stop values for an order from the current offer prices and the instrument's
 * point size, digits and fractional pip size. The public method checks its inputs, picks a trail
 * step, measures how far the trailing rate sits from the market in points, and returns that
 * distance as the trail move. Under dynamic trailing it also shifts the rates in whole steps until
 * the move is positive. Otherwise the order's own rates are returned unchanged.
 */
package com.pridaria.api.tradingdata.calculators.orders;

import com.pridaria.api.entity.calculators.TrailingType;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.calculated.OrderTrailingStopData;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.utils.MathUtil;

public class OrderTrailingStopCalculator {
    /**
     * Point sizes below this count as zero, so dynamic shifting is skipped and the order's own
     * rates are returned.
     */
    public static final double POINT_SIZE_EPSILON = 1e-6;
    /**
     * The dynamic loop keeps shifting rates until the trail move rises above this small margin, so
     * a move of exactly zero is still shifted.
     */
    public static final double TRAIL_MOVE_EPSILON = 1e-4;

    public OrderTrailingStopData calculate(Order order, Offer offer, Instrument instrument, TrailingType trailingType) {
        // Each argument is required; a missing one is logged and raised as an exception with code
        // 2.
        if (order == null) {
            LogManager.getLogger().error("OrderTrailingStopCalculator.calculate(): order is not set");
            throw exception.create(2, "order is not set");
        }
        if (offer == null) {
            LogManager.getLogger().error("OrderTrailingStopCalculator.calculate(): offer is not set");
            throw exception.create(2, "offer is not set");
        }
        if (instrument == null) {
            LogManager.getLogger().error("OrderTrailingStopCalculator.calculate(): instrument is not set");
            throw exception.create(2, "instrument is not set");
        }
        if (trailingType == null) {
            LogManager.getLogger().error("OrderTrailingStopCalculator.calculate(): trailingType is not set");
            throw exception.create(2, "trailingType is not set");
        }

        // Gives 0.1 raised to the fractional pip size as an integer, e.g. 1 gives 0.1.
        double fractSize = MathUtil.pow(0.1, variantCast.fromReal(instrument.getFractionalPipSize()).asInt());
        // A buy with positive side or a sell with negative side is a stop; all other cases,
        // including a null buySell, are treated as limits.
        boolean isStopOrder = isStopOrder(order.getBuySell(), order.getSide());
        // A fixed trailing stop uses the order's own trail step; a dynamic one steps by the
        // fractional pip size instead.
        double step = !isDynamicTrailingStop(trailingType, order.getTrailStep())
                ? variantCast.fromInt(order.getTrailStep()).asReal()
                : fractSize;

        double trailMove = calculateTrailMove(order, offer, instrument, isStopOrder, step);
        if (isDynamicTrailingStop(trailingType, order.getTrailStep()) && instrument.getPointSize() >= POINT_SIZE_EPSILON) {
            return calculateDynamicTrailStopData(order, instrument, isStopOrder, step, trailMove);
        } else {
            return OrderTrailingStopData.create(order.getRate(), order.getRateMax(), order.getTrailRate(), trailMove);
        }
    }

    /**
     * Returns the step minus the rate's distance from the market in points, rounded at the
     * instrument's digits. For example, a buy stop with step 1, trail rate 1.1000, ask 1.0995, no
     * adjustment and point size 0.0001 has a distance of 5 points, so the result is -4.
     */
    protected double calculateTrailMove(Order order, Offer offer, Instrument instrument, boolean isStopOrder, double step) {
        boolean isBuy = order.getBuySell() != null && order.getBuySell().equals("B");
        double diff = isBuy
                ? (order.getTrailRate() - offer.getAsk()) + instrument.getAskAdjustment()
                : (offer.getBid() - order.getTrailRate()) - instrument.getBidAdjustment();
        // Limits measure the distance from the other direction, so the sign is flipped.
        diff = !isStopOrder ? (diff * -1) : diff;
        double result = step - (diff / instrument.getPointSize());

        // Builds 10 to the power of the digits; with zero or negative digits the loop does not run
        // and the multiplier stays 1.
        double mult = 1.0;
        for (int i = 0; i <= instrument.getDigits() - 1; ++i) {
            mult *= 10;
        }
        return stdlib.roundInl(result * mult, variantCast.fromReal(instrument.getFractionalPipSize()).asInt()) / mult;
    }

    /**
     * Shifts the trail rate, the rate and the range maximum by one point-sized step per pass until
     * the trail move is positive. For example, with step 0.1 a move of -0.25 takes three passes,
     * ending at 0.05.
     */
    protected OrderTrailingStopData calculateDynamicTrailStopData(Order order, Instrument instrument, boolean isStopOrder, double step, double trailMove) {
        double trailRate = order.getTrailRate();
        boolean isBuy = order.getBuySell() != null && order.getBuySell().equals("B");
        double rate, rangeMax;
        // A range order moves its whole range from the minimum. Any other order moves its single
        // rate, and the range maximum starts at 0 but is still shifted each pass.
        if (isRangeAndNonPeggedOrder(order)) {
            rate = order.getRateMin();
            rangeMax = order.getRateMax();
        } else {
            rate = order.getRate();
            rangeMax = 0.0;
        }
        // Buy stops and sell limits move the rates down, and sell stops and buy limits move them
        // up.
        double diff = instrument.getPointSize() * step;
        diff = isBuy ? -diff : diff;
        diff = !isStopOrder ? -diff : diff;
        // Here the step is always the fractional pip size, which is positive, so each pass raises
        // the trail move and the loop ends.
        while (trailMove <= TRAIL_MOVE_EPSILON) {
            trailMove += step;
            trailRate += diff;
            rate += diff;
            rangeMax += diff;
        }
        return OrderTrailingStopData.create(rate, rangeMax, trailRate, trailMove);
    }

    /**
     * For the dynamic and dynamic-and-fluctuate types, the stop counts as dynamic only when the
     * order's trail step is 1. For other types it depends on the type's own dynamic-stop flag.
     */
    protected boolean isDynamicTrailingStop(TrailingType trailingType, int trailStep) {
        return (trailingType.isTrailingDynamic() || trailingType.isTrailingDynamicAndFluctuate())
                ? trailStep == 1
                : trailingType.isTrailingStopDynamic();
    }

    protected boolean isStopOrder(String buySell, int side) {
        return (buySell != null && buySell.equals("B") && side > 0)
                || (buySell != null && buySell.equals("S") && side < 0);
    }

    /**
     * An order is treated as a range only when both its minimum and maximum rate are non-zero.
     */
    protected boolean isRangeAndNonPeggedOrder(Order order) {
        return order.getRateMin() != 0 && order.getRateMax() != 0;
    }
}
