/*
 * Turns parsed price-feed responses into price-feed messages. read walks the parsed messages in
 * order. Each type W message that carries a symbol, request id and offer id becomes a
 * confirmation, and each type Y message goes to checkReject, which builds an error message. Every
 * result is wrapped by createLockedMessage and appended to lockedMessages, so one call can add
 * several entries, one per qualifying message.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.getpricefeed.impl.GetPriceFeedMessageBuilder;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.message.IPdasMessage;

/**
 *  Request:
 <m t="V" rid="098253C3-18D9-0C26-E22A-0616C03B6104" lid="">
 <f n="55">EUR/USD</f>
 <f n="116">MarketData</f>
 <f n="167">PRICES</f>
 <f n="9000">0</f>
 <f n="22">4</f>
 <f n="48">77</f>
 <g n="823">
 <f n="10003">AAPL.O.price.D</f>
 <f n="9254">1</f>
 </g>
 </m>
 *
 *  Response:
 <m t="W">
 <f n="55">EUR/USD</f>
 <f n="22">4</f>
 <f n="48">77</f>
 <f n="167">PRICES</f>
 <f n="9000">0</f>
 <f n="262">098253C3-18D9-0C26-E22A-0616C03B6104</f>
 <l n="146">
 <g>
 <f n="58"/>
 <f n="48">77</f>
 <f n="10003">EUR/USD.price.B</f>
 <f n="10037">0</f>
 <f n="270">1.133378000e+00</f>
 <f n="286">1</f>
 <f n="336">1000</f>
 </g>
 </l>
 </m>
 */
public class PriceFeedFxmsgReader extends AFxmsgReader {
    @Override
    public void read(list lockedMessages, xmlNode node, IPdasMessage[] messages) {

        // A null or empty array adds nothing to lockedMessages.
        if (messages == null || messages.length == 0) return;
        for (int i = 0; i <= messages.length - 1; i++) {
            IPdasMessage message = messages[i];

            // The type attribute must be W here, and field 35 must also be W further down; a
            // confirmation needs both checks to pass.
            if (message.getType() != null && message.getType().equals("W")) {
                GetPriceFeedMessageBuilder messageBuilder = new GetPriceFeedMessageBuilder();
                String symbol = message.getFieldValue("55");
                String messageType = message.getFieldValue("35");
                String requestId = message.getFieldValue("262");
                String offerId = message.getFieldValue("9000");

                // A W message missing any of fields 55, 35, 262 or 9000 is skipped silently,
                // unlike a reject, which gets defaults.
                if (symbol == null || requestId == null || offerId == null || messageType == null) {
                    continue;
                }

                if (messageType.equals("W")) {
                    messageBuilder.setSymbol(symbol);
                    messageBuilder.setRequestId(requestId);
                    messageBuilder.setOfferId(offerId);

                    lockedMessages.add(createLockedMessage(messageBuilder.build()));
                }
            } else if (message.getType() != null && message.getType().equals("Y")) {
                checkReject(message, lockedMessages);
            }
        }
    }

    /**
     * Builds an error message from a Y reject. Unlike the confirmation path, it fills a missing
     * symbol, offer id or error text with defaults, so only the request id and field 35 are
     * required.
     */
    protected void checkReject(IPdasMessage message, list lockedMessages) {
        GetPriceFeedMessageBuilder messageBuilder = new GetPriceFeedMessageBuilder();
        String symbol = message.getFieldValue("55");
        String messageType = message.getFieldValue("35");
        String requestId = message.getFieldValue("262");
        String offerId = message.getFieldValue("9000");
        String rejectErr = message.getFieldValue("58");

        // Empty strings count as missing here as well as null, so a blank field 55 still becomes
        // the wildcard "*".
        if (symbol == null || stdlib.len(symbol) == 0) {
            symbol = "*";
        }
        if (offerId == null || stdlib.len(offerId) == 0) {
            offerId = "*";
        }
        if (rejectErr == null || stdlib.len(rejectErr) == 0) {
            rejectErr = "unknown MDT error";
        }

        // Without a request id the reject is dropped. For example, type Y with 35=Y, 262=abc and
        // no 58 yields symbol "*", offer "*" and error "unknown MDT error".
        if (requestId != null && messageType != null && messageType.equals("Y")) {
            messageBuilder.setSymbol(symbol);
            messageBuilder.setRequestId(requestId);
            messageBuilder.setOfferId(offerId);
            messageBuilder.setError(rejectErr);

            lockedMessages.add(createLockedMessage(messageBuilder.build()));
        }
    }
}
