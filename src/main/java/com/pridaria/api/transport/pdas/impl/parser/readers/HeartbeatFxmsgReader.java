/*
 * Scans an incoming batch for heartbeat messages and turns each one into a locked heartbeat
 * response on the income list. read picks the messages whose type and field "35" are both "0", and
 * createMessage fills the builder from fields "146", "58" and "112".
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.heartbeat.IHeartbeatMessage;
import com.pridaria.api.entity.messages.heartbeat.impl.HeartbeatMessageBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.readers.dasfxmsgreader.DasUpdateMessageBuilder;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.utils.MessageBuilder;

/**
 * Heartbeat reader
 */
public class HeartbeatFxmsgReader extends AFxmsgReader {
    
    /**
     * String parser to split lines in data group
     */
    protected csvParser linesParser;

    /**
     * Das update message builder
     */
    protected DasUpdateMessageBuilder dasUpdateMessageBuilder;

    /**
     * The line parser uses a newline separator. Both it and the DAS update builder are created
     * once per reader instance.
     */
    public HeartbeatFxmsgReader() {
        super();
        linesParser = new csvParser();
        linesParser.valueSeparator = "\n";
        dasUpdateMessageBuilder = new DasUpdateMessageBuilder();
    }

    /**
     * Create heartbeat message.
     * @param count
     * @param subscribing
     * @param requestId
     * @return message
     */
    protected IHeartbeatMessage createMessage(String count, String subscribing, String requestId){
        // count becomes the number of subscribed symbols, and subscribing becomes the subscribed
        // symbols checksum. The strings are passed on as received, including nulls.
        HeartbeatMessageBuilder builder = new HeartbeatMessageBuilder();
        builder.setNumberOfSubscribedSymbols(count);
        builder.setSubscribedSymbolsCheckSum(subscribing);        
        builder.setRequestId(requestId);
        return builder.build(); 
    }
    
    /**
     * Create heartbeat messages on heartbeat packet.
     * @param _messages FIX messages list
     */
    @Override
    public void read(list _incomeMessages, xmlNode _request, IPdasMessage[] _messages) {
        if(_messages == null || _messages.length == 0) {
            return;
        }

        // Every message in the batch is checked, so one batch can yield several heartbeat
        // responses. A null or empty batch yields none, and non-matching messages are skipped.
        for (int i = 0; i <= _messages.length - 1; i++) {

            if(_messages[i].getType() != null
                    && _messages[i].getType().equals("0")
                    && _messages[i].getFieldValue("35") != null && (_messages[i].getFieldValue("35").equals("0"))){
                
                String requestId = _messages[i].getFieldValue("112");

                // Field "146" supplies the symbol count, field "58" the checksum, and field "112"
                // the request id.
                _incomeMessages.add(MessageBuilder.createLockedMessage(this.createMessage(_messages[i].getFieldValue("146"), _messages[i].getFieldValue("58"), requestId)));
            } 
        }                        
    }
}
