package com.prilavan.di;

import com.prilavan.di.modules.common.CommonModule;
import com.prilavan.di.modules.forex_connect.ForexConnectModule;

import dagger.Module;

/** AppForexConnectModule module for DI */
@Module(includes = {CommonModule.class, ForexConnectModule.class})
public class AppForexConnectModule {}
