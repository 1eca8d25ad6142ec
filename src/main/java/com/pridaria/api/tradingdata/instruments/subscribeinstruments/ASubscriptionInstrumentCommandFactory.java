/*
 * Builds the commands that set interest in a subscription request's offer ids and that open a
 * price feed for them. The price feed path resolves each offer id to an instrument descriptor from
 * the descriptor storage. It then requires those descriptors to agree on one price stream, and
 * that stream goes into a price feed descriptor with fixed settings. A failed lookup or a stream
 * mismatch throws a library exception instead of returning a command.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.commands.ICommand;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.pricefeedcommand.PriceFeedCommandDescriptor;
import com.pridaria.api.commands.pricefeedcommand.PriceFeedCommandDescriptorBuilder;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.tradingdata.instruments.ISubscriptionInstrumentRequest;
import com.pridaria.api.tradingdata.instruments.InstrumentDescriptorsStorage;
import com.pridaria.api.transport.IMessageFactory;

public class ASubscriptionInstrumentCommandFactory
{
	protected ICommandFactory commandFactory;
	protected IMessageExecutor messageExecutor;
	protected ISessionProvider sessionProvider;
	protected IMessageFactory messageFactory;
	protected InstrumentDescriptorsStorage instrumentsStorage;
	
	/**
	 * The current session is read from the session provider on each call, and setInterest passes
	 * through unchanged to choose between setting and clearing interest.
	 */
	protected ICommand createInstrumentSubscribingStatusCommand( ISubscriptionInstrumentRequest request, boolean setInterest )
	{
		return commandFactory.createInstrumentSubscribingCommand(	messageExecutor,
																sessionProvider.getSession(), 
																messageFactory, 
																request.getRequestNumber(),
																request.getOfferIds(),
																setInterest);
	}
	
	/**
	 * For an empty offer-id list the descriptor array is empty, the stream check passes, and the
	 * price stream given to the descriptor is null.
	 */
	protected ICommand createPriceFeedCommand( ISubscriptionInstrumentRequest request, String subscriptionRequest )
	{
		InstrumentDescriptor[] descriptors = createInstrumentDescriptors(request.getOfferIds());
		if( isEqualPriceStream(descriptors) ) 
		{
			String priceStream = descriptors.length > 0 ? descriptors[0].getPriceStreamId() : null;
			return commandFactory.createPriceFeedCommand( 	descriptors,
															preparePriceFeedCommandDescriptor(subscriptionRequest,priceStream),
															request.getRequestNumber(),
															request.getPriceFeedCommandCallback());
		}
		else
		{
			throw exception.create( 0,"PriceFeedCommand requirement: price stream must be equals");
		}
	}
	
	/**
	 * The first descriptor's stream id is the reference, and a later one breaks equality only if
	 * it is non-null and different. So streams A, null, A give true and A, B give false. With a
	 * null first id, any non-null later id gives false, and an empty array gives true.
	 */
	protected boolean isEqualPriceStream( InstrumentDescriptor[] descriptors ) 
	{
		String priceStream = null;
		for (int i = 0; i <= descriptors.length - 1; ++i) 
		{
			if ( i == 0 )
			{
				priceStream = descriptors[i].getPriceStreamId();
			}
			else if ( descriptors[i].getPriceStreamId() != null && !descriptors[i].getPriceStreamId().equals(priceStream) ) 
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Input order is kept, and the first unknown offer id throws, so no partly filled array is
	 * ever returned.
	 */
	protected InstrumentDescriptor[] createInstrumentDescriptors(String[] offerIds)
	{
		InstrumentDescriptor res[] = new InstrumentDescriptor[offerIds.length];
		for ( int i = 0; i <= offerIds.length - 1; ++i ) 
		{
			InstrumentDescriptor instrumentDescriptor = instrumentsStorage.getInstrumentDescriptorByOfferId(offerIds[i]);
			if (instrumentDescriptor == null) 
			{
				throw exception.create(0, "Instrument descriptor for offerId = " + offerIds[i] + " not found.");
			} 
			else 
			{
				res[i] = instrumentDescriptor;
			}
		}
		return res;
	}
	
	/**
	 * Only the request type and price stream vary between calls. Depth 1, update type 0, timing
	 * interval "0" and including weekends are fixed here.
	 */
	protected PriceFeedCommandDescriptor preparePriceFeedCommandDescriptor( String subscriptionRequest,String priceStream)
	{
		PriceFeedCommandDescriptorBuilder builder = new PriceFeedCommandDescriptorBuilder();
		builder.setSubscriptionRequestType(subscriptionRequest);
		builder.setMarketDepth(1);
		builder.setMdUpdateType(0);
		builder.setFxcmTimingInterval("0");
		builder.setFxcmDasMessagePriceStream(priceStream);
		builder.setIncludeWeekends(true);
		return builder.build();
	}
}
