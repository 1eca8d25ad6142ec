/*
 * Injects dependencies into the push-notifications activity for Dagger. It holds one provider per
 * dependency, and injectMembers first calls the base activity's injector with the first five. It
 * then calls this screen's injection method with the other seven, so base fields are set before
 * the screen's own. create is a static factory that passes its arguments to the constructor
 * unchanged and in the same order.
 */
package com.prilavan.ui.push;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IGetSubscriptionsInteractor;
import com.prilavan.domain.interactor.interf.IGetTopicsInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOptiMoveInteractor;
import com.prilavan.domain.interactor.interf.IPostSubscriptionInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.push.IPushNotificationsManager;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationsActivity_MembersInjector implements MembersInjector<PushNotificationsActivity> {
  /**
   * The first five providers serve the base activity; the remaining seven serve the activity
   * itself.
   */
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  /**
   * One of two separate IApiUIHelper providers; this one feeds the base activity.
   */
  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IPushNotificationsManager> pushNotificationsManagerProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<IGetTopicsInteractor> getTopicsInteractorProvider;

  private final Provider<IPostSubscriptionInteractor> postSubscriptionInteractorProvider;

  private final Provider<IGetSubscriptionsInteractor> getSubscriptionsInteractorProvider;

  private final Provider<IOptiMoveInteractor> optiMoveInteractorProvider;

  /**
   * Supplies the activity's own IApiUIHelper field, independently of apiHelperProvider, which is
   * used for the base.
   */
  private final Provider<IApiUIHelper> apiUIHelperProvider;

  /**
   * Stores the providers without calling them; no dependency is obtained until injectMembers runs.
   */
  public PushNotificationsActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IPushNotificationsManager> pushNotificationsManagerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IGetTopicsInteractor> getTopicsInteractorProvider,
      Provider<IPostSubscriptionInteractor> postSubscriptionInteractorProvider,
      Provider<IGetSubscriptionsInteractor> getSubscriptionsInteractorProvider,
      Provider<IOptiMoveInteractor> optiMoveInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.pushNotificationsManagerProvider = pushNotificationsManagerProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.getTopicsInteractorProvider = getTopicsInteractorProvider;
    this.postSubscriptionInteractorProvider = postSubscriptionInteractorProvider;
    this.getSubscriptionsInteractorProvider = getSubscriptionsInteractorProvider;
    this.optiMoveInteractorProvider = optiMoveInteractorProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
  }

  /**
   * The argument order must match the constructor exactly: the two IApiUIHelper providers share a
   * type, so swapping them would still compile.
   */
  public static MembersInjector<PushNotificationsActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IPushNotificationsManager> pushNotificationsManagerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IGetTopicsInteractor> getTopicsInteractorProvider,
      Provider<IPostSubscriptionInteractor> postSubscriptionInteractorProvider,
      Provider<IGetSubscriptionsInteractor> getSubscriptionsInteractorProvider,
      Provider<IOptiMoveInteractor> optiMoveInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    return new PushNotificationsActivity_MembersInjector(sessionStatusInteractorProvider, 
        apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, 
        logoutInteractorProvider, pushNotificationsManagerProvider, 
        mpMainScreenDataInteractorProvider, getTopicsInteractorProvider, 
        postSubscriptionInteractorProvider, getSubscriptionsInteractorProvider, 
        optiMoveInteractorProvider, apiUIHelperProvider);
  }

  @Override
  public void injectMembers(PushNotificationsActivity instance) {
    // The base activity's five fields are injected before this screen's own seven.
    ABaseActivity_MembersInjector.injectInjection(instance, 
        sessionStatusInteractorProvider.get(), apiHelperProvider.get(), 
        mpMainEventInteractorProvider.get(), handlerProvider.get(), 
        logoutInteractorProvider.get());
    injectInjection(instance, pushNotificationsManagerProvider.get(), 
        mpMainScreenDataInteractorProvider.get(), getTopicsInteractorProvider.get(), 
        postSubscriptionInteractorProvider.get(), getSubscriptionsInteractorProvider.get(), 
        optiMoveInteractorProvider.get(), apiUIHelperProvider.get());
  }

  /**
   * The injection method on the activity has package access, so this injector has to stay in
   * com.prilavan.ui.push to call it.
   */
  public static void injectInjection(PushNotificationsActivity instance,
      IPushNotificationsManager pushNotificationsManager,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IGetTopicsInteractor getTopicsInteractor,
      IPostSubscriptionInteractor postSubscriptionInteractor,
      IGetSubscriptionsInteractor getSubscriptionsInteractor,
      IOptiMoveInteractor optiMoveInteractor, IApiUIHelper apiUIHelper) {
    // Delegates to the activity's injection method, which copies each argument into the matching
    // field.
    instance.injection(pushNotificationsManager, mpMainScreenDataInteractor, getTopicsInteractor, 
        postSubscriptionInteractor, getSubscriptionsInteractor, optiMoveInteractor, apiUIHelper);
  }
}
