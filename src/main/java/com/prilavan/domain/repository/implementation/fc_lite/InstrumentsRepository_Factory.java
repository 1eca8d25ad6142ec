/*
 * Builds InstrumentsRepository instances for Dagger from providers of the helper and the database
 * helper. get resolves both providers on each call and passes the values to newInstance, so each
 * call constructs a new repository.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import com.prilavan.db.IDbHelper;
import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstrumentsRepository_Factory
    implements Factory<InstrumentsRepository> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<IDbHelper> dbHelperProvider;

  public InstrumentsRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IDbHelper> dbHelperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  /**
   * Both providers are resolved anew on every call.
   */
  @Override
  public InstrumentsRepository get() {
    return newInstance(
        forexConnectLiteHelperProvider.get(), dbHelperProvider.get());
  }

  public static InstrumentsRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IDbHelper> dbHelperProvider) {
    return new InstrumentsRepository_Factory(forexConnectLiteHelperProvider, dbHelperProvider);
  }

  /**
   * Static entry point for callers that already hold resolved dependencies.
   */
  public static InstrumentsRepository newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper, IDbHelper dbHelper) {
    return new InstrumentsRepository(forexConnectLiteHelper, dbHelper);
  }
}
