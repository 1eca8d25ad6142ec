/*
 * Builds the account list mapper on demand: each get asks the element mapper provider for an
 * account mapper and hands it to FCLiteMapperModule, whose result is checked for null.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.accounts.Account;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.AccountModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FCLiteMapperModule_ProvidesAccountListMapperFactory implements Factory<IMapper<List<Account>, List<AccountModel>>> {
  private final FCLiteMapperModule module;

  /**
   * Resolved on every get, so each list mapper wraps the account mapper instance that provider
   * returns at that moment.
   */
  private final Provider<IMapper<Account, AccountModel>> mapperProvider;

  public FCLiteMapperModule_ProvidesAccountListMapperFactory(FCLiteMapperModule module,
      Provider<IMapper<Account, AccountModel>> mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public IMapper<List<Account>, List<AccountModel>> get() {
    return providesAccountListMapper(module, mapperProvider.get());
  }

  public static FCLiteMapperModule_ProvidesAccountListMapperFactory create(FCLiteMapperModule module,
      Provider<IMapper<Account, AccountModel>> mapperProvider) {
    return new FCLiteMapperModule_ProvidesAccountListMapperFactory(module, mapperProvider);
  }

  /**
   * Throws NullPointerException when the module returns null, so consumers never receive a null
   * mapper.
   */
  public static IMapper<List<Account>, List<AccountModel>> providesAccountListMapper(
      FCLiteMapperModule instance, IMapper<Account, AccountModel> mapper) {
    return Preconditions.checkNotNullFromProvides(instance.providesAccountListMapper(mapper));
  }
}
