/*
 * Resolves an open-position notification to the full open position through the helper's
 * open-position manager. It then hands the position to the injected position mapper to build the
 * model.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OpenPositionModel;

import javax.inject.Inject;

public class OpenPositionInfoMapper implements IMapper<OpenPositionInfo, OpenPositionModel> {

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final IMapper<OpenPosition, OpenPositionModel> mapper;

    @Inject
    public OpenPositionInfoMapper(IForexConnectLiteHelper forexConnectLiteHelper,
                              IMapper<OpenPosition, OpenPositionModel> mapper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.mapper = mapper;
    }

    @Override
    public OpenPositionModel map(OpenPositionInfo data) {
        OpenPosition openPosition = forexConnectLiteHelper.getOpenPositionManager()
                .getOpenPosition(data.getId());
        // The delegate's result is returned as is, so a null from it reaches the caller; the
        // lookup result is not null-checked.
        return mapper.map(openPosition);
    }
}
