/*
 * Builds a session from a parsed hosts list and has PdasMessageFactory write a request for an SSO
 * token. It then parses that request's XML back with the common parser to inspect its fields.
 * Finally it feeds a hand-written reply through PdasMessageParser, with GetSsoTokenFxmsgReader
 * registered under the request's type. The reply quotes the request's field 923, which is how the
 * reader recovers the request number.
 */
package com.pridaria.api.transport.pdas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pridaria.api.commands.session.getterminals.parser.HostsParser;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.hosts.HostsParserResponse;
import com.pridaria.api.entity.messages.getssotoken.IGetSsoTokenMessage;
import com.pridaria.api.entity.messages.lockedmessage.ILockedMessage;
import com.pridaria.api.entity.session.Session;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.luaxstdlib.xmlParser;
import com.pridaria.api.transport.pdas.impl.PdasMessageFactory;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.impl.parser.PdasMessageParser;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetSsoTokenFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.common.PdasResponseMessageCommonParser;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.sessionoptions.PdasSessionOptions;

import org.junit.Test;

import java.util.Date;

/**
 * The SSO token job: the trading terminal read from a hosts list, the request written for it, and
 * the server's reply read back through the library's parser and reader.
 */
public class SsoTokenRoundTripTest {

    @Test
    public void writesTheRequestAndReadsTheTokenReplyForItsRequestNumber() {
        String hosts = "<hosts>\n"
                + " <terminal type=\"trading\" name=\"T1\" status=\"active\" id=\"TID\" subid=\"SUB\">"
                + "<urls><url name=\"u\" urlString=\"pdas:127.0.0.1:8080\" protocol=\"http\" secure=\"false\""
                + " params=\"http-servlet-path=/servlet/pdas\"/></urls></terminal>\n"
                + " <terminal type=\"global\" name=\"Demo\" status=\"active\"/>\n</hosts>";
        // The list has a trading terminal and a global entry named Demo. Parsing for Demo must
        // succeed, and the trading terminal is expected at index 0.
        HostsParserResponse hostsResponse = new HostsParser().parse(hosts, "Demo");
        assertNull(hostsResponse.getError());
        // The session ID S1 reappears later as the prefix of field 923.
        Session session = Session.create("S1", "trader", hostsResponse.getTerminals()[0], PdasSessionOptions.create(new string_map()));

        // The 7 passed here comes back twice: inside field 923 as S1-7, and as the reply's request
        // number.
        PdasTransportMessage request = (PdasTransportMessage) new PdasMessageFactory()
                .createGetSsoTokenRequestMessage(session, "TSMobilePhoneNative", "", 7, new Date());
        assertEquals("http://127.0.0.1:8080/servlet/pdas", request.getUrl());
        // The written body is read back through the same common parser that replies go through,
        // and the first message is taken.
        IPdasMessage sent = PdasResponseMessageCommonParser.create(new PdasMessageFieldFactory())
                .parse(new xmlParser().parse(request.getXmlBody()))[0];
        assertEquals("BE", sent.getType());
        // Field 336 carries the terminal ID, TID, taken from the hosts list.
        assertEquals("TID", sent.getFieldValue("336"));
        assertEquals("S1-7", sent.getFieldValue("923"));

        PdasMessageParser parser = new PdasMessageParser();
        parser.setPdasResponseMessageCommonParser(PdasResponseMessageCommonParser.create(new PdasMessageFieldFactory()));
        // The reader is registered under the same type that is passed to parse below, which is
        // what routes the reply to it.
        parser.registerReader(request.getType(), new GetSsoTokenFxmsgReader());
        // The reply echoes the sent field 923 unchanged. Its token is XML-escaped, so tok&amp;123
        // must come out as tok&123.
        IMessage[] replies = parser.parse(request.getType(), "<fxmsg v=\"pdas\">\n<m t=\"BF\"><f n=\"924\">9</f><f n=\"923\">"
                + sent.getFieldValue("923") + "</f><f n=\"926\">1</f><f n=\"927\">tok&amp;123</f></m>\n</fxmsg>");

        assertEquals(1, replies.length);
        // The parser returns the reply wrapped in an ILockedMessage, and the token message is
        // unwrapped with getMessage.
        IGetSsoTokenMessage reply = (IGetSsoTokenMessage) ((ILockedMessage) replies[0]).getMessage();
        assertEquals("tok&123", reply.getToken());
        // The number 7 is recovered from S1-7, with the session prefix dropped.
        assertEquals(7, reply.getRequestNumber());
        assertNull(reply.getError());
    }
}
