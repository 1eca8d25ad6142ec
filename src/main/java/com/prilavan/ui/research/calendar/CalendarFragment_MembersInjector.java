/*
 * Injects a CalendarFragment: first the base fragment's Handler through
 * ABaseFragment_MembersInjector, then the two interactors through the fragment's package-private
 * injection method. The providers are stored at construction and queried once per injectMembers
 * call, so each injection receives whatever the providers return at that moment. The fragment runs
 * this through the app component in onAttach.
 */
package com.prilavan.ui.research.calendar;

import android.os.Handler;

import com.prilavan.domain.interactor.CalendarInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarFragment_MembersInjector implements MembersInjector<CalendarFragment> {
  private final Provider<Handler> handlerProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<CalendarInteractor> calendarInteractorProvider;

  public CalendarFragment_MembersInjector(
      Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<CalendarInteractor> calendarInteractorProvider) {
    this.handlerProvider = handlerProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.calendarInteractorProvider = calendarInteractorProvider;
  }

  public static MembersInjector<CalendarFragment> create(
      Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<CalendarInteractor> calendarInteractorProvider) {
    return new CalendarFragment_MembersInjector(
        handlerProvider, mpMainScreenDataInteractorProvider, calendarInteractorProvider);
  }

  @Override
  public void injectMembers(CalendarFragment instance) {
    // Superclass members are injected before this class's own.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(instance, mpMainScreenDataInteractorProvider.get(),
        calendarInteractorProvider.get());
  }

  /**
   * A static entry point in the same package, so it can call the package-private injection method
   * directly.
   */
  public static void injectInjection(CalendarFragment instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      CalendarInteractor calendarInteractor) {
    instance.injection(mpMainScreenDataInteractor, calendarInteractor);
  }
}
