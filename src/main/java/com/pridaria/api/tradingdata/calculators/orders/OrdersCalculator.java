/*
 * Builds the calculated public fields of an order from the orders linked to it, and adds
 * trailing-stop data where the order trails. Callers inject the providers through setters before
 * the first calculation. The orders provider is used on every call, while the offers, instruments
 * and settings providers are used only for trailing orders. Linked stop and limit orders are
 * copied into one builder by two helper methods, and trailing values come from the embedded
 * trailing-stop calculator.
 */
package com.pridaria.api.tradingdata.calculators.orders;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.calculated.OrderCalculatedFields;
import com.pridaria.api.entity.order.calculated.OrderCalculatedFieldsBuilder;
import com.pridaria.api.entity.order.calculated.OrderTrailingStopData;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;

public class OrdersCalculator implements IOrdersCalculator {

    /**
     * Created by the constructor, so unlike the providers it needs no setter.
     */
    protected OrderTrailingStopCalculator orderTrailingStopCalculator;
    protected IInstrumentsProvider instrumentsProvider;
    protected IOrdersProvider ordersProvider;
    protected IInternalOffersProvider offersProvider;
    protected ISystemSettingsProvider systemSettingsProvider;

    public OrdersCalculator() {
        orderTrailingStopCalculator = new OrderTrailingStopCalculator();
    }

    /**
     * Each setter rejects null, logging the error and raising an exception with code 2, so a
     * provider that was set once can't be cleared.
     */
    public void setOrdersProvider(IOrdersProvider ordersProvider) {
        if (ordersProvider == null) {
            LogManager.getLogger().error("OrdersCalculator.setOrdersProvider(): ordersProvider is not set");
            throw exception.create(2, "ordersProvider is not set");
        }
        this.ordersProvider = ordersProvider;
    }

    public void setOffersProvider(IInternalOffersProvider offersProvider) {
        if (offersProvider == null) {
            LogManager.getLogger().error("OrdersCalculator.setOffersProvider(): offersProvider is not set");
            throw exception.create(2, "offersProvider is not set");
        }
        this.offersProvider = offersProvider;
    }

    public void setInstrumentsProvider(IInstrumentsProvider instrumentsProvider) {
        if (instrumentsProvider == null) {
            LogManager.getLogger().error("OrdersCalculator.setInstrumentsProvider(): instrumentsProvider is not set");
            throw exception.create(2, "instrumentsProvider is not set");
        }
        this.instrumentsProvider = instrumentsProvider;
    }

    public void setSystemSettingsProvider(ISystemSettingsProvider systemSettingsProvider) {
        if (systemSettingsProvider == null) {
            LogManager.getLogger().error("OrdersCalculator.setSystemSettingsProvider(): systemSettingsProvider is not set");
            throw exception.create(2, "systemSettingsProvider is not set");
        }
        this.systemSettingsProvider = systemSettingsProvider;
    }

    @Override
    public OrderCalculatedFields calculatePublicFields(Order sourceOrder) {
        if (sourceOrder == null) {
            LogManager.getLogger().error("OrdersCalculator.calculatePublicFields(): source order is not set");
            throw exception.create(2, "source order is not set");
        }

        OrderCalculatedFieldsBuilder builder = new OrderCalculatedFieldsBuilder();
        // Collects every raw order filed under this order's id as primary, which is where attached
        // stops and limits are found.
        Order[] allOrders = ordersProvider.getRawOrdersForPrimaryOrderId(sourceOrder.getOrderId());

        // Only orders at stage "C" are used. A type containing "S" is read as a stop before the
        // "L" test, so a type holding both letters fills only the stop fields. When several orders
        // match, the builder setters are called once for each, in array order.
        for (int i = 0; i <= allOrders.length - 1; i++) {
            Order currentOrder = allOrders[i];
            if (currentOrder.getStage() != null && currentOrder.getStage().equals("C") && stdlib.indexOf(currentOrder.getType(), "S", false) > -1) {
                fillStop(builder, currentOrder);
            } else if (currentOrder.getStage() != null && currentOrder.getStage().equals("C") && stdlib.indexOf(currentOrder.getType(), "L", false) > -1) {
                fillLimit(builder, currentOrder);
            }
        }

        // Trailing data is computed for a working "ST" order tied to a non-empty trade id, or for
        // any of the three trailing entry types.
        if ((sourceOrder.getType() != null && sourceOrder.getType().equals("ST") && sourceOrder.getWorkingIndicator() && (sourceOrder.getTradeId() != null && !sourceOrder.getTradeId().equals("")))
                || isTrailingEntry(sourceOrder)) {

            Offer offer = offersProvider.getCalculatedOfferById(sourceOrder.getOfferId());
            Instrument instrument = instrumentsProvider.getInstrumentByOfferId(sourceOrder.getOfferId());
            // The trailing type is read from the system settings on each call, so a settings
            // change applies to the next calculation.
            OrderTrailingStopData orderTrailingStopData = orderTrailingStopCalculator.calculate(sourceOrder, offer, instrument, systemSettingsProvider.getTrailingType());
            builder.setOrderTrailingStopData(orderTrailingStopData);
        }

        return builder.build();
    }

    /**
     * Matches only the exact types "STE", "LTE" and "RTE"; a null type gives false.
     */
    protected boolean isTrailingEntry(Order sourceOrder) {
        return (sourceOrder.getType() != null && sourceOrder.getType().equals("STE"))
                || (sourceOrder.getType() != null && sourceOrder.getType().equals("LTE"))
                || (sourceOrder.getType() != null && sourceOrder.getType().equals("RTE"));
    }

    /**
     * Encodes how the limit is priced: 1 is a plain rate, 2 is an offset with peg type "O", and 3
     * is an offset with any other peg type.
     */
    protected void fillLimit(OrderCalculatedFieldsBuilder builder, Order order) {
        // A null or empty peg type means the order is not pegged, so its absolute rate is used.
        if (order.getPegType() == null || stdlib.len(order.getPegType()) == 0) {
            builder.setCalculatedLimit(order.getRate());
            builder.setCalculatedTypeLimit(1);
        } else {
            // Pegged orders report their offset rather than an absolute rate.
            builder.setCalculatedLimit(order.getPegOffset());
            if (order.getPegType() != null && order.getPegType().equals("O")) {
                builder.setCalculatedTypeLimit(2);
            } else {
                builder.setCalculatedTypeLimit(3);
            }
        }
        builder.setCalculatedLimitOrderId(order.getOrderId());
    }

    /**
     * Uses the same 1, 2, 3 encoding as the limit, and also copies the stop's trail step and trail
     * rate.
     */
    protected void fillStop(OrderCalculatedFieldsBuilder builder, Order order) {
        if (order.getPegType() == null || stdlib.len(order.getPegType()) == 0) {
            builder.setCalculatedStop(order.getRate());
            builder.setCalculatedTypeStop(1);
        } else {
            builder.setCalculatedStop(order.getPegOffset());
            if (order.getPegType() != null && order.getPegType().equals("O")) {
                builder.setCalculatedTypeStop(2);
            } else {
                builder.setCalculatedTypeStop(3);
            }
        }
        builder.setCalculatedStopOrderId(order.getOrderId());
        builder.setCalculatedStopTrailStep(order.getTrailStep());
        builder.setCalculatedStopTrailRate(order.getTrailRate());
    }
}
