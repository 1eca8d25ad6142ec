/*
 * Exposes trading accounts from the platform's account manager as AccountModel objects and reports
 * profile changes to one listener. getAccounts loads a snapshot through the snapshot callback,
 * subscribes this object to account changes and caches the resulting list. getAccountById remaps
 * one account and compares it with the cached copy to fire margin-call, base unit size and
 * leverage profile events, then replaces the cached entry. It also records the current account id,
 * which getOfferDetails uses for margin and rollover figures. Any account change reloads leverage
 * profiles and then refreshes the account manager.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.marginrequirements.MarginRequirements;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountChangeListener;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.marginmanager.IMarginProvider;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverProfilesManager;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteAccountSnapshotCallback;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.IProfileChangeListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.repository.interf.IAccountRepository;
import com.prilavan.model.local.OfferDetails;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.AccountModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AccountLiteRepository implements IAccountRepository, IAccountChangeListener {

    private final IMapper<Account, AccountModel> accountMapper;
    /**
     * Filled by getAccounts and returned to the caller as this same instance, so entries replaced
     * in getAccountById show up in the list the caller already holds.
     */
    private final List<AccountModel> accountList = new ArrayList<>();
    private final IFCLiteAccountSnapshotCallback snapshotCallback;
    private IProfileChangeListener profileChangeListener;
    private final Handler handler;
    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final IAccountsManager accountsManager;
    /**
     * Set by getAccountById and read by getOfferDetails, so it stays null until an account has
     * been requested.
     */
    private String currentAccountId;
    private IInstrumentsManager instrumentsManager;

    @Inject
    public AccountLiteRepository(final IForexConnectLiteHelper forexConnectLiteHelper,
                                 final IMapper<Account, AccountModel> accountMapper,
                                 final Handler handler,
                                 final IFCLiteAccountSnapshotCallback snapshotCallback) {

        this.accountMapper = accountMapper;
        this.handler = handler;
        this.snapshotCallback = snapshotCallback;
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.accountsManager = forexConnectLiteHelper.getAccountsManager();
        this.instrumentsManager = forexConnectLiteHelper.getInstrumentManager();
    }


    @Override
    public List<AccountModel> getAccounts() throws TableNotReadyException, IllegalArgumentException {

        // Clearing first keeps accounts from an earlier snapshot out of the new result.
        accountList.clear();

        accountsManager.getAccountsSnapshot(snapshotCallback);
        // Registers this repository so that account changes reach onChange.
        accountsManager.subscribeAccountChange(this);

        snapshotCallback.updateAccountsInUtils();

        if (snapshotCallback.needToSetCurrentAccount()) {
            snapshotCallback.setUpCurrentAccount();
        }

        accountList.addAll(snapshotCallback.getAccounts());

        return accountList;
    }

    @Override
    public void setProfileChangeListener(final IProfileChangeListener listener) {
        this.profileChangeListener = listener;
    }

    private void checkMarginCall(final AccountModel oldAccount, final AccountModel newAccount) {

        // Fires only on the change into a margin call: old "N" and new "Y" notifies the listener,
        // while "Y" to "Y" does not.
        if (newAccount.getMarginCallFlag().equals("Y")
                && !oldAccount.getMarginCallFlag().equals("Y")) {


            if (profileChangeListener != null) {
                profileChangeListener.onMarginCall(newAccount);
            }

        }
    }

    private void checkBus(final AccountModel oldAccount, final AccountModel newAccount) {

        final int newBus = newAccount.getBaseUnitSize();
        final int oldBus = oldAccount.getBaseUnitSize();

        // A base unit size going from 1000 to 10000 sends onBusChanged(10000); equal sizes send
        // nothing.
        if (newBus != oldBus) {

            if (profileChangeListener != null) {
                profileChangeListener.onBusChanged(newBus);
            }
        }
    }

    private void checkLeverageProfile(final AccountModel oldAccount, final AccountModel newAccount) {

        final String newLeverageProfile = newAccount.getLeverageProfileID();

        // A null new profile never fires; a change from null to any id, or between two different
        // ids, does.
        if (newLeverageProfile != null && !newLeverageProfile.equals(oldAccount.getLeverageProfileID())) {

            if (profileChangeListener != null) {
                profileChangeListener.onLeverageProfileChanged();
            }
        }
    }

    @Override
    public AccountModel getAccountById(final String id) {

        currentAccountId = id;

        // The mapped account is returned even when its id is not in the cache. In that case no
        // events fire and the cache is unchanged.
        AccountModel newAccount = accountMapper.map(accountsManager.getAccountById(id));

        for (int i = 0; i < accountList.size(); i++) {

            AccountModel oldAccount = accountList.get(i);

            if (oldAccount.getAccountId().equals(newAccount.getAccountId())) {

                // The cached copy is the baseline, so events reflect changes since the last
                // getAccounts or getAccountById call for this id.
                checkMarginCall(oldAccount, newAccount);
                checkBus(oldAccount, newAccount);
                checkLeverageProfile(oldAccount, newAccount);

                accountList.set(i, newAccount);
                // Only the first cache entry with a matching id is checked and replaced.
                break;
            }
        }

        return newAccount;
    }


    @Override
    public void refresh() {

        // Accounts are refreshed only after the leverage profiles reload completes; if that reload
        // fails, the account refresh is skipped.
        refreshLeverageProfile(new ISimpleResponseListener() {
            @Override
            public void onRequestCompleted() {
                accountsManager.refresh();
            }

            @Override
            public void onRequestFailed() {
            }
        });
    }

    @Override
    public void refreshLeverageProfile(final ISimpleResponseListener listener) {
        forexConnectLiteHelper.getLeverageProfileManager(listener);
    }

    @Override
    public OfferDetails getOfferDetails(final String id) {

        Instrument currentInstrument = instrumentsManager.getInstrumentByOfferId(id);

        Account currentAccount = accountsManager.getAccountById(currentAccountId);

        IMarginProvider marginsProvider = forexConnectLiteHelper.getMarginProvider();
        MarginRequirements requirement = marginsProvider.getMargins(currentInstrument, currentAccount);
        // If the margin provider has no requirements for this instrument and account, the MMR is
        // used; otherwise the EMR from the requirements is taken.
        double mmrAfterSplit = requirement == null ? marginsProvider.getMMR(currentInstrument, currentAccount) : requirement.getEMR();
        IRolloverProfilesManager rolloverProfilesManager = forexConnectLiteHelper.getRolloverProfilesManager();
        double rolloverBuy = rolloverProfilesManager.getRolloverBuy(currentInstrument, currentAccount);
        double rolloverSell = rolloverProfilesManager.getRolloverSell(currentInstrument, currentAccount);

        return new OfferDetails(mmrAfterSplit, rolloverBuy, rolloverSell);
    }


    @Override
    public void onChange(final AccountInfo accountInfo) {
        // Only change notices trigger work here; add, delete and refresh notices are ignored.
        refresh();
    }

    @Override
    public void onRefresh() {
        //do nothing
    }

    @Override
    public void onAdd(final AccountInfo accountInfo) {
        //do nothing
    }

    @Override
    public void onDelete(final AccountInfo accountInfo) {
        //do nothing
    }


    @Override
    public void getAccountUpdates(IDataUpdateListener<AccountModel> listener) {
        //do nothing
    }
}
