/*
 * Supplies ABaseFragment with a Handler through Dagger's MembersInjector. create builds an
 * injector around a Handler provider, and injectMembers takes a value from it and hands it to
 * injectInjection. That static method calls the fragment's injection method and can also be called
 * directly with a Handler.
 */
package com.prilavan.ui.base;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ABaseFragment_MembersInjector implements MembersInjector<ABaseFragment> {
  private final Provider<Handler> handlerProvider;

  public ABaseFragment_MembersInjector(Provider<Handler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<ABaseFragment> create(Provider<Handler> handlerProvider) {
    return new ABaseFragment_MembersInjector(handlerProvider);
  }

  @Override
  public void injectMembers(ABaseFragment instance) {
    // Provider.get runs on every injection, so whether fragments share one Handler depends on how
    // the provider is bound.
    injectInjection(instance, handlerProvider.get());
  }

  public static void injectInjection(ABaseFragment instance, Handler handler) {
    instance.injection(handler);
  }
}
