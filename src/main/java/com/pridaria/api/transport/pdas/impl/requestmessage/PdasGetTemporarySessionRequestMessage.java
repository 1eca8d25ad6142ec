/*
 * Builds the "BE" new-session message shared by the four temporary-session builders in this
 * package and wraps it under the caller's command name. The URL and sub id come from the optional
 * terminal, falling back to the trading terminal. The message authenticates with either a password
 * or an SSO token. List 9016 holds name/value groups describing the client, plus entries that
 * depend on whether an existing session id is passed. Each call takes exactly one number from the
 * request-number generator.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;

public class PdasGetTemporarySessionRequestMessage extends APdasRequestMessage {

    public ITransportMessage build(String password, String ssoToken, String login, String remoteAppCode, String remoteAppName, ITradingTerminal tradingTerminal, ITerminal terminal, String sessionId, String command, int messageFlags, IRequestNumberGenerator requestNumberGenerator, String sessionPool) {
        // These trading-terminal values are defaults that a non-null terminal may override below.
        ITerminalUrl terminalUrl = tradingTerminal.getUrls()[0];
        String subId = tradingTerminal.getSubId();
        String terminalName = "";
        // A non-null terminal always supplies the URL and name, but its sub id replaces the
        // default only when it is non-empty, so a null or "" sub id keeps the trading terminal's.
        if(terminal != null) {
            terminalName = terminal.getName();
            terminalUrl = terminal.getUrls()[0];
            if(terminal.getSubId() != null && stdlib.len(terminal.getSubId()) > 0) {
                subId = terminal.getSubId();
            }
        }
        // The remote address comes from a parameter of whichever URL was chosen above and is sent
        // as the aRemoteAddress entry.
        String remoteAddress = terminalUrl.getParam("client-connection-factory");

        // For example, a null terminal, next number 4 and pool "P" give "NewSession--4-P"; the
        // empty terminal name leaves a double dash.
        String localQID = "NewSession" + "-" + terminalName + "-" + requestNumberGenerator.getNextRequestNumber() + "-" + sessionPool;

        IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
        PdasMessageSerializer serializer = new PdasMessageSerializer();

        IPdasMessage msg_1 = messageFieldFactory.createMessage("BE");

        // The same local id is sent in both 112 and 923.
        msg_1.addChild(messageFieldFactory.createStringField("112", localQID));
        msg_1.addChild(messageFieldFactory.createStringField("336", tradingTerminal.getId()));
        msg_1.addChild(messageFieldFactory.createStringField("35", "BE"));
        msg_1.addChild(messageFieldFactory.createStringField("553", login));
        // Without an SSO token the password is sent, otherwise the token
        if (stdlib.len(ssoToken)==0)
        {
            msg_1.addChild(messageFieldFactory.createStringField("554", password));
        }
        else
        {
            msg_1.addChild(messageFieldFactory.createStringField("556", ssoToken));
        }
        msg_1.addChild(messageFieldFactory.createStringField("625", subId));

        IPdasMessageList lst_1 = messageFieldFactory.createList("9016");

        IPdasMessageGroup grp_1_1 = messageFieldFactory.createGroup();
        grp_1_1.addChild(messageFieldFactory.createStringField("9017", "aClientTransport"));
        grp_1_1.addChild(messageFieldFactory.createStringField("9018", "1.0"));
        lst_1.addChild(grp_1_1);
        IPdasMessageGroup grp_1_2 = messageFieldFactory.createGroup();
        grp_1_2.addChild(messageFieldFactory.createStringField("9017", "aRemoteAddress"));
        grp_1_2.addChild(messageFieldFactory.createStringField("9018", remoteAddress));
        lst_1.addChild(grp_1_2);
        IPdasMessageGroup grp_1_3 = messageFieldFactory.createGroup();
        grp_1_3.addChild(messageFieldFactory.createStringField("9017", "aRemoteAppName"));
        grp_1_3.addChild(messageFieldFactory.createStringField("9018", remoteAppName));
        lst_1.addChild(grp_1_3);
        IPdasMessageGroup grp_1_4 = messageFieldFactory.createGroup();
        grp_1_4.addChild(messageFieldFactory.createStringField("9017", "aRemoteAppCode"));
        grp_1_4.addChild(messageFieldFactory.createStringField("9018", remoteAppCode));
        lst_1.addChild(grp_1_4);
        IPdasMessageGroup grp_1_5 = messageFieldFactory.createGroup();
        grp_1_5.addChild(messageFieldFactory.createStringField("9017", "MessageFlags"));
        // The flags go out as a long value; callers in this package pass 1022 for price sessions
        // and 0 for trading sessions.
        grp_1_5.addChild(messageFieldFactory.createLongField("9018", messageFlags));
        lst_1.addChild(grp_1_5);

        // The trading-session builders always pass "" and so always take this branch, while the
        // price-session builders forward the caller's session id.
        if (stdlib.len(sessionId)==0)
        {
            IPdasMessageGroup grp_1_6 = messageFieldFactory.createGroup();
            grp_1_6.addChild(messageFieldFactory.createStringField("9017", "EXTRA"));
            grp_1_6.addChild(messageFieldFactory.createStringField("9018", "3,5,166"));
            lst_1.addChild(grp_1_6);
            IPdasMessageGroup grp_1_7 = messageFieldFactory.createGroup();
            grp_1_7.addChild(messageFieldFactory.createStringField("9017", "TokenKeyRequired"));
            grp_1_7.addChild(messageFieldFactory.createStringField("9018", "true"));
            lst_1.addChild(grp_1_7);
        }
        else
        {
            IPdasMessageGroup grp_1_6 = messageFieldFactory.createGroup();
            grp_1_6.addChild(messageFieldFactory.createStringField("9017", "SID"));
            grp_1_6.addChild(messageFieldFactory.createStringField("9018", sessionId));
            lst_1.addChild(grp_1_6);
            // This is the same condition that lets the terminal's sub id replace the default
            // above, so "mdt" is sent exactly when that override happened and a session id is
            // present.
            if(terminal != null && terminal.getSubId() != null && stdlib.len(terminal.getSubId()) > 0) {
                IPdasMessageGroup grp_1_7 = messageFieldFactory.createGroup();
                grp_1_7.addChild(messageFieldFactory.createStringField("9017", "mdt"));
                grp_1_7.addChild(messageFieldFactory.createStringField("9018", "Y"));
                lst_1.addChild(grp_1_7);
            }
        }
        // The asynch entry is added last on both paths.
        IPdasMessageGroup grp_1_8 = messageFieldFactory.createGroup();
        grp_1_8.addChild(messageFieldFactory.createStringField("9017", "asynch"));
        grp_1_8.addChild(messageFieldFactory.createStringField("9018", "yes"));
        lst_1.addChild(grp_1_8);
        msg_1.addChild(lst_1);

        msg_1.addChild(messageFieldFactory.createStringField("923", localQID));
        msg_1.addChild(messageFieldFactory.createIntField("924", 1));
        // The outer SID field is always empty here; an existing session id travels only inside
        // list 9016.
        msg_1.addChild(messageFieldFactory.createStringField("SID", ""));

        return PdasTransportMessage.create(command,  createRequestUrl(terminalUrl), serializer.serialize(msg_1));
    }
}
