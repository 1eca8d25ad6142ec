/*
 * Dagger members injector for AccountFragment. Each injectMembers call takes one value from each
 * provider and hands it to the fragment's injection methods, the base fragment's first and this
 * fragment's second. The static create and injectInjection methods can be called without holding
 * an injector instance.
 */
package com.prilavan.ui.account;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IAccountInteractor;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base fragment's Handler, then this fragment's account interactor.
 */
public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<Handler> handlerProvider;

  private final Provider<IAccountInteractor> accountInteractorProvider;

  public AccountFragment_MembersInjector(
      Provider<Handler> handlerProvider,
      Provider<IAccountInteractor> accountInteractorProvider) {
    this.handlerProvider = handlerProvider;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  public static MembersInjector<AccountFragment> create(
      Provider<Handler> handlerProvider,
      Provider<IAccountInteractor> accountInteractorProvider) {
    return new AccountFragment_MembersInjector(handlerProvider, accountInteractorProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    // The base class's member goes in first, so by the time the fragment's own injection method
    // runs, its Handler is already set.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(instance, accountInteractorProvider.get());
  }

  /**
   * Calls the package-private injection method, so this class stays in the fragment's package.
   */
  public static void injectInjection(AccountFragment instance,
      IAccountInteractor accountInteractor) {
    instance.injection(accountInteractor);
  }
}
