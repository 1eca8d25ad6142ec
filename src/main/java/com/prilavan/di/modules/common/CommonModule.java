/*
 * Bundles four common modules so that a component installing this one gets all their bindings.
 */
package com.prilavan.di.modules.common;

import dagger.Module;

@Module(includes = {
        CommonInteractorModule.class,
        CommonUtilsModule.class,
        CommonRepositoryBindModule.class,
        CommonUtilsBindModule.class,
})
public class CommonModule {

}
