/*
 * Feeds SettingsRepository a map of server properties through two proxies and checks the
 * SystemSettings it builds. The map is read a second time with changed values to cover both cases
 * of the rate distance and the subscription rule.
 */
package com.prilavan.domain.repository.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.local.SystemSettings;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's system properties become the SystemSettings that the order screens (largest rate
 * distance) and the symbol search (unlimited subscriptions) read.
 */
public class SettingsRepositoryTest {

    private static SystemSettings read(Map<String, String> properties) {
        // getPropertyByName looks up its argument. Any other method looks up its own name, so the
        // "getBaseCurrency" key answers getBaseCurrency().
        ISystemSettingsProvider provider = (ISystemSettingsProvider) Proxy.newProxyInstance(
                ISystemSettingsProvider.class.getClassLoader(), new Class<?>[]{ISystemSettingsProvider.class},
                (proxy, method, args) -> method.getName().equals("getPropertyByName")
                        ? properties.get((String) args[0]) : properties.get(method.getName()));
        IForexConnectLiteHelper helper = (IForexConnectLiteHelper) Proxy.newProxyInstance(
                IForexConnectLiteHelper.class.getClassLoader(), new Class<?>[]{IForexConnectLiteHelper.class},
                (proxy, method, args) -> provider);
        return new SettingsRepository(helper).getSystemSettings();
    }

    @Test
    public void systemPropertiesGiveTheRateDistanceAndSubscriptionRule() {
        Map<String, String> properties = new HashMap<>();
        // A blank value is expected to give the default of 15000.
        properties.put("MAX_RATE_DIFF", "");
        // "Y" gives unlimited subscriptions. The second read shows that lowercase "y" does not, so
        // the match is case-sensitive.
        properties.put("UNLIMITED_CCY_SUBSCRIPTION", "Y");
        properties.put("CONNECTION_NAME", "Demo");
        properties.put("getBaseCurrency", "USD");
        SystemSettings settings = read(properties);
        assertEquals(15000, settings.getMaxRateDiff());
        assertTrue(settings.getUnlimitedSubs());
        assertEquals("Demo", settings.getConnectionName());
        // The database name is expected to equal the connection name.
        assertEquals("Demo", settings.getDbName());
        assertEquals("USD", settings.getBaseCurrency());

        // A numeric value such as "300" is used as given.
        properties.put("MAX_RATE_DIFF", "300");
        properties.put("UNLIMITED_CCY_SUBSCRIPTION", "y");
        settings = read(properties);
        assertEquals(300, settings.getMaxRateDiff());
        assertFalse(settings.getUnlimitedSubs());
    }
}
