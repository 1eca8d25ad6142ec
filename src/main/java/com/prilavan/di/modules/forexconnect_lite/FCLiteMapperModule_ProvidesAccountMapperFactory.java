/*
 * Produces the account mapper by calling FCLiteMapperModule with no dependencies, checking only
 * that the result is not null.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.accounts.Account;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.AccountModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FCLiteMapperModule_ProvidesAccountMapperFactory implements Factory<IMapper<Account, AccountModel>> {
  private final FCLiteMapperModule module;

  public FCLiteMapperModule_ProvidesAccountMapperFactory(FCLiteMapperModule module) {
    this.module = module;
  }

  /**
   * Delegates on each call with no caching; since the module method creates a new AccountMapper,
   * each call returns a distinct instance.
   */
  @Override
  public IMapper<Account, AccountModel> get() {
    return providesAccountMapper(module);
  }

  public static FCLiteMapperModule_ProvidesAccountMapperFactory create(FCLiteMapperModule module) {
    return new FCLiteMapperModule_ProvidesAccountMapperFactory(module);
  }

  public static IMapper<Account, AccountModel> providesAccountMapper(FCLiteMapperModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAccountMapper());
  }
}
