/*
 * Tells Dagger to satisfy IIndicatorsHelper with IndicatorsHelper, kept as one shared instance per
 * singleton-scoped component.
 */
package com.prilavan.di.modules.forex_connect;

import com.prilavan.domain.indicore.IIndicatorsHelper;
import com.prilavan.domain.indicore.IndicatorsHelper;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public interface FCIndicatorBindsModule {

    @Singleton
    @Binds
    IIndicatorsHelper bindsIndicatorsHelper(IndicatorsHelper indicatorsHelper);
}
