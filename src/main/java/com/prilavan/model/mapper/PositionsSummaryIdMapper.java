/*
 * Resolves a positions-summary id to a Summary in two steps. The helper's current positions
 * summary manager looks up the PositionsSummary for the given string, and the injected mapper then
 * converts it. An unknown id stops the chain and returns null, so this class never passes null to
 * the inner mapper.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.Summary;

import javax.inject.Inject;

public class PositionsSummaryIdMapper implements IMapper<String, Summary> {

    /**
     * The conversion is delegated to whichever PositionsSummary-to-Summary mapper is injected, so
     * the result's contents depend on that binding.
     */
    private final IMapper<PositionsSummary, Summary> mapper;
    private final IForexConnectLiteHelper forexConnectLiteHelper;

    @Inject
    public PositionsSummaryIdMapper(IForexConnectLiteHelper forexConnectLiteHelper,
            IMapper<PositionsSummary, Summary> mapper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.mapper = mapper;
    }

    @Override
    public Summary map(String data) {
        PositionsSummary positionsSummary =
                forexConnectLiteHelper.getCurrentPositionsSummaryManager().getPositionsSummary(
                        data);
        if (positionsSummary == null) {
            return null;
        }

        return mapper.map(positionsSummary);
    }

}
