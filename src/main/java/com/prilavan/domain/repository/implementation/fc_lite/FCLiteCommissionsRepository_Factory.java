/*
 * Dagger factory for FCLiteCommissionsRepository. create stores the handler and helper providers,
 * and get reads both on every call and hands them to newInstance, which runs the constructor.
 * Because the constructor makes its own scheduler, each get yields a repository with a separate
 * scheduler.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FCLiteCommissionsRepository_Factory implements Factory<FCLiteCommissionsRepository> {
  private final Provider<Handler> handlerProvider;

  private final Provider<IForexConnectLiteHelper> helperProvider;

  public FCLiteCommissionsRepository_Factory(Provider<Handler> handlerProvider,
      Provider<IForexConnectLiteHelper> helperProvider) {
    this.handlerProvider = handlerProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public FCLiteCommissionsRepository get() {
    return newInstance(handlerProvider.get(), helperProvider.get());
  }

  public static FCLiteCommissionsRepository_Factory create(Provider<Handler> handlerProvider,
      Provider<IForexConnectLiteHelper> helperProvider) {
    return new FCLiteCommissionsRepository_Factory(handlerProvider, helperProvider);
  }

  public static FCLiteCommissionsRepository newInstance(Handler handler,
      IForexConnectLiteHelper helper) {
    return new FCLiteCommissionsRepository(handler, helper);
  }
}
