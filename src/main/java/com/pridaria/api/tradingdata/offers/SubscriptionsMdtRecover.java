/*
 * Checks a test subscription request against local instrument data and asks for re-subscription
 * when the two disagree. checkAndRecover counts the instruments whose price stream id is among the
 * requested ids and whose subscription status is "T" or "V". It compares that count with the count
 * the test request reported. On a mismatch it logs a warning and publishes an MdtConnectedMessage
 * for the same price stream ids through the message router. Build instances with create, which is
 * the only code here that sets the three collaborators.
 */
package com.pridaria.api.tradingdata.offers;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.mdtconnected.impl.MdtConnectedMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class SubscriptionsMdtRecover implements ISubscriptionsMdtRecover {

    public static SubscriptionsMdtRecover create(IInternalOffersProvider internalOffersProvider, IInstrumentsProvider instrumentsProvider, IMessageRouter messageRouter)
    {
        SubscriptionsMdtRecover instance = new SubscriptionsMdtRecover();
        instance.internalOffersProvider = internalOffersProvider;
        instance.instrumentsProvider = instrumentsProvider;
        instance.messageRouter = messageRouter;
        return instance;
    }

    protected IInternalOffersProvider internalOffersProvider;

    protected IInstrumentsProvider instrumentsProvider;

    protected IMessageRouter messageRouter;

    protected ILogger logger;

    public SubscriptionsMdtRecover() {
        this.logger = LogManager.getLogger();
    }

    public boolean checkAndRecover(int testOfferRequestSubscribedSymbolsCount, String[] testOfferRequestPriceStreamIds, String testOfferRequestName)
    {
        // Until the offers provider reports loaded, the check is skipped and reported as passing,
        // so no re-subscription is published.
        if (!internalOffersProvider.getState().isLoaded())
        {
            return true;
        }
        
        String[] idsOfSubscribedOffers = getIdsOfSubscribedOffers(testOfferRequestPriceStreamIds);
        // Example: the request reports 3 subscribed symbols, but only 2 matching descriptors have
        // status "T" or "V". The counts differ, so a warning is logged, the message is published
        // and false is returned. Equal counts return true without publishing.
        if (testOfferRequestSubscribedSymbolsCount != idsOfSubscribedOffers.length)
        {
            logger.warning("Test request for '" + testOfferRequestName + "' returns " + String.valueOf(testOfferRequestSubscribedSymbolsCount) + 
                              " subscribed symbols, but expected " + String.valueOf(idsOfSubscribedOffers.length) + ". Re-subscription will be done.");

            publishResubscriptionMessage(testOfferRequestPriceStreamIds);
            return false;
        }

        return true;
    }

    protected void publishResubscriptionMessage(String[] priceStreamIds)
    {
        messageRouter.publishNewMessage(new IMessage[]{MdtConnectedMessage.create(priceStreamIds)});
    }

    protected String[] getIdsOfSubscribedOffers(String[] testOfferRequestPriceStreamIds)
    {
        list idsOfSubscribedOffers = new list();

        InstrumentDescriptor[] descriptors = instrumentsProvider.getAllInstrumentDescriptors();
        
        for (int descrIndex = 0; descrIndex <= descriptors.length - 1; descrIndex++) 
        {
            InstrumentDescriptor descriptor = descriptors[descrIndex];
            
            // Each descriptor is compared with the requested price stream ids in turn until one
            // matches; a descriptor with no price stream id never matches.
            for (int priceStreamIdIndex = 0; priceStreamIdIndex <= testOfferRequestPriceStreamIds.length - 1; priceStreamIdIndex++)
            {
                String priceStreamId = testOfferRequestPriceStreamIds[priceStreamIdIndex];
                
                if (descriptor.getPriceStreamId() != null && descriptor.getPriceStreamId().equals(priceStreamId))
                {
                    if ((descriptor.getSubscriptionStatus() != null && descriptor.getSubscriptionStatus().equals("T")) ||
                        (descriptor.getSubscriptionStatus() != null && descriptor.getSubscriptionStatus().equals("V")))
                    {
                        idsOfSubscribedOffers.add(StringValueObject.create(descriptor.getOfferId()));
                    }
                    
                    // Stopping at the first matching id means a descriptor is counted at most
                    // once, even when the requested ids repeat.
                    break;
                }
            }
        }
        
        // The list holds StringValueObject wrappers, so they are unwrapped into a plain String
        // array here.
        String[] result = new String[idsOfSubscribedOffers.length()];

        for (int i = 0; i <= idsOfSubscribedOffers.length() - 1; i++)
        {
            result[i] = ((StringValueObject)idsOfSubscribedOffers.get(i)).get();
        }
        
        return result;
    }
}
