/*
 * Builds a PositionsSummaryManager for each account. The connection status manager, message
 * router, instruments manager and offers manager are shared by every account. Each account gets
 * its own filtered open-positions manager, taken from the open-positions wrapper storage and
 * wrapped in an OpenPositionsProvider together with the shared position calculator. get returns
 * whatever the base class's getObjectByAccount holds for the account, cast back to
 * PositionsSummaryManager.
 */
package com.pridaria.api.tradingdata.positionssummary;

import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.tradingdata.AManagerAccountWrapperStorage;
import com.pridaria.api.tradingdata.calculators.openposition.IOpenPositionCalculator;
import com.pridaria.api.tradingdata.openpositions.OpenPositionsManagerAccountWrapperStorage;
import com.pridaria.api.tradingdata.openpositions.OpenPositionsManagerWithAccountFilter;
import com.pridaria.api.tradingdata.openpositions.OpenPositionsProvider;

public class PositionsSummaryManagerAccountWrapperStorage extends AManagerAccountWrapperStorage {
	protected IConnectionStatusManager connectionStatusManager;
	protected IMessageRouter messageRouter;
	protected IInstrumentsManager instrumentsManager;
	protected IOffersManager offersManager;
	protected OpenPositionsManagerAccountWrapperStorage openPositionsManagerAccountWrapperStorage;
	protected IOpenPositionCalculator openPositionCalculator;

	/**
	 * Fields are set only here; the plain constructor leaves them all null.
	 */
	public static PositionsSummaryManagerAccountWrapperStorage create(IConnectionStatusManager connectionStatusManager, IMessageRouter messageRouter, IInstrumentsManager instrumentsManager, IOffersManager offersManager, OpenPositionsManagerAccountWrapperStorage openPositionsManagerAccountWrapperStorage, IOpenPositionCalculator openPositionCalculator)
	{
		PositionsSummaryManagerAccountWrapperStorage storage = new PositionsSummaryManagerAccountWrapperStorage();
		storage.connectionStatusManager = connectionStatusManager;
		storage.messageRouter = messageRouter;
		storage.instrumentsManager = instrumentsManager;
		storage.offersManager = offersManager;
		storage.openPositionsManagerAccountWrapperStorage = openPositionsManagerAccountWrapperStorage;
		storage.openPositionCalculator = openPositionCalculator;
		return storage;
	}

	public PositionsSummaryManager createManagerByAccount(AccountInfo accountInfo)
	{
		// The filter acts both as the manager whose state and events the summary manager follows
		// and as the source of the provider's snapshots, so both reflect the same account.
		OpenPositionsManagerWithAccountFilter filter = openPositionsManagerAccountWrapperStorage.get(accountInfo);
		OpenPositionsProvider provider = OpenPositionsProvider.create(filter, this.openPositionCalculator);
		return PositionsSummaryManager.create(connectionStatusManager, messageRouter, instrumentsManager, offersManager, filter, provider);
	}

	public IPositionsSummaryManager get(AccountInfo accountInfo)
	{
		// Throws ClassCastException if the stored object is not a PositionsSummaryManager.
		return (PositionsSummaryManager)getObjectByAccount(accountInfo);
	}
}
