/*
 * Supplies the closed-position trade repository to the dependency graph. get() asks
 * repositoryProvider for an IClosedPositionsRepository and passes it, with the stored module, to
 * the module's providesClosePositionRepository. The result is returned as
 * IBaseTradeRepository<ClosePositionModel> only after a null check.
 */
package com.prilavan.di.modules.common;

import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.domain.repository.interf.IClosedPositionsRepository;
import com.prilavan.model.remote.ClosePositionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonRepositoryModule_ProvidesClosePositionRepositoryFactory implements Factory<IBaseTradeRepository<ClosePositionModel>> {
  private final CommonRepositoryModule module;

  /**
   * Resolved again on every get() call, so whether the same repository comes back each time is
   * decided by this provider's binding, not by the factory.
   */
  private final Provider<IClosedPositionsRepository> repositoryProvider;

  public CommonRepositoryModule_ProvidesClosePositionRepositoryFactory(CommonRepositoryModule module,
      Provider<IClosedPositionsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IBaseTradeRepository<ClosePositionModel> get() {
    return providesClosePositionRepository(module, repositoryProvider.get());
  }

  public static CommonRepositoryModule_ProvidesClosePositionRepositoryFactory create(
      CommonRepositoryModule module,
      Provider<IClosedPositionsRepository> repositoryProvider) {
    return new CommonRepositoryModule_ProvidesClosePositionRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Static path that works without a factory instance; checkNotNullFromProvides throws
   * NullPointerException if the module method returns null.
   */
  public static IBaseTradeRepository<ClosePositionModel> providesClosePositionRepository(
      CommonRepositoryModule instance, IClosedPositionsRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.providesClosePositionRepository(repository));
  }
}
