/*
 * Stores offers through DbHelper on a worker thread and reads them back. It checks that a second
 * insert with an existing offer id replaces that row and that the list returns ordered by offer
 * id. DbHelper.init runs before the helper is constructed and gets the test application as its
 * context.
 */
package com.prilavan.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.prilavan.db.entity.SimpleOfferEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The offers list kept in the database: a stored offer replaces the one with its id, and the list
 * comes back in offer id order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferCacheTest {

    @Test
    public void storedOffersReplaceByIdAndComeBackInIdOrder() throws Exception {
        DbHelper.init(RuntimeEnvironment.getApplication());
        DbHelper dbHelper = new DbHelper();
        // USD/JPY is inserted first with the larger id "902". Finding it second shows that the
        // order comes from the id, not from the insert order.
        SimpleOfferEntity usdJpy = offer("902", "USD/JPY", 151.2);
        SimpleOfferEntity eurUsd = offer("901", "EUR/USD", 1.1);
        // Same id as eurUsd but with a higher bid. The assertion on bid 1.2 shows that the later
        // insert won.
        SimpleOfferEntity eurUsdNewer = offer("901", "EUR/USD", 1.2);

        // Room refuses the main thread, which is the test's thread here.
        List<SimpleOfferEntity> stored = Executors.newSingleThreadExecutor().submit(() -> {
            dbHelper.insertOffers(Arrays.asList(usdJpy, eurUsd));
            // A separate call, so the replacement happens on a second insert rather than as a
            // duplicate within one list.
            dbHelper.insertOffers(Arrays.asList(eurUsdNewer));
            return dbHelper.getOffers();
        }).get();
        // The database outlives a test: keep to this test's offers.
        stored.removeIf(offer -> !offer.getOfferId().startsWith("90"));

        assertEquals(2, stored.size());
        assertEquals("901", stored.get(0).getOfferId());
        assertEquals(1.2, stored.get(0).getBid(), 0);
        // The local order of 5 set by offer() survives the round trip.
        assertEquals(5, stored.get(0).getLocalOrder());
        assertEquals("USD/JPY", stored.get(1).getSymbol());
    }

    private static SimpleOfferEntity offer(String offerId, String symbol, double bid) {
        SimpleOfferEntity offer = new SimpleOfferEntity(offerId);
        offer.setSymbol(symbol);
        offer.setBid(bid);
        // Ask is derived from bid, so a bid of 1.1 gives an ask of 1.1002.
        offer.setAsk(bid + 0.0002);
        offer.setDigits(5);
        offer.setLocalOrder(5);
        return offer;
    }
}
