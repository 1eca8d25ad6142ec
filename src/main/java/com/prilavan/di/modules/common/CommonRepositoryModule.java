/*
 * Re-exposes four trade repository interfaces under generic IBaseTradeRepository keys, so code can
 * ask for one repository per model type. Each method returns its argument unchanged; @Singleton
 * caches that reference. The type arguments make the four return types distinct keys.
 */
package com.prilavan.di.modules.common;

import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.domain.repository.interf.IClosedPositionsRepository;
import com.prilavan.domain.repository.interf.IOpenPositionsRepository;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.domain.repository.interf.ISummaryRepository;
import com.prilavan.model.remote.ClosePositionModel;
import com.prilavan.model.remote.OpenPositionModel;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.model.remote.Summary;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CommonRepositoryModule {

    @Singleton
    @Provides
    public IBaseTradeRepository<Summary> providesSummaryRepository(ISummaryRepository viewRepository) {
        return viewRepository;
    }

    @Singleton
    @Provides
    public IBaseTradeRepository<OpenPositionModel> providesOpenPositionRepository(IOpenPositionsRepository repository
                                                           ) {
        return repository;
    }

    @Singleton
    @Provides
    public IBaseTradeRepository<ClosePositionModel> providesClosePositionRepository(IClosedPositionsRepository repository
                                                             ) {
        return repository;
    }

    @Singleton
    @Provides
    public IBaseTradeRepository<OrderModel> providesOrderRepository(IOrdersRepository repository
                                                ) {
        return repository;
    }
}
