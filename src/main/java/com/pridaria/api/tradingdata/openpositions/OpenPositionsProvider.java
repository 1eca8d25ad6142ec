/*
 * Exposes open-position data to callers by forwarding each query to an internal manager and each
 * calculation request to a calculator. Instances come from create, which wires both collaborators,
 * and either one can later be replaced through the setters. No position data is kept here, so
 * every result reflects the manager's state at the moment of the call.
 */
package com.pridaria.api.tradingdata.openpositions;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionCalculatedFields;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManagerWithInternalMethods;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsProvider;
import com.pridaria.api.tradingdata.calculators.openposition.IOpenPositionCalculator;

public class OpenPositionsProvider implements IOpenPositionsProvider
{
	/**
	 * Source of every position query and of the manager state; it must be set before any query,
	 * since each query dereferences it directly.
	 */
	protected IOpenPositionsManagerWithInternalMethods openPositionsManager;
	
	protected IOpenPositionCalculator openPositionCalculator;
	
	public OpenPosition[] getInternalOpenPositionsSnapshot()
	{
		return this.openPositionsManager.getInternalOpenPositionsSnapshot();
	}
	
	public OpenPosition getInternalOpenPosition(String tradeId)
	{
		return this.openPositionsManager.getInternalOpenPosition(tradeId);
	}

	public OpenPosition[] getInternalOpenPositionByAccount(String accountId)
	{
		return this.openPositionsManager.getInternalOpenPositionByAccountId(accountId);
	}
	
	public OpenPosition[] getInternalOpenPositionByAccountAndOffer(
			String accountId,
			String offerId)
	{
		return this.openPositionsManager.getInternalOpenPositionByAccountIdAndOffer(accountId, offerId);
	}

	/**
	 * Computes derived values on demand from the given position through the calculator; nothing is
	 * cached here, so repeated calls recompute.
	 */
	public OpenPositionCalculatedFields getCalculatedFields(OpenPosition openPosition)
	{
		return this.openPositionCalculator.calculatePublicFields(openPosition);
	}
	
	public IDataManagerState getManagerState()
	{
		return this.openPositionsManager.getState();
	}

	/**
	 * Static factory that performs no null checks; a null argument surfaces later as a
	 * NullPointerException in the first method that uses it.
	 */
	public static OpenPositionsProvider create(
			IOpenPositionsManagerWithInternalMethods openPositionsManager,
			IOpenPositionCalculator openPositionCalculator)
	{
		OpenPositionsProvider openPositionsProvider = new OpenPositionsProvider();
		openPositionsProvider.openPositionsManager = openPositionsManager;
		openPositionsProvider.openPositionCalculator = openPositionCalculator;
		
		return openPositionsProvider;
	}
	
	public void setOpenPositionCalculator(IOpenPositionCalculator openPositionCalculator)
	{
		this.openPositionCalculator = openPositionCalculator;
	}
	
	public void setManager(OpenPositionsManager openPositionsManager)
	{
		this.openPositionsManager = openPositionsManager;
	}
}
