/*
 * Holds one indicator manager, which it creates itself, and the host handed in by injection. Both
 * getters return the same objects every time they are called.
 */
package com.prilavan.domain.indicore;

import com.prilavan.domain.indicore.pivot.CalculateIndicatorsDrawableHostImpl;
import com.almenex.indicore3.IndicoreManager;

import javax.inject.Inject;

public class IndicatorsHelper implements IIndicatorsHelper {

    /**
     * Created once when the helper is constructed, so each helper owns its own manager.
     */
    private final IndicoreManager indicoreManager = IndicoreManager.createInstance();

    private final CalculateIndicatorsDrawableHostImpl indicatorsHost;

    @Inject
    public IndicatorsHelper(CalculateIndicatorsDrawableHostImpl indicatorsHost) {
        this.indicatorsHost = indicatorsHost;
    }

    @Override
    public CalculateIndicatorsDrawableHostImpl getHostTest() {
        return indicatorsHost;
    }

    @Override
    public IndicoreManager getIndicoreManager() {
        return indicoreManager;
    }
}
