/*
 * Turns one update entry, given as type, command and data strings, into an update message. The
 * constructor creates one CSV parser per entity kind plus a semicolon splitter, and every call
 * reuses them. isSupportType tells callers which type names to pass. create then tries the seven
 * entity types in turn and hands every other type to the property path, which is where PARAM
 * lands. Each create method returns null when its parser returns null or its command is not
 * accepted, and every result passes through toIMessage.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.dasfxmsgreader;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.clientmessage.ClientMessage;
import com.pridaria.api.entity.closedpositions.ClosedPositionUpdate;
import com.pridaria.api.entity.instrument.InstrumentUpdate;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.updatemessages.impl.AccountUpdateMessageBuilder;
import com.pridaria.api.entity.messages.updatemessages.impl.ClientMessageUpdateMessageBuilder;
import com.pridaria.api.entity.messages.updatemessages.impl.ClosedPositionUpdateMessageBuilder;
import com.pridaria.api.entity.messages.updatemessages.impl.InstrumentUpdateMessageBuilder;
import com.pridaria.api.entity.messages.updatemessages.impl.OfferUpdateMessageBuilder;
import com.pridaria.api.entity.messages.updatemessages.impl.OpenPositionUpdateMessageBuilder;
import com.pridaria.api.entity.messages.updatemessages.impl.OrderUpdateMessageBuilder;
import com.pridaria.api.entity.messages.updatemessages.impl.SystemPropertyUpdateMessageBuilder;
import com.pridaria.api.entity.offer.OfferUpdate;
import com.pridaria.api.entity.openpositions.OpenPositionUpdate;
import com.pridaria.api.entity.order.OrderUpdate;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.AccountCsvParser;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.ClientMessageCsvParser;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.ClosedPositionCsvParser;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.InstrumentCsvParser;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.OffersCsvParser;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.OpenPositionCsvParser;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.OrderCsvParser;

public class DasUpdateMessageBuilder {

    protected InstrumentCsvParser instrumentCsvParser;
    protected AccountCsvParser accountCsvParser;
    protected OffersCsvParser offerCsvParser;
    protected OpenPositionCsvParser positionCsvParser;
    protected OrderCsvParser orderCsvParser;
    protected ClosedPositionCsvParser closedPositionCsvParser;
    protected ClientMessageCsvParser clientMessageCsvParser;
    /**
     * Splits PARAM data on semicolons for createPropertyUpdateMessage.
     */
    protected csvParser csvParserInstance;

    public DasUpdateMessageBuilder() {
        this.instrumentCsvParser = new InstrumentCsvParser();
        this.accountCsvParser = new AccountCsvParser();
        this.offerCsvParser = new OffersCsvParser();
        this.positionCsvParser = new OpenPositionCsvParser();
        this.orderCsvParser = new OrderCsvParser();
        this.closedPositionCsvParser = new ClosedPositionCsvParser();
        this.clientMessageCsvParser = new ClientMessageCsvParser();
        this.csvParserInstance = new csvParser();
        this.csvParserInstance.valueSeparator = ";";
    }

    /**
     * Matches eight names by exact, case-sensitive equals; null and any other string give false.
     * DasFxmsgReader calls this before create, and also to decide where a MAIL text ends.
     */
    public boolean isSupportType(String updateType) {
        if (updateType != null && updateType.equals("ACCT")) {
            return true;
        }
        if (updateType != null && updateType.equals("INSTRMT")) {
            return true;
        }
        if (updateType != null && updateType.equals("OFFER")) {
            return true;
        }
        if (updateType != null && updateType.equals("TRADE")) {
            return true;
        }
        if (updateType != null && updateType.equals("ORDER")) {
            return true;
        }
        if (updateType != null && updateType.equals("CLSDTRADE")) {
            return true;
        }
        if (updateType != null && updateType.equals("MAIL")) {
            return true;
        }
        if (updateType != null && updateType.equals("PARAM")) {
            return true;
        }
        return false;
    }

    /**
     * Checks ACCT, INSTRMT, OFFER, TRADE, ORDER, CLSDTRADE and MAIL in that order. Nothing here
     * rejects an unsupported type: any other value, null included, reaches the property path, so
     * callers filter with isSupportType first.
     */
    public IMessage create(String updateType, String updateCommand, String updateData) {
        if (updateType != null && updateType.equals("ACCT")) {
            return this.toIMessage(this.createAccountMessage(updateCommand, updateData));
        }
        if (updateType != null && updateType.equals("INSTRMT")) {
            return this.toIMessage(this.createInstrumentMessage(updateCommand, updateData));
        }
        if (updateType != null && updateType.equals("OFFER")) {
            return this.toIMessage(this.createOfferMessage(updateCommand, updateData));
        }
        if (updateType != null && updateType.equals("TRADE")) {
            return this.toIMessage(this.createPositionMessage(updateCommand, updateData));
        }
        if (updateType != null && updateType.equals("ORDER")) {
            return this.toIMessage(this.createOrderMessage(updateCommand, updateData));
        }
        if (updateType != null && updateType.equals("CLSDTRADE")) {
            return this.toIMessage(this.createClosedPositionMessage(updateCommand, updateData));
        }
        if (updateType != null && updateType.equals("MAIL")) {
            return this.toIMessage(this.createClientMessageMessage(updateCommand, updateData));
        }
        // PARAM reaches here, as does any name not matched above.
        return this.toIMessage(this.createPropertyUpdateMessage(updateCommand, updateData));
    }

    /**
     * Only command "U" with more than four semicolon-separated values yields a message, with the
     * name taken from index 0 and the value from index 4. For example, "Name;a;b;c;42" gives name
     * "Name" and value "42". Any other command, or shorter data, gives null, which the reader
     * drops.
     */
    public IMessage createPropertyUpdateMessage(String updateCommand, String updateData) {
        if (updateCommand != null && updateCommand.equals("U")) {
            SystemPropertyUpdateMessageBuilder builder;
            String[] parData = this.csvParserInstance.splitLine(updateData);
            if (parData.length > 4) {
                builder = new SystemPropertyUpdateMessageBuilder();
                builder.setParameterName(parData[0]);
                builder.setParameterValue(parData[4]);
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Only command "I" is handled; a MAIL entry with any other command, or data the parser
     * rejects, gives null.
     */
    public IMessage createClientMessageMessage(String updateCommand, String updateData) {
        if (updateCommand != null && updateCommand.equals("I")) {
            ClientMessage clientMessage = this.clientMessageCsvParser.parse(updateData);
            if (clientMessage != null) {
                ClientMessageUpdateMessageBuilder builder = new ClientMessageUpdateMessageBuilder();
                builder.setClientMessage(clientMessage);
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Unlike the property and mail paths, this path does not check the command but passes it to
     * the builder as is. Null comes back only when the parser rejects the data.
     */
    public IMessage createOfferMessage(String updateCommand, String updateData) {
        OfferUpdate offerUpdate = this.offerCsvParser.parse(updateData);
        if (offerUpdate != null) {
            OfferUpdateMessageBuilder builder = new OfferUpdateMessageBuilder();
            builder.setOffer(offerUpdate);
            builder.setUpdateCommand(updateCommand);
            return builder.build();
        }
        return null;
    }

    /**
     * Same shape as createOfferMessage: any command is forwarded, and a null Account from the
     * parser yields null.
     */
    public IMessage createAccountMessage(String updateCommand, String updateData) {
        Account account = this.accountCsvParser.parse(updateData);
        if (account != null) {
            AccountUpdateMessageBuilder builder = new AccountUpdateMessageBuilder();
            builder.setAccount(account);
            builder.setUpdateCommand(updateCommand);
            return builder.build();
        }
        return null;
    }

    /**
     * Instrument data goes through the same parse, null-check and build steps, with the command
     * forwarded unchecked.
     */
    public IMessage createInstrumentMessage(String updateCommand, String updateData) {
        InstrumentUpdate instrument = this.instrumentCsvParser.parse(updateData);
        if (instrument != null) {
            InstrumentUpdateMessageBuilder builder = new InstrumentUpdateMessageBuilder();
            builder.setInstrument(instrument);
            builder.setUpdateCommand(updateCommand);
            return builder.build();
        }
        return null;
    }

    /**
     * TRADE entries are read as open positions here; CLSDTRADE entries go to
     * createClosedPositionMessage instead.
     */
    public IMessage createPositionMessage(String updateCommand, String updateData) {
        OpenPositionUpdate position = this.positionCsvParser.parse(updateData);
        if (position != null) {
            OpenPositionUpdateMessageBuilder builder = new OpenPositionUpdateMessageBuilder();
            builder.setPosition(position);
            builder.setUpdateCommand(updateCommand);
            return builder.build();
        }
        return null;
    }

    /**
     * An OrderUpdate that the parser rejects gives null; otherwise the command is set beside it.
     */
    public IMessage createOrderMessage(String updateCommand, String updateData) {
        OrderUpdate order = this.orderCsvParser.parse(updateData);
        if (order != null) {
            OrderUpdateMessageBuilder builder = new OrderUpdateMessageBuilder();
            builder.setOrder(order);
            builder.setUpdateCommand(updateCommand);
            return builder.build();
        }
        return null;
    }

    /**
     * Records shorter than ClosedPositionCsvParser requires come back from the parser as null and
     * give null here.
     */
    public IMessage createClosedPositionMessage(String updateCommand, String updateData) {
        ClosedPositionUpdate position = this.closedPositionCsvParser.parse(updateData);
        if (position != null) {
            ClosedPositionUpdateMessageBuilder builder = new ClosedPositionUpdateMessageBuilder();
            builder.setPosition(position);
            builder.setUpdateCommand(updateCommand);
            return builder.build();
        }
        return null;
    }

    /**
     * Returns its argument unchanged. Every create branch goes through it, so a subclass can
     * override it to adjust or replace each built message in one place.
     */
    protected IMessage toIMessage(IMessage message) {
        return message;
    }
}
