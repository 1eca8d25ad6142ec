/*
 * Sets up a SingleOfferFragment from two providers. injectMembers first hands the Handler to the
 * ABaseFragment layer and then passes the subscribed-instruments interactor to the fragment's own
 * injection method. This is the path taken when the fragment calls inject in onAttach.
 */
package com.prilavan.ui.offers.details;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IGetSubbedInstrumentsInteractor;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:RedundantModifier")
public final class SingleOfferFragment_MembersInjector implements MembersInjector<SingleOfferFragment>{
  /**
   * get() is called only inside injectMembers, once per call, never in the constructor or in
   * create.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<IGetSubbedInstrumentsInteractor> getSubbedInstrumentsInteractorProvider;

  public SingleOfferFragment_MembersInjector(Provider<Handler> handlerProvider,
      Provider<IGetSubbedInstrumentsInteractor> getSubbedInstrumentsInteractorProvider) {
    this.handlerProvider = handlerProvider;
    this.getSubbedInstrumentsInteractorProvider = getSubbedInstrumentsInteractorProvider;
  }

  public static MembersInjector<SingleOfferFragment> create(Provider<Handler> handlerProvider,
      Provider<IGetSubbedInstrumentsInteractor> getSubbedInstrumentsInteractorProvider) {
    return new SingleOfferFragment_MembersInjector(handlerProvider, getSubbedInstrumentsInteractorProvider);
  }

  @Override
  public void injectMembers(SingleOfferFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(instance, getSubbedInstrumentsInteractorProvider.get());
  }

  /**
   * Takes a resolved interactor and calls the fragment's package-visible injection method, so it
   * can be used without a provider.
   */
  public static void injectInjection(SingleOfferFragment instance,
      IGetSubbedInstrumentsInteractor getSubbedInstrumentsInteractor) {
    instance.injection(getSubbedInstrumentsInteractor);
  }
}
