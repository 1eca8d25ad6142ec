/*
 * Finds the reply to an order removal among parsed messages. read passes each message whose field
 * 9028 is 19 to readMessage and stops at the first one that yields a result, so each call adds at
 * most one message to lockedMessages. A U55 message with the right DAS value becomes a success,
 * and a U52 message with error text becomes a failure.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.removeorder.impl.RemoveOrderMessageBuilder;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;

public class RemoveOrderFxmsgReader extends AFxmsgReader  {
    @Override
    public void read(list lockedMessages, xmlNode node, IPdasMessage[] messages) {
        if (messages == null || messages.length == 0) return;
        for (int i = 0; i <= messages.length - 1; i++) {

            if (messages[i].getFieldValue("9028") != null && messages[i].getFieldValue("9028").equals("19")) {
                boolean success = readMessage(lockedMessages, messages[i]);
                if (success) {
                    break;
                }
            }
        }
    }

    /**
     * Returns true only after appending a message; false lets read go on to the next candidate.
     */
    protected boolean readMessage(list lockedMessages, IPdasMessage message) {
        RemoveOrderMessageBuilder messageBuilder = new RemoveOrderMessageBuilder();
        if (message.getType() != null && message.getType().equals("U55")) {
            IPdasMessageItemWithChild listWithData = message.getList("9016");
            if (listWithData != null) {
                String groupParamValueByParamName = listWithData.getGroupParamValueByParamName("DAS");
                // Success needs list 9016 with a DAS value that starts with 0. For example, "0"
                // gives indexOf 0 and passes, while "10" gives 1 and does not.
                if (groupParamValueByParamName != null && stdlib.indexOf(groupParamValueByParamName, "0", false) == 0) {
                    lockedMessages.add(createLockedMessage(messageBuilder.build()));
                    return true;
                }
            }
        } else if (message.getType() != null && message.getType().equals("U52")) {
            // Field 9029 takes precedence, and 58 is read only when 9029 is absent; a U52 with
            // neither field is not treated as a reply.
            String error = message.getFieldValue("9029");
            if (error == null) {
                error = message.getFieldValue("58");
            }
            if (error != null) {
                messageBuilder.setError(error);
                IPdasMessageItemWithChild listWithData = message.getList("9016");
                // QTXT and OrderID are optional extras; without list 9016 the error message is
                // still sent with neither set.
                if (listWithData != null) {
                    messageBuilder.setRequestTxt(listWithData.getGroupParamValueByParamName("QTXT"));
                    messageBuilder.setOrderId(listWithData.getGroupParamValueByParamName("OrderID"));
                }
                lockedMessages.add(createLockedMessage(messageBuilder.build()));
                return true;
            }
        }
        return false;
    }
}
