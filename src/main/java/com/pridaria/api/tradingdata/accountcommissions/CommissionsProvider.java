/*
 * Works out the commission for closing an open position: it looks up the position's account and
 * offer, then asks the commissions manager for the close amount on the opposite side. Its three
 * collaborators are injected through setters after construction. Until all three are set, and
 * while the manager's state is not loaded, every call returns 0 with a warning.
 */
package com.pridaria.api.tradingdata.accountcommissions;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.tradingdata.accountcommissions.IAccountCommissionsManager;
import com.pridaria.api.interfaces.tradingdata.accountcommissions.ICommissionsProvider;
import com.pridaria.api.interfaces.tradingdata.accounts.IRawAccountsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.service.logger.LogManager;

public class CommissionsProvider implements ICommissionsProvider {
    protected IAccountCommissionsManager accountCommissionsManager = null;
    protected IRawAccountsProvider rawAccountsProvider = null;
    protected IInternalOffersProvider offersProvider = null;

    protected ILogger logger = LogManager.getLogger();

    public void setCommissionsManager(IAccountCommissionsManager commissionsManager) {
        this.accountCommissionsManager = commissionsManager;
    }

    public void setAccountsProvider(IRawAccountsProvider rawAccountsProvider) {
        this.rawAccountsProvider = rawAccountsProvider;
    }

    public void setOffersProvider(IInternalOffersProvider offersProvider) {
        this.offersProvider = offersProvider;
    }

    @Override
    public double getCloseCommission(OpenPosition openPosition) {
        // Every failure path logs a warning and returns 0.0 instead of throwing, so a caller gets
        // the same value for a missing commission as for a zero one.
        if (this.accountCommissionsManager == null || this.rawAccountsProvider == null || this.offersProvider == null) {
            logger.warning("CommissionsProvider: AccountCommissionsManager or RawAccountsProvider  or OffersProvider equal nil.");
            return 0.0D;
        } else if (!accountCommissionsManager.getState().isLoaded()) {
            logger.warning("CommissionsProvider: AccountCommissionsManager has not state 'loaded'.");
            return 0.0D;
        } else if (openPosition == null) {
            logger.warning("CommissionsProvider: openPosition is nil.");
            return 0.0D;
        } else {
            String accountId = openPosition.getAccountId();
            // The account comes from the raw accounts provider by the position's account id; an
            // unknown id returns 0.
            Account account = this.rawAccountsProvider.getAccountById(accountId);
            if (account == null) {
                logger.warning("CommissionsProvider: Account " + accountId + " is not found");
                return 0.0D;
            } else {
                // The offer is resolved through the internal offers provider by the position's
                // offer id; an unknown id returns 0.
                Offer internalOffer = this.offersProvider.getInternalOfferById(openPosition.getOfferId());
                if (internalOffer == null) {
                    logger.warning("CommissionsProvider: Offer " + openPosition.getOfferId() + " is not found");
                    return 0.0D;
                } else {
                    // closing trades on the side opposite to the position
                    String buySell = openPosition.getBuySell() != null && openPosition.getBuySell().equals("B") ? "S" : "B";
                    // Only a position side of exactly "B" maps to "S"; any other value, including
                    // null, closes as "B". The rate is passed as 0.0.
                    return this.accountCommissionsManager.getCloseCommission(internalOffer, account, openPosition.getAmount(), buySell, 0.0D);
                }
            }
        }
    }
}
