/*
 * Looks up an instrument by symbol through the helper's instrument manager and copies its point
 * size and digit count into an InstrumentInfo.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.pridaria.api.entity.instrument.Instrument;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.indicore.common.history.InstrumentInfo;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IInstrumentInfoProvider;

import javax.inject.Inject;

public class FCLiteInstrumentInfoProvider implements IInstrumentInfoProvider {

    private final IForexConnectLiteHelper forexConnectLiteHelper;

    @Inject
    public FCLiteInstrumentInfoProvider(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }

    @Override
    public InstrumentInfo getInstrumentInfo(String instrument) {
        Instrument inst = forexConnectLiteHelper.getInstrumentManager().getInstrumentBySymbol(instrument);
        // Unknown symbols give null, which the price history provider turns into
        // invalid_instrument.
        if (inst == null) {
            return null;
        }

        double pointSize = inst.getPointSize();
        int precision = inst.getDigits();

        return new InstrumentInfo(instrument, pointSize, precision);
    }
}
