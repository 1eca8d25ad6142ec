/*
 * Configures a GetAccountRolloverProfilesCommand in place. The builder extends the command, so the
 * setters fill the inherited fields and build hands back the same instance. Execute reads the
 * account and offer id arrays along with the four transport dependencies when it creates the
 * rollover profiles request.
 */
package com.pridaria.api.commands.getaccountrolloverprofiles;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * This class builds the GetAccountRolloverProfilesCommand object.
 */
public class GetAccountRolloverProfilesCommandBuilder extends GetAccountRolloverProfilesCommand {

    public GetAccountRolloverProfilesCommandBuilder() {
        super();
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

    /**
     * Stored by reference, so edits made to the array after this call are seen when the message is
     * created.
     */
    public void setAcctIds(String[] acctIds) {
        this.acctIds = acctIds;
    }

    /**
     * A null or empty array reaches the message factory as given.
     */
    public void setOfferIds(String[] offerIds) {
        this.offerIds = offerIds;
    }

    /**
     * The same instance is returned, so the builder and the command share all fields.
     */
    public ICommandWithStop build() {
        return this;
    }
}
