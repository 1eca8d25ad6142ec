/*
 * Supplies the summary trade repository. get() fetches an ISummaryRepository from
 * repositoryProvider and passes it to the module's providesSummaryRepository. The resulting
 * IBaseTradeRepository<Summary> is returned once it is known to be non-null.
 */
package com.prilavan.di.modules.common;

import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.domain.repository.interf.ISummaryRepository;
import com.prilavan.model.remote.Summary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonRepositoryModule_ProvidesSummaryRepositoryFactory implements Factory<IBaseTradeRepository<Summary>> {
  private final CommonRepositoryModule module;

  /**
   * Asked for a repository on each get(); this factory holds no instance of its own.
   */
  private final Provider<ISummaryRepository> repositoryProvider;

  public CommonRepositoryModule_ProvidesSummaryRepositoryFactory(
      CommonRepositoryModule module,
      Provider<ISummaryRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IBaseTradeRepository<Summary> get() {
    return providesSummaryRepository(module, repositoryProvider.get());
  }

  public static CommonRepositoryModule_ProvidesSummaryRepositoryFactory create(
      CommonRepositoryModule module, Provider<ISummaryRepository> repositoryProvider) {
    return new CommonRepositoryModule_ProvidesSummaryRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Also callable directly with a module and a repository; a null result from the module ends in
   * NullPointerException.
   */
  public static IBaseTradeRepository<Summary> providesSummaryRepository(
      CommonRepositoryModule instance, ISummaryRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.providesSummaryRepository(repository));
  }
}
