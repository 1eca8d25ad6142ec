/*
 * Re-exposes the singleton lite helper as IForexHelper, returning that same object unwrapped.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.forex.IForexHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FCLiteUtilsModule {
    @Provides
    @Singleton
    IForexHelper providesForexHelper(final IForexConnectLiteHelper forexLiteHelper){
        return forexLiteHelper;
    }
}
