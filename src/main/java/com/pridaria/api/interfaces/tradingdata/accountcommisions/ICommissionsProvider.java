/*
 * Declares a close commission lookup that takes only an open position.
 */
package com.pridaria.api.interfaces.tradingdata.accountcommisions;

import com.pridaria.api.entity.openpositions.OpenPosition;

public interface ICommissionsProvider {
     double getCloseCommission(OpenPosition openPosition);
}
