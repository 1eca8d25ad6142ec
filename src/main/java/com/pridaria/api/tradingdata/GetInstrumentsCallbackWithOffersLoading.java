/*
 * Ends a manager's instrument load by moving on to offer checking. create builds the instance and
 * its DxFeedOffersEnsurer from the provider, separator and loader. On success the ensurer checks
 * the stored offer ids and is handed completeRefreshAction. On error the failure is logged and the
 * action is invoked directly.
 */
package com.pridaria.api.tradingdata;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.tradingdata.instruments.IGetInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersLoader;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.tradingdata.instruments.IInstrumentDescriptorsSeparator;
import com.pridaria.api.utils.DxFeedOffersEnsurer;

/**
 * 
 * 'IGetInstrumentsCallback' for accounts or other managers
 * with 'dxtrade' feed symbols only. This implementation loads 
 * offers for the 'offerIds' parameter and call 'completeRefreshAction' method.
 *
 */
public class GetInstrumentsCallbackWithOffersLoading implements IGetInstrumentsCallback {

	protected DxFeedOffersEnsurer dxFeedOffersEnsurer;
	protected action completeRefreshAction;
	protected ILogger logger;
	protected String managerName;
	protected String[] offerIds;
	
	public static IGetInstrumentsCallback create(String managerName, String[] offerIds, 
			IInstrumentsProvider instrumentsProvider, IInstrumentDescriptorsSeparator descriptorSeparator, 
			IInternalOffersLoader offersLoader, ILogger logger, action completeRefreshAction) {
		
		GetInstrumentsCallbackWithOffersLoading obj = new GetInstrumentsCallbackWithOffersLoading();
		obj.managerName = managerName;
		obj.offerIds = offerIds;
		obj.logger = logger;
		obj.completeRefreshAction = completeRefreshAction;
		obj.dxFeedOffersEnsurer = DxFeedOffersEnsurer.create(instrumentsProvider, descriptorSeparator, offersLoader);
		
		return obj;
	}
	
	public void onSuccess(Instrument[] instruments) {
		
		// The loaded instruments are not used here; only the offer ids given to create are
		// checked.
		dxFeedOffersEnsurer.check(offerIds, completeRefreshAction);
	}

	public void onError(String error) {
		
		logger.error(managerName +". Can't load required instruments: "+ error);
		
		// Called on the error path too, so completeRefreshAction runs whether or not the
		// instruments loaded.
		completeRefreshAction.invoke();
	}

}
