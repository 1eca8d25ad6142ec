/*
 * Builds FCLiteAccountSnapshotCallback objects for Dagger from two providers. get asks each
 * provider for a value on every call and passes both to newInstance, so every get returns a new
 * callback and nothing is cached. create wraps a pair of providers, and newInstance is the direct
 * constructor call for code that already holds the values.
 */
package com.prilavan.domain.api_core.fc_lite.real;

import com.pridaria.api.entity.accounts.Account;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.util.SharedPrefsUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLiteAccountSnapshotCallback_Factory implements Factory<FCLiteAccountSnapshotCallback> {
  private final Provider<SharedPrefsUtil> sharedPrefsUtilProvider;

  private final Provider<IMapper<Account, AccountModel>> accountMapperProvider;

  public FCLiteAccountSnapshotCallback_Factory(
      Provider<SharedPrefsUtil> sharedPrefsUtilProvider,
      Provider<IMapper<Account, AccountModel>> accountMapperProvider) {
    this.sharedPrefsUtilProvider = sharedPrefsUtilProvider;
    this.accountMapperProvider = accountMapperProvider;
  }

  @Override
  public FCLiteAccountSnapshotCallback get() {
    // Providers are queried in constructor argument order each time; whatever they return,
    // including a shared object, goes straight into the new instance.
    return newInstance(sharedPrefsUtilProvider.get(), accountMapperProvider.get());
  }

  public static FCLiteAccountSnapshotCallback_Factory create(
      Provider<SharedPrefsUtil> sharedPrefsUtilProvider,
      Provider<IMapper<Account, AccountModel>> accountMapperProvider) {
    return new FCLiteAccountSnapshotCallback_Factory(sharedPrefsUtilProvider, accountMapperProvider);
  }

  public static FCLiteAccountSnapshotCallback newInstance(SharedPrefsUtil sharedPrefsUtil,
      IMapper<Account, AccountModel> accountMapper) {
    return new FCLiteAccountSnapshotCallback(sharedPrefsUtil, accountMapper);
  }
}
