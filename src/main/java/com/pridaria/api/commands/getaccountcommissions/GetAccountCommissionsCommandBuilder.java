/*
 * Configures a GetAccountCommissionsCommand in place: the builder subclasses the command, each
 * setter assigns an inherited field, and build returns this same object. The account and offer id
 * arrays, together with the executor, session, factory and request number generator, are read when
 * execute builds and sends the commissions request.
 */
package com.pridaria.api.commands.getaccountcommissions;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * This class builds the GetAccountCommissionsCommand object.
 */
public class GetAccountCommissionsCommandBuilder extends GetAccountCommissionsCommand {

    public GetAccountCommissionsCommandBuilder() {
        super();
    }

    /**
     * The array reference is stored, not copied, so changes to its elements before execute are
     * included in the request.
     */
    public void setAcctIds(String[] acctIds) {
        this.acctIds = acctIds;
    }

    public void setOfferIds(String[] offerIds) {
        this.offerIds = offerIds;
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
     * Later setter calls still affect the returned command, because it is the same instance.
     */
    public ICommandWithStop build() {
        return this;
    }
}
