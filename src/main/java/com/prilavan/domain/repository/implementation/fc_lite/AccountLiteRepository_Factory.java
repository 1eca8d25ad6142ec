/*
 * Supplies AccountLiteRepository to Dagger from four providers: the forex connection helper, the
 * account mapper, an Android Handler and the account snapshot callback. get() fetches one value
 * from each provider, in constructor argument order, and hands them to newInstance, so every get()
 * builds a new repository. create() only stores the providers, and newInstance calls the
 * constructor directly with values the caller already holds.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.accounts.Account;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteAccountSnapshotCallback;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.AccountModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountLiteRepository_Factory implements Factory<AccountLiteRepository> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<IMapper<Account, AccountModel>> accountMapperProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<IFCLiteAccountSnapshotCallback> snapshotCallbackProvider;

  public AccountLiteRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<Account, AccountModel>> accountMapperProvider,
      Provider<Handler> handlerProvider,
      Provider<IFCLiteAccountSnapshotCallback> snapshotCallbackProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.accountMapperProvider = accountMapperProvider;
    this.handlerProvider = handlerProvider;
    this.snapshotCallbackProvider = snapshotCallbackProvider;
  }

  @Override
  public AccountLiteRepository get() {
    // The repository constructor immediately asks the helper for its account and instrument
    // managers, so the helper must be able to supply both when get() is called.
    return newInstance(
        forexConnectLiteHelperProvider.get(),
        accountMapperProvider.get(),
        handlerProvider.get(),
        snapshotCallbackProvider.get());
  }

  public static AccountLiteRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<Account, AccountModel>> accountMapperProvider,
      Provider<Handler> handlerProvider,
      Provider<IFCLiteAccountSnapshotCallback> snapshotCallbackProvider) {
    return new AccountLiteRepository_Factory(forexConnectLiteHelperProvider, accountMapperProvider,
        handlerProvider, snapshotCallbackProvider);
  }

  public static AccountLiteRepository newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper,
      IMapper<Account, AccountModel> accountMapper,
      Handler handler,
      IFCLiteAccountSnapshotCallback snapshotCallback) {
    return new AccountLiteRepository(forexConnectLiteHelper, accountMapper, handler,
        snapshotCallback);
  }
}
