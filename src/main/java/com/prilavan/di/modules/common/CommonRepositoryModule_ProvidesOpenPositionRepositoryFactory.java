/*
 * Supplies the open-position trade repository to the dependency graph. get() takes an
 * IOpenPositionsRepository from repositoryProvider and passes it, with the stored module, to the
 * module's providesOpenPositionRepository. The result is returned as
 * IBaseTradeRepository<OpenPositionModel> after a null check.
 */
package com.prilavan.di.modules.common;

import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.domain.repository.interf.IOpenPositionsRepository;
import com.prilavan.model.remote.OpenPositionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonRepositoryModule_ProvidesOpenPositionRepositoryFactory implements Factory<IBaseTradeRepository<OpenPositionModel>> {
  private final CommonRepositoryModule module;

  /**
   * Queried on every get(), so whether one repository instance is shared is set by this provider's
   * own binding; the factory keeps no instance.
   */
  private final Provider<IOpenPositionsRepository> repositoryProvider;

  public CommonRepositoryModule_ProvidesOpenPositionRepositoryFactory(
      CommonRepositoryModule module,
      Provider<IOpenPositionsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IBaseTradeRepository<OpenPositionModel> get() {
    return providesOpenPositionRepository(module, repositoryProvider.get());
  }

  public static CommonRepositoryModule_ProvidesOpenPositionRepositoryFactory create(
      CommonRepositoryModule module,
      Provider<IOpenPositionsRepository> repositoryProvider) {
    return new CommonRepositoryModule_ProvidesOpenPositionRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Usable without a factory instance; a null from the module method raises NullPointerException
   * instead of reaching callers.
   */
  public static IBaseTradeRepository<OpenPositionModel> providesOpenPositionRepository(
      CommonRepositoryModule instance, IOpenPositionsRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.providesOpenPositionRepository(repository));
  }
}
