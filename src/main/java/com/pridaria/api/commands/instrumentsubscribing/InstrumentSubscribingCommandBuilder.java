package com.pridaria.api.commands.instrumentsubscribing;

import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;

/**
 * <p>InstrumentSubscribing</p>
 * <p>Command which can be used for subscribing/unsubscribing on market data for the specified instruments</p>
 * Request - InstrumentSubscribingRequest
 */
public class InstrumentSubscribingCommandBuilder extends InstrumentSubscribingCommand {

    /**
     * Sets message executor
     *
     * @param messageExecutor Message executor
     */
    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    /**
     * Sets instrument offer ids
     *
     * @param offerIds Instrument offer id
     */
    public void setOfferIds(String[] offerIds) {
        // The caller's array is stored, not copied, so changing its elements before the message is
        // created changes which offers are sent.
        this.offerIds = offerIds;
    }

    /**
     * Sets flag which set command (Subscribe/Unsubscribe)
     *
     * @param toSubscribe If equal to true the application sends subscription command,
     *                    otherwise sends unsubscription command
     */
    public void setToSubscribe(boolean toSubscribe) {
        // Defaults to false, so leaving this call out produces an unsubscribe request.
        this.toSubscribe = toSubscribe;
    }

    /**
     * Sets message factory
     *
     * @param messageFactory Message factory
     */
    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    /**
     * Sets trading session
     *
     * @param tradingSession Trading session
     */
    public void setTradingSession(ISession tradingSession) {
        this.tradingSession = tradingSession;
    }

    /**
     * Sets request number
     *
     * @param requestNumber Request number
     */
    public void setRequestNumber(int requestNumber) {
        this.requestNumber = requestNumber;
    }

    /**
     * Builds the {@link InstrumentSubscribingCommand} instance
     * @return Built command
     */
    public InstrumentSubscribingCommand build() {
        // Unlike the other builders here, this returns the concrete command type; it is still the
        // same instance.
        return this;
    }
}
