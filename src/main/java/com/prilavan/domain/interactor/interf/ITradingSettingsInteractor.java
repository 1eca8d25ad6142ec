/*
 * Contract that takes a symbol and an account id and delivers TradingSettings to an
 * IValueResponseListener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.model.local.TradingSettings;

public interface ITradingSettingsInteractor {
    void execute(String symbol, String mAccountId,
                 IValueResponseListener<TradingSettings> iValueResponseListener);
}
