/*
 * Gives access to the indicator manager and to the host that serves indicator scripts' calls.
 */
package com.prilavan.domain.indicore;

import com.prilavan.domain.indicore.pivot.CalculateIndicatorsDrawableHostImpl;
import com.almenex.indicore3.IndicoreManager;

public interface IIndicatorsHelper {

    IndicoreManager getIndicoreManager();

    CalculateIndicatorsDrawableHostImpl getHostTest();
}
