/*
 * Configures a PriceFeedCommand through setters, and build returns the same object. A setter
 * called after build therefore still changes the command that was built. Each setter only stores
 * its argument and none checks for null, so a field left unset stays null until execute or a
 * callback reads it.
 */
package com.pridaria.api.commands.pricefeedcommand;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.utils.IDxFeedNamesProvider;

public class PriceFeedCommandBuilder extends PriceFeedCommand {

    /**
     * Required before execute, which uses it to look up the price terminal initializer by the
     * descriptor's price stream.
     */
    public void setSessionStorage(ISessionStorage sessionStorage) {
        this.sessionStorage = sessionStorage;
    }

    /**
     * Sets message executor
     *
     * @param messageExecutor Message executor
     */
    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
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
     * Receives the per-instrument messages published after a successful dxfeed subscription; the
     * shown code reads it on no other path.
     */
    public void setMessageRouter(IMessageRouter messageRouter) {
        this.messageRouter = messageRouter;
    }

    /**
     * Sets request number
     *
     * @param requestNumber Request number
     */
    public void setRequestNumber(final int requestNumber) {
        // Used both in the pdas request message and in the "requestid-" prefix of the messages
        // built after a dxfeed subscription.
        this.requestNumber = requestNumber;
    }

    /**
     * Sets instruments
     *
     * @param instruments Instruments
     */
    public void setInstruments(InstrumentDescriptor[] instruments) {
        // Must be non-null before a dxfeed terminal answers, because its length sizes the symbol
        // and message arrays.
        this.instruments = instruments;
    }

    /**
     * Sets command descriptor
     *
     * @param descriptor Descriptor
     */
    public void setCommandDescriptor(final PriceFeedCommandDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Needed only when the terminal type is "dxfeed".
     */
    public void setDxFeedNamesProvider(IDxFeedNamesProvider dxFeedNamesProvider) {
        this.dxFeedNamesProvider = dxFeedNamesProvider;
    }

    /**
     * Optional; when left null, terminal and subscription errors are only logged.
     */
    public void setPriceFeedCommandCallback(IPriceFeedCommandCallback priceFeedCommandCallback) {
        this.priceFeedCommandCallback = priceFeedCommandCallback;
    }

    /**
     * Builds the {@link PriceFeedCommand} instance
     *
     * @return PriceFeedCommand instance
     */
    public ICommandWithStop build() {
        return this;
    }
}
