/*
 * Provides the mappers that turn ForexConnect Lite API entities into the app's database entities
 * and remote models, plus two mappers for price history and timeframes. Single-item mappers come
 * first; list mappers wrap them in ListMapper, and the info and id mappers combine the helper with
 * an element mapper, so Dagger resolves the element mapper before building the composite. None of
 * the methods has a scope, so each injection builds a new mapper chain.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.entity.closedpositions.ClosedPositionInfo;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.OrderInfo;
import com.pridaria.api.entity.positionssummary.PositionsSummary;
import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.AccountMapper;
import com.prilavan.model.mapper.ClosePositionInfoMapper;
import com.prilavan.model.mapper.ClosedPositionMapper;
import com.prilavan.model.mapper.HistoricDataMapper;
import com.prilavan.model.mapper.OfferMapper;
import com.prilavan.model.mapper.OpenPositionInfoMapper;
import com.prilavan.model.mapper.OpenPositionMapper;
import com.prilavan.model.mapper.OrderInfoMapper;
import com.prilavan.model.mapper.OrderMapper;
import com.prilavan.model.mapper.PositionsSummaryIdMapper;
import com.prilavan.model.mapper.SummaryMapper;
import com.prilavan.model.mapper.TimeframeToDataMapper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.mapper.core.ListMapper;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.model.remote.ClosePositionModel;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.model.remote.OpenPositionModel;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.model.remote.Summary;
import com.prilavan.ui.chart.TimeframeModel;

import dagger.Module;
import dagger.Provides;

import java.util.List;

/**
 * <p>
 * Provides mappers
 */
@Module
public class FCLiteMapperModule {

    /**
     * Most single-item mappers need IForexConnectLiteHelper; the account, historic data and
     * timeframe mappers take no arguments.
     */
    @Provides
    IMapper<Offer, OfferEntity> providesOfferMapper(IForexConnectLiteHelper forexConnectLiteHelper) {
        return new OfferMapper(forexConnectLiteHelper);
    }

    @Provides
    IMapper<OpenPosition, OpenPositionModel> providesOpenPositionMapper(IForexConnectLiteHelper forexConnectLiteHelper) {
        return new OpenPositionMapper(forexConnectLiteHelper);
    }

    /**
     * Unscoped with no arguments, so every AccountMapper handed out is a separate object.
     */
    @Provides
    IMapper<Account, AccountModel> providesAccountMapper() {
        return new AccountMapper();
    }

    @Provides
    IMapper<ClosedPosition, ClosePositionModel> providesClosedPositionMapper(IForexConnectLiteHelper forexConnectLiteHelper) {
        return new ClosedPositionMapper(forexConnectLiteHelper);
    }

    @Provides
    IMapper<Order, OrderModel> providesOrderMapper(IForexConnectLiteHelper forexConnectLiteHelper) {
        return new OrderMapper(forexConnectLiteHelper);
    }

    @Provides
    IMapper<PositionsSummary, Summary> providesSummaryMapper(IForexConnectLiteHelper forexConnectLiteHelper) {
        return new SummaryMapper(forexConnectLiteHelper);
    }

    /**
     * Each list mapper reuses the matching element mapper from this module through ListMapper, so
     * changing an element mapper changes what its list form receives too.
     */
    @Provides
    IMapper<List<PositionsSummary>, List<Summary>> providesSummaryListMapper(IMapper<PositionsSummary, Summary> mapper) {
        return new ListMapper<>(mapper);
    }

    @Provides
    IMapper<List<Offer>, List<OfferEntity>> providesOfferListMapper(IMapper<Offer, OfferEntity> mapper) {
        return new ListMapper<>(mapper);
    }

    @Provides
    IMapper<List<OpenPosition>, List<OpenPositionModel>> providesOpenPositionListMapper(IMapper<OpenPosition, OpenPositionModel> mapper) {
        return new ListMapper<>(mapper);
    }

    @Provides
    IMapper<List<Account>, List<AccountModel>> providesAccountListMapper(IMapper<Account, AccountModel> mapper) {
        return new ListMapper<>(mapper);
    }

    @Provides
    IMapper<List<ClosedPosition>, List<ClosePositionModel>> providesClosedPositionListMapper(IMapper<ClosedPosition, ClosePositionModel> mapper) {
        return new ListMapper<>(mapper);
    }

    /**
     * Receives the helper and the OpenPosition mapper provided above, so Dagger must build that
     * element mapper before this info mapper; the closed position, summary id and order info
     * mappers below follow the same pattern.
     */
    @Provides
    IMapper<OpenPositionInfo, OpenPositionModel> providesMapperOpenPositionInfo(IForexConnectLiteHelper forexConnectLiteHelper, IMapper<OpenPosition, OpenPositionModel> mapper) {
        return new OpenPositionInfoMapper(forexConnectLiteHelper, mapper);
    }

    @Provides
    IMapper<ClosedPositionInfo, ClosePositionModel> providesMapperClosedPositionInfo(IForexConnectLiteHelper forexConnectLiteHelper, IMapper<ClosedPosition, ClosePositionModel> mapper) {
        return new ClosePositionInfoMapper(forexConnectLiteHelper, mapper);
    }

    /**
     * The input type is a plain String rather than an API entity; it is combined with the helper
     * and the summary mapper to produce a Summary.
     */
    @Provides
    IMapper<String, Summary> providesMapperPositionsSummaryId(IForexConnectLiteHelper forexConnectLiteHelper, IMapper<PositionsSummary, Summary> mapper) {
        return new PositionsSummaryIdMapper(forexConnectLiteHelper, mapper);
    }

    @Provides
    IMapper<OrderInfo, OrderModel> providesOrderInfoMapper(IForexConnectLiteHelper forexConnectLiteHelper, IMapper<Order, OrderModel> mapper) {
        return new OrderInfoMapper(forexConnectLiteHelper, mapper);
    }

    /**
     * Needs no helper and maps a whole price history response to a list of HistoricData in one
     * step.
     */
    @Provides
    IMapper<IPriceHistoryResponse, List<HistoricData>> providesHistoricDataMapper() {
        return new HistoricDataMapper();
    }

    /**
     * Converts the UI TimeframeModel into the API Timeframe, the reverse direction from the other
     * mappers here.
     */
    @Provides
    IMapper<TimeframeModel, Timeframe> providesTimeframeToDataMapper() {
        return new TimeframeToDataMapper();
    }
}
