/*
 * Supplies the order trade repository. get() pulls an IOrdersRepository from repositoryProvider
 * and hands it to the module's providesOrderRepository, which returns an
 * IBaseTradeRepository<OrderModel>. That result is checked for null before it is returned.
 */
package com.prilavan.di.modules.common;

import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.model.remote.OrderModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonRepositoryModule_ProvidesOrderRepositoryFactory implements Factory<IBaseTradeRepository<OrderModel>> {
  private final CommonRepositoryModule module;

  /**
   * Called anew on each get(), so instance sharing is left to the provider's binding.
   */
  private final Provider<IOrdersRepository> repositoryProvider;

  public CommonRepositoryModule_ProvidesOrderRepositoryFactory(CommonRepositoryModule module,
      Provider<IOrdersRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IBaseTradeRepository<OrderModel> get() {
    return providesOrderRepository(module, repositoryProvider.get());
  }

  public static CommonRepositoryModule_ProvidesOrderRepositoryFactory create(
      CommonRepositoryModule module, Provider<IOrdersRepository> repositoryProvider) {
    return new CommonRepositoryModule_ProvidesOrderRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Static path that get() also uses; checkNotNullFromProvides throws NullPointerException when
   * the module returns null.
   */
  public static IBaseTradeRepository<OrderModel> providesOrderRepository(
      CommonRepositoryModule instance, IOrdersRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.providesOrderRepository(repository));
  }
}
