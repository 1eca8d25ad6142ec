package com.prilavan.di;

import com.prilavan.di.modules.common.CommonModule;
import com.prilavan.di.modules.forex_connect.ForexConnectModule;
import com.prilavan.di.modules.forexconnect_lite.ForexConnectLiteModule;

import dagger.Module;

/** Module for DI */
@Module(includes = {
    CommonModule.class,
    ForexConnectModule.class,
    ForexConnectLiteModule.class})
public class AppForexConnectLiteModule {}
