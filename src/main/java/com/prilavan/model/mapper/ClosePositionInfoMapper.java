/*
 * Turns a closed-position notification into a full closed-position model. It fetches the position
 * by id from the helper's closed-positions manager and hands the conversion to the injected
 * position mapper.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.entity.closedpositions.ClosedPositionInfo;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.ClosePositionModel;

import javax.inject.Inject;

public class ClosePositionInfoMapper implements IMapper<ClosedPositionInfo, ClosePositionModel> {

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    /**
     * Delegate that does the actual field mapping once the full record is fetched.
     */
    private final IMapper<ClosedPosition, ClosePositionModel> mapper;

    @Inject
    public ClosePositionInfoMapper(IForexConnectLiteHelper forexConnectLiteHelper,
                              IMapper<ClosedPosition, ClosePositionModel> mapper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.mapper = mapper;
    }

    @Override
    public ClosePositionModel map(ClosedPositionInfo data) {
        // The lookup result is passed straight to the delegate with no null check.
        ClosedPosition closedPosition = forexConnectLiteHelper.getClosedPositionsManager()
                .getClosedPosition(data.getId());
        return mapper.map(closedPosition);
    }
}
