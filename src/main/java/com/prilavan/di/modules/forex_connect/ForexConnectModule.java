/*
 * Bundles the indicator, manager and repository modules under one include.
 */
package com.prilavan.di.modules.forex_connect;

import dagger.Module;

@Module(includes = {
        FCIndicatorModule.class,
        FCManagersModule.class,
        FCRepositoryModule.class
})
public interface ForexConnectModule {

}
