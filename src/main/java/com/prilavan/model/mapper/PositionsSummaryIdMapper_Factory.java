/*
 * Supplies PositionsSummaryIdMapper instances for Dagger from two providers: one for the helper
 * and one for the inner PositionsSummary-to-Summary mapper. Each get() call pulls from both
 * providers in constructor order and builds a new mapper, keeping nothing between calls.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.Summary;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PositionsSummaryIdMapper_Factory implements Factory<PositionsSummaryIdMapper> {
    private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;
    /**
     * This provider resolves the mapper that PositionsSummaryIdMapper delegates to, so changing
     * its binding changes what every id lookup produces.
     */
    private final Provider<IMapper<PositionsSummary, Summary>> mapperProvider;

    public PositionsSummaryIdMapper_Factory(Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider, Provider<IMapper<PositionsSummary, Summary>> mapperProvider) {
        this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public PositionsSummaryIdMapper get() {
        return newInstance(forexConnectLiteHelperProvider.get(), mapperProvider.get());
    }

    public static PositionsSummaryIdMapper_Factory create(Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider, Provider<IMapper<PositionsSummary, Summary>> mapperProvider) {
        return new PositionsSummaryIdMapper_Factory(forexConnectLiteHelperProvider, mapperProvider);
    }

    /**
     * The arguments follow the constructor's order, helper first and then mapper.
     */
    public static PositionsSummaryIdMapper newInstance(IForexConnectLiteHelper forexConnectLiteHelper, IMapper<PositionsSummary, Summary> mapper) {
        return new PositionsSummaryIdMapper(forexConnectLiteHelper, mapper);
    }
}
