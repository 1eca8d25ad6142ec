/*
 * Declares account access: a profile change listener, account update subscriptions, refreshes of
 * account data and leverage profiles, lookup by id, and offer details.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.IProfileChangeListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.model.local.OfferDetails;
import com.prilavan.model.remote.AccountModel;

import java.util.List;

public interface IAccountRepository {

    void setProfileChangeListener(IProfileChangeListener listener);

    void getAccountUpdates(IDataUpdateListener<AccountModel> listener);

    void refresh();

    void refreshLeverageProfile(ISimpleResponseListener responseListener);

    AccountModel getAccountById(String accountId);

    /**
     * Can throw TableNotReadyException, unlike getAccountById, which declares no exception.
     */
    List<AccountModel> getAccounts() throws TableNotReadyException;

    OfferDetails getOfferDetails(String offerId);

}
