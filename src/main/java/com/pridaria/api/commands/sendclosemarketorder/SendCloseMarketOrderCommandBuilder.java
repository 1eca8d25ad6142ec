package com.pridaria.api.commands.sendclosemarketorder;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequest;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * Builder for Close market order {@link com.pridaria.api.commands.sendclosemarketorder.SendCloseMarketOrderCommand} command
 */
public class SendCloseMarketOrderCommandBuilder extends SendCloseMarketOrderCommand {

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
     * Sets close market order request {@link com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequest} value to command
     *
     * @param closeMarketOrderRequest {@link com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequest}
     */
    public void setCloseMarketOrderRequest(CloseMarketOrderRequest closeMarketOrderRequest) {
        // The request is stored by reference. Changes the caller makes to it before the message is
        // created are included in what is sent.
        this.closeMarketOrderRequest = closeMarketOrderRequest;
    }

    /**
     * Sets opened position {@link com.pridaria.api.entity.openpositions.OpenPosition} to command
     *
     * @param openPosition
     */
    public void setOpenPosition(OpenPosition openPosition) {
        // The position is stored by reference and not checked against the close request. The two
        // are combined only when the message is created.
        this.openPosition = openPosition;
    }
    
	public void SendTrueMarketOrderCommandBuilder(){
		
	}

    /**
     * Sets client rate to command
     *
     * @param clientRate
     */
    public void setClientRate(double clientRate) {
        // Any double is accepted here, including 0, negative values or NaN. No range check happens
        // before it reaches the message factory.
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
     * @see com.pridaria.api.commands.sendclosemarketorder.SendCloseMarketOrderCommand
     */
    public ICommandWithStop build() {
        // The builder is itself the command, so this returns the same object. Setters called after
        // build() still change it.
        return this;
    }

}
