package com.pridaria.api.commands.getpricehistory.pdas.request;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.pricehistory.PriceHistoryRequest;
import com.pridaria.api.entity.session.PriceTerminalData;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;

/**
 * <p>GetPriceHistory</p>
 * <p>Command which can be used for retrieving price history of instruments</p>
 * Request - GetPriceHistoryRequest
 */
public class GetPriceHistoryCommandBuilder extends GetPriceHistoryCommand {

    /**
     * Sets message executor
     *
     * @param messageExecutor Message executor
     */
    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    /**
     * Sets price terminal data for which need to request price history
     *
     * @param priceTerminalData Price terminal data
     */
    public void setPriceTerminalData(PriceTerminalData priceTerminalData) {
        this.priceTerminalData = priceTerminalData;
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
     * Sets request number
     *
     * @param requestNumber Request number
     */
    public void setRequestNumber(int requestNumber) {
        // Stored as given; this class does not check it for uniqueness or range.
        this.requestNumber = requestNumber;
    }

    /**
     * Sets price history request
     *
     * @param priceHistoryRequest Price history request
     */
    public void setPriceHistoryRequest(PriceHistoryRequest priceHistoryRequest) {
        this.priceHistoryRequest = priceHistoryRequest;
    }

    /**
     * Builds the {@link GetPriceHistoryCommand} instance
     * @return Built command
     */
    public ICommandWithStop build() {
        // Returns this same object rather than a copy, so a setter called after build changes the
        // command already handed out.
        return this;
    }
}
