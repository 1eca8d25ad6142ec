/*
 * Builds LoginLiteRepository instances for Dagger from providers of the helper, the Handler and
 * the preferences utility. get resolves all three providers on each call and passes the values to
 * newInstance, so every call yields a new repository with its own connection change listener.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.util.SharedPrefsUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginLiteRepository_Factory
    implements Factory<LoginLiteRepository> {
  /**
   * The providers stay unresolved until get, so each call can receive different instances.
   */
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<SharedPrefsUtil> sharedPrefsUtilProvider;

  public LoginLiteRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<Handler> handlerProvider,
      Provider<SharedPrefsUtil> sharedPrefsUtilProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.handlerProvider = handlerProvider;
    this.sharedPrefsUtilProvider = sharedPrefsUtilProvider;
  }

  @Override
  public LoginLiteRepository get() {
    return newInstance(
        forexConnectLiteHelperProvider.get(), handlerProvider.get(), sharedPrefsUtilProvider.get());
  }

  /**
   * Static entry point for wiring code that holds only providers.
   */
  public static LoginLiteRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<Handler> handlerProvider,
      Provider<SharedPrefsUtil> sharedPrefsUtilProvider) {
    return new LoginLiteRepository_Factory(
        forexConnectLiteHelperProvider, handlerProvider, sharedPrefsUtilProvider);
  }

  /**
   * Static entry point for callers that already have resolved values.
   */
  public static LoginLiteRepository newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper,
      Handler handler,
      SharedPrefsUtil sharedPrefsUtil) {
    return new LoginLiteRepository(forexConnectLiteHelper, handler, sharedPrefsUtil);
  }
}
