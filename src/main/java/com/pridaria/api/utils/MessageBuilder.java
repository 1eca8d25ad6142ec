/*
 * Builds two kinds of message pieces for the transport layer. getOfferIdsGroup joins the offer ids
 * with commas and puts them in a group of two string fields tagged 9017 and 9018, where the 9017
 * field always holds the text OfferIDs. createLockedMessage hands a message to
 * LockedMessageBuilder and returns the locked message it builds.
 */
package com.pridaria.api.utils;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.lockedmessage.impl.LockedMessageBuilder;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;

public class MessageBuilder
{

    public MessageBuilder()
    {
    }
    
    public static IPdasMessageGroup getOfferIdsGroup(IPdasMessageFieldFactory factory, String[] offerIds)
    {
        String offerIdsString = "";
        // An empty array leaves the value "", and {"A","B","C"} gives "A,B,C" with no trailing
        // comma.
        if (offerIds.length > 0)
        {
            offerIdsString = offerIds[0];
            for (int i = 1; i <= offerIds.length - 1; i++)
            {
                offerIdsString += "," + offerIds[i];
            }
        }
        IPdasMessageGroup gr = factory.createGroup();
        gr.addChild(factory.createStringField("9017", "OfferIDs"));
        gr.addChild(factory.createStringField("9018", offerIdsString));
        return gr;
    }

    public static IMessage createLockedMessage(IMessage msg)
    {
        LockedMessageBuilder lmb = new LockedMessageBuilder();
        lmb.setMessage(msg);
        return lmb.build();
    }

}
