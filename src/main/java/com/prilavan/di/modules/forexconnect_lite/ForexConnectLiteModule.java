/*
 * Groups six lite modules so that a component can install the whole lite graph by including this
 * one module.
 */
package com.prilavan.di.modules.forexconnect_lite;

import dagger.Module;

@Module(includes = {
        FCLiteRepositoryModule.class,
        FCLiteUtilsBindModule.class,
        FCLiteMapperModule.class,
        FCLiteUtilsModule.class,
        FCLiteDataUpdaterModule.class,
        FCLiteIndicatorModule.class
})
public interface ForexConnectLiteModule {
}
