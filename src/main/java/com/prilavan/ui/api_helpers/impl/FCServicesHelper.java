/*
 * Exposes the trade server's GMT time to the UI by going through the injected services object to
 * its trade server parameters provider on every call, so nothing is cached here.
 */
package com.prilavan.ui.api_helpers.impl;

import com.prilavan.domain.indicore.fxlitebridge.IForexConnectServices;
import com.prilavan.ui.api_helpers.interf.IFCServicesHelper;

import java.util.Calendar;

import javax.inject.Inject;

public class FCServicesHelper implements IFCServicesHelper {

    private final IForexConnectServices forexConnectServices;

    @Inject
    FCServicesHelper(IForexConnectServices forexConnectServices){
        this.forexConnectServices = forexConnectServices;
    }

    @Override
    public Calendar getServerTimeGMT() {
        return forexConnectServices.getTradeServerParametersProvider().getServerTimeGMT();
    }
}
