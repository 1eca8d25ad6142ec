package com.pridaria.api.commands.sendcloseallpositions;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsRequest;
import com.pridaria.api.entity.order.request.closeallpositions.ClosePositionDescriptor;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * Builder for Close all positions entry {@link com.pridaria.api.commands.sendcloseallpositions.SendCloseAllPositionsCommand} command
 */
public class SendCloseAllPositionsCommandBuilder extends SendCloseAllPositionsCommand {

    /**
     * Sets {@link com.pridaria.api.controllers.timecontroller.ITimeController} instance to command
     *
     * @param timeController instance
     */
    public void setTimeController(ITimeController timeController) {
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
     * Sets close all positions request {@link com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsRequest} value to command
     *
     * @param closeAllPositionsRequest {@link com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsRequest}
     */
    public void setCloseAllPositionsRequest(CloseAllPositionsRequest closeAllPositionsRequest) {
        // The request and the descriptor array are not checked against each other here. Each is
        // passed separately to the message factory.
        this.closeAllPositionsRequest = closeAllPositionsRequest;
    }

    /**
     * Sets closed position array {@link com.pridaria.api.entity.order.request.closeallpositions.ClosePositionDescriptor} to command
     *
     * @param descriptors {@link com.pridaria.api.entity.order.request.closeallpositions.ClosePositionDescriptor}
     */
    public void setClosePositionDescriptor(ClosePositionDescriptor[] descriptors) {
        // Only the array reference is kept, not a copy. Later writes by the caller to its elements
        // appear in the sent message, and null is stored as is.
        this.descriptors = descriptors;
    }

    /**
     * Returns built command class
     *
     * @return built command
     * @see com.pridaria.api.commands.sendcloseallpositions.SendCloseAllPositionsCommand
     */
    public ICommandWithStop build() {
        // The builder is itself the command, so this returns the same object. Later setter calls
        // still change what was built, so do not reuse one builder for two requests.
        return this;
    }
}
