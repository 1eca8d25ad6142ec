/*
 * Configures a SendOcoOrderCommand through plain setters that write the command's own protected
 * fields and the ones it inherits, then returns the same object from build. No setter checks for
 * null, empty arrays or matching array lengths. A field that is never set keeps its default, null
 * for every field here, and is passed to the message factory like that when the message is
 * created.
 */
package com.pridaria.api.commands.sendocoorder;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class SendOcoOrderCommandBuilder extends SendOcoOrderCommand {

    /**
     * The time controller is forwarded to the factory together with the order data.
     */
    public void setTimeController(ITimeController timeController) {
        this.timeController = timeController;
    }

    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    public void setTradingSession(ISession tradingSession) {
        this.tradingSession = tradingSession;
    }

    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    public void setEntryOrderRequests(EntryOrderRequest[] entryOrderRequests) {
        this.entryOrderRequests = entryOrderRequests;
    }

    public void setSides(String[] sides) {
        this.sides = sides;
    }

    public void setClientRates(double[] clientRates) {
        this.clientRates = clientRates;
    }

    public void setPointSizes(double[] pointSizes) {
        this.pointSizes = pointSizes;
    }

    /**
     * Returns this builder itself rather than a new object, so setter calls made after build still
     * change the command that was handed out.
     */
    public ICommandWithStop build() {
        return this;
    }
}
