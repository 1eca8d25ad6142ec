/*
 * Binds the indicators and URL repository interfaces to their implementations, each as a single
 * shared instance per singleton component.
 */
package com.prilavan.di.modules.forex_connect;

import com.prilavan.domain.repository.implementation.GetUrlRepository;
import com.prilavan.domain.repository.implementation.IndicatorsRepository;
import com.prilavan.domain.repository.interf.IGetUrlRepository;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

/**
 * <p>
 * Repository module
 */
@Module
public interface FCRepositoryModule {

    @Singleton
    @Binds
    IIndicatorsRepository providesIndicatorsRepository(IndicatorsRepository repository);

    /**
     * Despite the method name, this binds IGetUrlRepository to GetUrlRepository.
     */
    @Singleton
    @Binds
    IGetUrlRepository providesGetTokenRepository(GetUrlRepository repository);
}
