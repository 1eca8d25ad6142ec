/*
 * Gives the trading settings for one account and offer pair, and the system settings, both
 * returned directly rather than through a listener.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.model.local.SystemSettings;
import com.prilavan.model.local.TradingSettings;

public interface ISettingsRepository {

    TradingSettings getTradingSettings(String accountId, String offerId);

    SystemSettings getSystemSettings();
}
