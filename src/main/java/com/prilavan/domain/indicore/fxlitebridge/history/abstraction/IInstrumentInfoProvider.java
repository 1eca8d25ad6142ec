/*
 * Looks up instrument info by symbol; the implementation here gives null for unknown ones.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.abstraction;

import com.prilavan.domain.indicore.common.history.InstrumentInfo;

public interface IInstrumentInfoProvider {
    InstrumentInfo getInstrumentInfo(String instrument);
}
