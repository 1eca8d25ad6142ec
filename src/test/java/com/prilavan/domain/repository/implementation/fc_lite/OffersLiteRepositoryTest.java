/*
 * Builds the initial rates list from a faked instruments manager, offers manager and database.
 * Subscribed instruments without a quote are dropped. Saved local orders and the server sort order
 * decide the sequence, and the returned list becomes the repository's cache. All collaborators are
 * dynamic proxies from fake, answering by method name.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import static org.junit.Assert.assertEquals;

import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentBuilder;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.OfferBuilder;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.prilavan.db.IDbHelper;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.forex.IForexConnectLiteHelper;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rates list: the subscribed instruments that have a quote, in the order the user saved, else
 * in the server's sort order.
 */
public class OffersLiteRepositoryTest {

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Object> answers) {
        // A non-map answer is returned as-is for any arguments. A map answer is indexed by the
        // first argument, and a missing key yields null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object answer = answers.get(method.getName());
            return answer instanceof Map ? ((Map<?, ?>) answer).get(args[0]) : answer;
        });
    }

    private static Instrument instrument(String offerId, String symbol, int sortOrder) {
        InstrumentBuilder builder = new InstrumentBuilder();
        builder.setOfferId(offerId);
        builder.setSymbol(symbol);
        // The point size is set but not asserted on here.
        builder.setPointSize(0.0001);
        builder.setSortOrder(sortOrder);
        return builder.build();
    }

    private static Offer offer(String offerId, double bid, double ask) {
        OfferBuilder builder = new OfferBuilder();
        builder.setOfferId(offerId);
        builder.setBid(bid);
        builder.setAsk(ask);
        builder.setTime(new Date(0));
        return builder.build();
    }

    @Test
    public void initialListKeepsQuotedInstrumentsInTheSavedOrder() {
        Map<String, Object> offers = new HashMap<>();
        offers.put("1", offer("1", 1.1000, 1.1002));
        // There is no entry for "3", so getOfferById("3") returns null, as for an instrument
        // without a quote.
        offers.put("2", offer("2", 150.10, 150.12));
        offers.put("4", offer("4", 1.2500, 1.2503));
        IOffersManager offersManager = fake(IOffersManager.class, Map.of("getOfferById", offers));
        IInstrumentsManager instrumentsManager = fake(IInstrumentsManager.class, Map.of("getSubscribedInstruments",
                new Instrument[]{instrument("1", "EUR/USD", 1), instrument("2", "USD/JPY", 2),
                        instrument("3", "GBP/USD", 3), instrument("4", "AUD/USD", 4)}));
        IForexConnectLiteHelper helper = fake(IForexConnectLiteHelper.class,
                Map.of("getOffersManager", offersManager, "getInstrumentManager", instrumentsManager));
        // Only EUR/USD has a saved entry, with a local order of 5.
        SimpleOfferEntity saved = new SimpleOfferEntity("1");
        saved.setLocalOrder(5);
        IDbHelper dbHelper = fake(IDbHelper.class, Map.of("getOffers", Arrays.asList(saved)));

        OffersLiteRepository repository = new OffersLiteRepository(helper, null, null, dbHelper);
        List<SimpleOfferEntity> list = repository.getInitialOfferList();

        String[] symbols = list.stream().map(SimpleOfferEntity::getSymbol).toArray(String[]::new);
        // GBP/USD has no quote and drops out. USD/JPY (sort 2) and AUD/USD (sort 4) keep the
        // server order, and EUR/USD, with its saved local order of 5, comes after them.
        assertEquals(Arrays.asList("USD/JPY", "AUD/USD", "EUR/USD"), Arrays.asList(symbols));
        // The bid comes from the offers manager, not from the saved entity, which has none.
        assertEquals(1.1000, list.get(2).getBid(), 0);
        // The repository keeps the list it returned as its cached list.
        assertEquals(list, repository.getCachedOfferList());
    }
}
