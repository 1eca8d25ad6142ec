/*
 * Maps each repository interface used on the lite path to one concrete implementation through
 * @Binds, so consumers inject interfaces only. Every binding here carries @Singleton, so the
 * component caches one instance per binding for its lifetime. The settings and endpoints bindings
 * use implementations from packages outside fc_lite. @Binds adds no construction code, so each
 * implementation type needs a binding of its own, such as an @Inject constructor, or the graph
 * fails to compile.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.prilavan.domain.repository.endpoints.EndpointsRepository;
import com.prilavan.domain.repository.endpoints.IEndpointsRepository;
import com.prilavan.domain.repository.implementation.SettingsRepository;
import com.prilavan.domain.repository.implementation.fc_lite.AccountLiteRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteClosePositionRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteCommissionsRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteHistoricDataRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteOrdersRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteReportsRepository;
import com.prilavan.domain.repository.implementation.fc_lite.FCLiteSummaryRepository;
import com.prilavan.domain.repository.implementation.fc_lite.InstrumentsRepository;
import com.prilavan.domain.repository.implementation.fc_lite.LoginLiteRepository;
import com.prilavan.domain.repository.implementation.fc_lite.OffersLiteRepository;
import com.prilavan.domain.repository.implementation.fc_lite.OpenPositionsLiteRepository;
import com.prilavan.domain.repository.interf.IAccountRepository;
import com.prilavan.domain.repository.interf.IClosedPositionsRepository;
import com.prilavan.domain.repository.interf.ICommissionsRepository;
import com.prilavan.domain.repository.interf.IHistoricDataRepository;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;
import com.prilavan.domain.repository.interf.ILoginRepository;
import com.prilavan.domain.repository.interf.IOffersRepository;
import com.prilavan.domain.repository.interf.IOpenPositionsRepository;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.domain.repository.interf.IReportsRepository;
import com.prilavan.domain.repository.interf.ISettingsRepository;
import com.prilavan.domain.repository.interf.ISummaryRepository;

import dagger.Binds;
import dagger.Module;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public interface FCLiteRepositoryModule {
    //REPOSITORY BIND

    @Singleton
    @Binds
    ISettingsRepository bindsSettingsRepository(
            final SettingsRepository settingsRepository
    );

    /**
     * A component that installs this module gets a duplicate-binding compile error if another
     * installed module also binds IEndpointsRepository without a qualifier.
     */
    @Singleton
    @Binds
    IEndpointsRepository bindsEndpointsRepository(
            final EndpointsRepository endpointsRepository
    );



    @Singleton
    @Binds
    ILoginRepository bindsLoginRepository(
            final LoginLiteRepository loginRepository
    );

    /**
     * Only the return type, qualifier and parameter type shape the graph; method names such as
     * this one with "Lite" and others without have no effect.
     */
    @Singleton
    @Binds
    IOffersRepository bindsOffersLiteRepository(
            final OffersLiteRepository offersRepository
    );



    @Singleton
    @Binds
    IOrdersRepository bindsOrdersRepository(
            final FCLiteOrdersRepository ordersRepository
    );

    @Singleton
    @Binds
    IInstrumentsRepository bindsInstrumentsRepository(
            final InstrumentsRepository instrumentsRepository
    );


    @Singleton
    @Binds
    @Named("HistoricalPrice")
    IHistoricDataRepository bindsHistoricDataRepository(
            final FCLiteHistoricDataRepository historicDataRepository
    );

    /**
     * Scoping applies per binding, so the two names share one instance only if
     * FCLiteHistoricDataRepository is itself scoped; otherwise each name caches its own object.
     */
    @Singleton
    @Binds
    @Named("TimeFramePrice")
    IHistoricDataRepository bindsHistoricTimeFramePriceRepository(
            final FCLiteHistoricDataRepository historicDataRepository
    );


    @Singleton
    @Binds
    ISummaryRepository bindsSummaryRepository(
            final FCLiteSummaryRepository summaryRepository
    );

    @Singleton
    @Binds
    ICommissionsRepository bindsCommissionsRepository(
            final FCLiteCommissionsRepository commissionsRepository
    );


    @Singleton
    @Binds
    IReportsRepository bindsReportsRepository(
            final FCLiteReportsRepository reportsRepository
    );


    @Singleton
    @Binds
    IOpenPositionsRepository bindsFCLiteOpenPositionRepository(
            final OpenPositionsLiteRepository openPositionsRepository
    );

    @Singleton
    @Binds
    IAccountRepository bindsAccountsRepository(
            final AccountLiteRepository accountLiteRepository
    );

    @Singleton
    @Binds
    IClosedPositionsRepository bindsClosePositionRepository(
            final FCLiteClosePositionRepository closePositionRepository
    );
}
