/*
 * Binds the lite helper, the UI helper and the account snapshot callback interfaces to their
 * implementations. The two helpers are @Singleton; the callback is not.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteAccountSnapshotCallback;
import com.prilavan.domain.api_core.fc_lite.real.FCLiteAccountSnapshotCallback;
import com.prilavan.domain.forex.ForexConnectLiteHelper;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.ui.api_helpers.impl.FCLiteApiUIHelper;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public interface FCLiteUtilsBindModule {

    @Singleton
    @Binds
    IApiUIHelper bindsApiUIHelper(FCLiteApiUIHelper impl);

    /**
     * With no scope here, each injection gets a new FCLiteAccountSnapshotCallback unless that
     * class declares a scope itself.
     */
    @Binds
    IFCLiteAccountSnapshotCallback bindsFCLiteAccountSnapshotCallback(FCLiteAccountSnapshotCallback impl);

    @Singleton
    @Binds
    IForexConnectLiteHelper bindsForexConnectLiteHelper(final ForexConnectLiteHelper forexConnectLiteHelper);
}
