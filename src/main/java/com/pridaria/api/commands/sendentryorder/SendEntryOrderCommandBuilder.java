package com.pridaria.api.commands.sendentryorder;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * Builder for Send Entry Order {@link com.pridaria.api.commands.sendentryorder.SendEntryOrderCommand} command
 */
public class SendEntryOrderCommandBuilder extends SendEntryOrderCommand {

    /**
     * Sets {@link com.pridaria.api.controllers.timecontroller.ITimeController} instance to command
     *
     * @param timeController instance
     */
    public void setTimeController(ITimeController timeController) {
        // Without a time controller, this command passes null to the message factory.
        this.timeController = timeController;
    }

    /**
     * Sets {@link com.pridaria.api.service.messageexecutor.IMessageExecutor} instance to command
     *
     * @param messageExecutor instance
     */
    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    /**
     * Sets {@link com.pridaria.api.interfaces.session.ISession } to command
     *
     * @param tradingSession instance
     */
    public void setTradingSession(ISession tradingSession) {
        this.tradingSession = tradingSession;
    }

    /**
     * Sets {@link com.pridaria.api.transport.IMessageFactory} to command
     *
     * @param messageFactory instance
     */
    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    /**
     * Sets {@link com.pridaria.api.transport.pdas.IRequestNumberGenerator} to command
     *
     * @param requestNumberGenerator instance
     */
    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    /**
     * Sets entry order request {@link com.pridaria.api.entity.order.request.entry.EntryOrderRequest} value to command
     *
     * @param entryOrderRequest {@link com.pridaria.api.entity.order.request.entry.EntryOrderRequest}
     */
    public void setEntryOrderRequest(EntryOrderRequest entryOrderRequest) {
        // The request is stored by reference. Changes the caller makes to it before the message is
        // created are included.
        this.entryOrderRequest = entryOrderRequest;
    }

    /**
     * Sets order side to command
     *
     * @param side
     */
    public void setSide(String side) {
        // The side string is stored exactly as given, with no case change, trimming or validation.
        this.side = side;
    }

    /**
     * Sets client rate to command
     *
     * @param clientRate
     */
    public void setClientRate(double clientRate) {
        // Any double is accepted here, including 0, negative values or NaN. The value goes to the
        // message factory as set.
        this.clientRate = clientRate;
    }

    /**
     * Sets point size to command
     *
     * @param pointSize
     */
    public void setPointSize(double pointSize) {
        // An unset or zero point size stays 0.0 and is passed to the message factory as is.
        this.pointSize = pointSize;
    }

    /**
     * Returns built command class
     *
     * @return built command
     * @see com.pridaria.api.commands.sendentryorder.SendEntryOrderCommand
     */
    public ICommandWithStop build() {
        // The builder is itself the command, so this returns the same object. Setters called
        // afterwards still change it.
        return this;
    }

}
