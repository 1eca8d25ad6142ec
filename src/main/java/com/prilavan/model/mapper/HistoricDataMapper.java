/*
 * Expands a price-history response into a list of bars, one per index from 0 up to the response
 * count. Each bar gets bid and ask open, high, low and close, plus volume and time.
 */
package com.prilavan.model.mapper;

import android.util.Log;

import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.HistoricData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoricDataMapper implements IMapper<IPriceHistoryResponse, List<HistoricData>> {

    @Override
    public List<HistoricData> map(IPriceHistoryResponse data) {
        List<HistoricData> list = new ArrayList<>();

        // A count of 0 gives an empty list.
        for (int i = 0; i < data.getCount(); i++) {
            HistoricData tempData = new HistoricData();
            tempData.setAskClose(data.getAskClose(i));
            tempData.setAskOpen(data.getAskOpen(i));
            tempData.setAskLow(data.getAskLow(i));
            tempData.setAskHigh(data.getAskHigh(i));
            tempData.setBidClose(data.getBidClose(i));
            tempData.setBidOpen(data.getBidOpen(i));
            tempData.setBidLow(data.getBidLow(i));
            tempData.setBidHigh(data.getBidHigh(i));
            Date date = data.getDate(i);
            // Logs each bar's date at debug level; a null date would throw here, before the
            // millisecond conversion.
            Log.d("Date", date.toString());
            tempData.setDate(date.getTime());
            // The last bar time is a single response-wide value, so every bar in the list carries
            // the same number.
            tempData.setLastBarTime(data.getLastBarTime().getTime());
            tempData.setVolume(data.getVolume(i));

            list.add(tempData);
        }
        return list;
    }
}
