/*
 * Binds eight repository interfaces to their implementations and marks each binding @Singleton, so
 * a component creates at most one instance per interface and hands that same instance to every
 * class that injects it. The class is abstract because @Binds methods must be abstract. A
 * component that installs it must itself carry the @Singleton scope, otherwise Dagger rejects the
 * scoped bindings at compile time. The included module adds the trade repository bindings.
 */
package com.prilavan.di.modules.common;

import com.prilavan.domain.repository.implementation.AlertsRepository;
import com.prilavan.domain.repository.implementation.ArticlesRepository;
import com.prilavan.domain.repository.implementation.CalendarRepository;
import com.prilavan.domain.repository.implementation.CategoriesRepository;
import com.prilavan.domain.repository.implementation.CountryMapRepository;
import com.prilavan.domain.repository.implementation.DemoRegisterRepository;
import com.prilavan.domain.repository.implementation.DownloadRepository;
import com.prilavan.domain.repository.implementation.PushRepository;
import com.prilavan.domain.repository.interf.IAlertsRepository;
import com.prilavan.domain.repository.interf.IArticlesRepository;
import com.prilavan.domain.repository.interf.ICalendarRepository;
import com.prilavan.domain.repository.interf.ICategoriesRepository;
import com.prilavan.domain.repository.interf.ICountryMapRepository;
import com.prilavan.domain.repository.interf.IDemoRegisterRepository;
import com.prilavan.domain.repository.interf.IDownloadRepository;
import com.prilavan.domain.repository.interf.IPushRepository;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module(includes = {CommonRepositoryModule.class})
public abstract class CommonRepositoryBindModule {

    // The scope applies to the interface key. Injecting PushRepository directly is cached only if
    // the class is scoped itself, so two separate instances can exist.
    @Singleton
    @Binds
    abstract IPushRepository bindsPushRepository(PushRepository pushRepository);

    @Singleton
    @Binds
    abstract IAlertsRepository providesAlertsRepository(final AlertsRepository repository);

    @Singleton
    @Binds
    abstract IArticlesRepository providesArticlesRepository(final ArticlesRepository repository);

    @Singleton
    @Binds
    abstract ICalendarRepository providesCalendarRepository(final CalendarRepository repository);

    @Singleton
    @Binds
    abstract ICategoriesRepository providesCategoriesRepository(final CategoriesRepository repository);

    @Singleton
    @Binds
    abstract ICountryMapRepository providesCountryMapRepository(final CountryMapRepository repository);

    @Singleton
    @Binds
    abstract IDemoRegisterRepository providesDemoRegisterRepository(final DemoRegisterRepository repository);

    @Singleton
    @Binds
    abstract IDownloadRepository providesDownloadRepository(final DownloadRepository repository);

}
