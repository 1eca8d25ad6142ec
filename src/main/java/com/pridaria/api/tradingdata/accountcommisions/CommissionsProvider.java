/*
 * Works out the close commission of an open position. It looks up the position's account and
 * offer, flips the position side to the closing side, and asks the commissions manager at rate 0.
 * Every failed precondition logs a warning and returns 0, so a result of 0 can mean either no
 * commission or missing data.
 */
package com.pridaria.api.tradingdata.accountcommisions;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.tradingdata.accountcommisions.IAccountCommissionsManager;
import com.pridaria.api.interfaces.tradingdata.accountcommisions.ICommissionsProvider;
import com.pridaria.api.interfaces.tradingdata.accounts.IRawAccountsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.service.logger.LogManager;

public class CommissionsProvider implements ICommissionsProvider{
	
	protected IAccountCommissionsManager accountCommissionsManager = null;
	protected IRawAccountsProvider       rawAccountsProvider       = null;
	protected IInternalOffersProvider    offersProvider       = null;
	protected ILogger                  logger                    = LogManager.getLogger();
	
	
	public void setCommissionsManager(IAccountCommissionsManager accountCommissionsManager)
	{
		this.accountCommissionsManager = accountCommissionsManager;
	}
	public void setAccountsProvider(IRawAccountsProvider rawAccountsProvider)
	{
		this.rawAccountsProvider = rawAccountsProvider;
	}
	
	public void setOffersProvider(IInternalOffersProvider offersProvider)
	{
		this.offersProvider = offersProvider;
	}
	
	public double getCloseCommission(OpenPosition openPosition)
	{
		// All three setters must have been called first, because no constructor sets these fields.
		if(accountCommissionsManager == null || this.rawAccountsProvider == null || this.offersProvider == null)
		{
			logger.warning("CommissionsProvider: AccountCommissionsManager or RawAccountsProvider  or OffersProvider equal nil.");
			return 0;
		}
		// Commissions are computed only once the manager reports loaded, so any result before that
		// point is 0.
		if(!accountCommissionsManager.getState().isLoaded())
		{
			logger.warning("CommissionsProvider: AccountCommissionsManager has not state 'loaded'.");
			return 0;
		}
		
		if (openPosition == null)
		{
			logger.warning("CommissionsProvider: openPosition is nil.");
			return 0;
		}
		
		String accountId = openPosition.getAccountId();
		
		// An account id with no match in the raw provider ends the lookup with 0.
		Account account = this.rawAccountsProvider.getAccountById(accountId);
		
		if(account == null)
		{
			logger.warning("CommissionsProvider: Account " + accountId + " is not found");
			return 0;
		}
		
		Offer offer = this.offersProvider.getInternalOfferById(openPosition.getOfferId());
		
		if(offer == null)
		{
			logger.warning("CommissionsProvider: Offer " + openPosition.getOfferId() + " is not found");
			return 0;
		}
		
		// closing side is opposite to the position side
		String buySell = (openPosition.getBuySell() == null || !openPosition.getBuySell().equals("B")) ? "B" : "S";
		// A position on side "B" is closed with "S", and "S", null or any other value is closed
		// with "B"; the rate is always passed as 0.
		return accountCommissionsManager.getCloseCommission(offer, account, openPosition.getAmount(), buySell, 0);
	}
}
